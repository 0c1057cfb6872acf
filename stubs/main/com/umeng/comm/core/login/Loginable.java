// Stand-in for the UMeng community SDK (not served by any registry): only the members this app calls.
package com.umeng.comm.core.login;

import android.content.Context;

/** The app's own account login, used by the community. */
public interface Loginable {

    void login(Context context, LoginListener listener);

    void logout(Context context, LoginListener listener);
}
