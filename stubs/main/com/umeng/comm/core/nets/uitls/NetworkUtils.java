// Stand-in for the UMeng community SDK (not served by any registry): only the members this app calls.
package com.umeng.comm.core.nets.uitls;

import com.umeng.comm.core.nets.Response;

public class NetworkUtils {

    /** true when the response is an error (missing, or errCode not 0). */
    public static boolean handleResponseComm(Response response) {
        return response == null || response.errCode != 0;
    }
}
