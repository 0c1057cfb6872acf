/*
 * Binds three views of ReportIntroduceActivity by id into its fields and clears them again on
 * unbind. Finding a view that is missing or of another type throws, and a second unbind throws
 * too.
 */
package com.sydevex.report.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.report.R;

public class ReportIntroduceActivity_ViewBinding implements Unbinder {

    private ReportIntroduceActivity target;

    public ReportIntroduceActivity_ViewBinding(ReportIntroduceActivity target) {
        // Searches the window's decor view, so it must be called after the activity has set its
        // content view.
        this(target, target.getWindow().getDecorView());
    }

    public ReportIntroduceActivity_ViewBinding(ReportIntroduceActivity target, View source) {
        this.target = target;

        target.textTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'textTitleLeft'", TextView.class);
        target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
        target.btn_select = Utils.findRequiredViewAsType(source, R.id.btn_select, "field 'btn_select'", Button.class);
    }

    @Override
    public void unbind() {
        ReportIntroduceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropped before the fields are cleared, so any later unbind sees null and throws.
        this.target = null;

        target.textTitleLeft = null;
        target.textTitleCenter = null;
        target.btn_select = null;
    }
}
