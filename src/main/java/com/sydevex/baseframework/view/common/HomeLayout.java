package com.sydevex.baseframework.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Layout with a quick-return top banner: dragging the content up slides the banner out above its
 * place, dragging down slides it back. The touches still go on to the children as usual.
 */
public class HomeLayout extends LinearLayout {

    private static final int SLIDE_DURATION = 200;

    private View topBanner;
    private boolean isBannerHidden = false;
    private float lastY;
    private final int touchSlop;

    public HomeLayout(Context context) {
        this(context, null);
    }

    public HomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTopBanner(LinearLayout banner) {
        this.topBanner = banner;
        resetHomeLayout();
    }

    /**
     * Puts the banner back in its place at once, e.g. after the content was replaced.
     */
    public void resetHomeLayout() {
        isBannerHidden = false;
        if (topBanner != null) {
            topBanner.animate().cancel();
            topBanner.setTranslationY(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (topBanner != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getRawY() - lastY;
                    if (dy < -touchSlop) {
                        slideBanner(true);
                        lastY = ev.getRawY();
                    } else if (dy > touchSlop) {
                        slideBanner(false);
                        lastY = ev.getRawY();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void slideBanner(boolean hide) {
        if (hide == isBannerHidden) {
            return;
        }
        isBannerHidden = hide;
        float target = hide ? -(topBanner.getHeight() + topBanner.getTop()) : 0;
        topBanner.animate().cancel();
        topBanner.animate().translationY(target).setDuration(SLIDE_DURATION).start();
    }
}
