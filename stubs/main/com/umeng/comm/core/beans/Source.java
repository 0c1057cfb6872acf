// Stand-in for the UMeng community SDK (not served by any registry): only the members this app calls.
package com.umeng.comm.core.beans;

/** Where a user account comes from. */
public enum Source {
    SELF_ACCOUNT
}
