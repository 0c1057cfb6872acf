// Stand-in for the UMeng community SDK (not served by any registry): only the members this app calls.
package com.umeng.comm.core.beans;

/** Community state; loginedUser is an empty user until a login succeeds. */
public class CommConfig {
    private static final CommConfig CONFIG = new CommConfig();

    public CommUser loginedUser = new CommUser();

    public static CommConfig getConfig() {
        return CONFIG;
    }
}
