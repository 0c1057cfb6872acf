// Stand-in for the UMeng community SDK (not served by any registry): only the members this app calls.
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

public class PortraitUploadResponse extends Response {
}
