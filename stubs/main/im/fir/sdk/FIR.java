// Stand-in for the FIR.im crash/update SDK (not served by any registry): only the members this app calls.
package im.fir.sdk;

import android.content.Context;

/** The FIR service is not rebuilt: init registers nothing and reports nothing. */
public class FIR {

    public static void init(Context context) {
    }
}
