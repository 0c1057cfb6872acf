/*
 * Verifies under Robolectric that the framework's bottom DatePicker treats the back key as a
 * cancel, closing the popup and calling onCancle exactly once.
 */
package com.sydevex.baseframework.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BottomPopupTest {

    /** The back key closes a date picker as a cancel: its listener hears onCancle. */
    @Test
    public void backKeyCancelsThePicker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] cancels = {0};
        new DatePicker(activity, DatePicker.getYearArr(), 0, 0, 0, new DatePicker.OnDatePickListener() {
            @Override
            public void onDone(String year, String month, String day) {
            }

            @Override
            public void onCancle() {
                cancels[0]++;
            }
        }).show();
        // Runs pending main-thread work so the popup is really showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Key events go to the popup window's root view, the way the system delivers them to a
        // focused popup.
        View window = popup.getContentView().getRootView();
        // Both down and up are sent, as in a real press; the count of 1 checks that the pair does
        // not cancel twice.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(popup.isShowing());
        assertEquals(1, cancels[0]);
    }
}
