// Stand-in for the UMeng community SDK (not served by any registry): only the members this app calls.
package com.umeng.comm.core.nets;

/** Answer of the community server; errCode 0 is success. */
public class Response {
    public int errCode;
}
