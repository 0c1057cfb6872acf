/*
 * Binds and clears the one title-bar view that ScanCodeAcitivity uses, in Butter Knife's Unbinder
 * form.
 */
package com.vellator.lovehealth.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class ScanCodeAcitivity_ViewBinding implements Unbinder {
    private ScanCodeAcitivity target;

    public ScanCodeAcitivity_ViewBinding(ScanCodeAcitivity target) {
        // Uses the window's decor view as the lookup root, so the view is searched across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public ScanCodeAcitivity_ViewBinding(ScanCodeAcitivity target, View source) {
        this.target = target;

        target.shareBtn = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'shareBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        ScanCodeAcitivity target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareBtn = null;
    }
}
