// Stand-in for the UMeng community SDK (not served by any registry): only the members this app calls.
package com.umeng.comm.core.utils;

import android.content.Context;

/** Finds the app's resources by name; set up by CommunityFactory.getCommSDK. */
public class ResFinder {
    private static Context context;

    public static void initContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The app's string resource with that name, or "" when there is none. */
    public static String getString(String name) {
        if (context == null) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
