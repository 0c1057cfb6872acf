/*
 * Binds three views of ExaminationReportDetailActivity into its fields and later clears them. The
 * constructor looks each view up by id under the given root and casts it to the field's type.
 * unbind nulls the fields so the activity no longer holds them.
 */
package com.sydevex.report.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.report.R;

public class ExaminationReportDetailActivity_ViewBinding implements Unbinder {

    private ExaminationReportDetailActivity target;

    public ExaminationReportDetailActivity_ViewBinding(ExaminationReportDetailActivity target) {
        // With no root given, the window's decor view is searched, so the content view must be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    public ExaminationReportDetailActivity_ViewBinding(ExaminationReportDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // names the field in the message.
        target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
        target.closeTips = Utils.findRequiredViewAsType(source, R.id.close_tips, "field 'closeTips'", ImageView.class);
        target.personal_custom = Utils.findRequiredViewAsType(source, R.id.personal_custom, "field 'personal_custom'", Button.class);
    }

    @Override
    public void unbind() {
        ExaminationReportDetailActivity target = this.target;
        // A second unbind throws, because target was already set to null by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rlTips = null;
        target.closeTips = null;
        target.personal_custom = null;
    }
}
