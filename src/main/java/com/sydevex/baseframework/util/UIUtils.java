package com.sydevex.baseframework.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Window helpers.
 */
public class UIUtils {

    private UIUtils() {
    }

    /**
     * Gives the activity window the system brightness as its own, so that changes made on the
     * window (e.g. by a video player's brightness gesture) start from what the user sees.
     */
    public static void changeBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        try {
            int brightness = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            lp.screenBrightness = Math.max(0.01f, Math.min(brightness / 255f, 1f));
        } catch (Settings.SettingNotFoundException e) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        }
        activity.getWindow().setAttributes(lp);
    }
}
