/*
 * Binds BloodFatListActivity's annotated view fields to views found by id under a root view, and
 * clears them again in unbind. The one-argument constructor uses the window's decor view as that
 * root, so the activity's content must already be set when it runs. unbind may run only once per
 * binding.
 */
package com.vellator.lovehealth.healthTool.bloodfat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class BloodFatListActivity_ViewBinding implements Unbinder {
    private BloodFatListActivity target;

    public BloodFatListActivity_ViewBinding(BloodFatListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BloodFatListActivity_ViewBinding(BloodFatListActivity target, View source) {
        this.target = target;

        // Each lookup fails with a message naming the field if the id is absent or the view is of
        // another type.
        target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
        target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
        target.shareBtn = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'shareBtn'", TextView.class);
        target.lv_ecg = Utils.findRequiredViewAsType(source, R.id.lv_ecg, "field 'lv_ecg'", ListView.class);
        target.ll_ecg = Utils.findRequiredViewAsType(source, R.id.ll_ecg, "field 'll_ecg'", LinearLayout.class);
        target.ask_btn = Utils.findRequiredViewAsType(source, R.id.ask_btn, "field 'ask_btn'", Button.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'content'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        BloodFatListActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the bound views.
        target.btnTitleLeft = null;
        target.textTitleCenter = null;
        target.shareBtn = null;
        target.lv_ecg = null;
        target.ll_ecg = null;
        target.ask_btn = null;
        target.content = null;
    }
}
