// Stand-in for the UMeng community SDK (not served by any registry): only the members this app calls.
package com.umeng.comm.core.listeners;

import com.umeng.comm.core.nets.Response;

public class Listeners {

    public interface CommListener {

        void onStart();

        void onComplete(Response response);
    }

    public interface SimpleFetchListener<T> {

        void onComplete(T response);
    }
}
