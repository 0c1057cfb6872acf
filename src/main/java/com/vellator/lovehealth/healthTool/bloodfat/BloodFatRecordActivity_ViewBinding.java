/*
 * Binds the views of the blood-fat record screen to fields of BloodFatRecordActivity by resource
 * id, and clears those fields on unbind. The one-argument constructor passes the window's decor
 * view as the root, so every lookup searches the whole window. unbind works once; a second call
 * throws because the stored target is already null.
 */
package com.vellator.lovehealth.healthTool.bloodfat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.UnScrollGridView;

public class BloodFatRecordActivity_ViewBinding implements Unbinder {
    private BloodFatRecordActivity target;

    public BloodFatRecordActivity_ViewBinding(BloodFatRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BloodFatRecordActivity_ViewBinding(BloodFatRecordActivity target, View source) {
        this.target = target;

        // Each required lookup stops with an error naming the quoted field when the id is absent
        // under source.
        target.titleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'titleLeft'", TextView.class);
        target.titleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'titleCenter'", TextView.class);
        target.btnRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnRight2'", TextView.class);
        target.shareBtn = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'shareBtn'", TextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", UnScrollGridView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // These two are fetched as plain View with no type check; the others are checked against
        // TextView or UnScrollGridView.
        target.tvBindDevice = Utils.findRequiredView(source, R.id.tv_bind_device, "field 'tvBindDevice'");
        target.btnSubmit = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSubmit'");
    }

    @Override
    public void unbind() {
        BloodFatRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target before nulling the fields is what makes a repeated unbind hit
        // the exception above.
        this.target = null;

        target.titleLeft = null;
        target.titleCenter = null;
        target.btnRight2 = null;
        target.shareBtn = null;
        target.gridView = null;
        target.tvDate = null;
        target.tvTime = null;
        target.tvBindDevice = null;
        target.btnSubmit = null;
    }
}
