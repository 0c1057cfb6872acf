package com.sydevex.baseframework.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Status bar helpers.
 */
public class BarUtils {

    private static final String TAG_ALPHA_VIEW = "BarUtils.statusBarAlphaView";

    private BarUtils() {
    }

    /**
     * Height of the status bar in pixels, 0 when the system does not tell it.
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Paints the status bar in color, with the content kept below it.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Lets the content draw up under a transparent status bar and covers the bar with black of the
     * given alpha, 0 (clear) to 255 (black).
     */
    public static void setStatusBarAlpha(Activity activity, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        View alphaView = decorView.findViewWithTag(TAG_ALPHA_VIEW);
        if (alphaView == null) {
            alphaView = new View(activity);
            alphaView.setTag(TAG_ALPHA_VIEW);
            decorView.addView(alphaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight()));
        }
        alphaView.setBackgroundColor(Color.argb(Math.max(0, Math.min(alpha, 255)), 0, 0, 0));
        alphaView.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the view down by the status bar height, for content drawn under the status bar.
     */
    public static void addMarginTopEqualStatusBarHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.topMargin += getStatusBarHeight();
            view.setLayoutParams(margins);
        } else {
            // Not laid out in a parent yet: the top padding carries the offset instead.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
