/*
 * Binds seventeen views of HealthReportActivity into its fields and releases them. The constructor
 * searches the given root by id and casts each view to its field's type, so a layout lacking any
 * of these ids fails at binding time. unbind first drops its own reference to the activity, then
 * nulls every bound field, and may run only once.
 */
package com.sydevex.report.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sydevex.baseframework.view.common.HomeLayout;
import com.sydevex.baseframework.view.common.MultiStateView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.report.R;

public class HealthReportActivity_ViewBinding implements Unbinder {

    private HealthReportActivity target;

    public HealthReportActivity_ViewBinding(HealthReportActivity target) {
        // With no root given, the window's decor view is searched, so setContentView must already
        // have run.
        this(target, target.getWindow().getDecorView());
    }

    public HealthReportActivity_ViewBinding(HealthReportActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a wrong view type makes findRequiredViewAsType
        // fail, with the field name in the message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
        target.lvReport = Utils.findRequiredViewAsType(source, R.id.lv_report, "field 'lvReport'", ListView.class);
        target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.mMultiStateView, "field 'mMultiStateView'", MultiStateView.class);
        target.rl_import_report = Utils.findRequiredViewAsType(source, R.id.rl_import_report, "field 'rl_import_report'", RelativeLayout.class);
        target.rl_upload_report = Utils.findRequiredViewAsType(source, R.id.rl_upload_report, "field 'rl_upload_report'", RelativeLayout.class);
        // rl_upload_report_pdf is cast only to View, unlike its RelativeLayout neighbours, so the
        // field offers only View methods.
        target.rl_upload_report_pdf = Utils.findRequiredViewAsType(source, R.id.rl_upload_report_pdf, "field 'rl_upload_report_pdf'", View.class);
        target.rl_report_comparison = Utils.findRequiredViewAsType(source, R.id.rl_report_comparison, "field 'rl_report_comparison'", RelativeLayout.class);
        target.text_title_center_small = Utils.findRequiredViewAsType(source, R.id.text_title_center_small, "field 'text_title_center_small'", TextView.class);
        target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
        // The field btnTitleRight receives the view with id text_title_right, not btn_title_right,
        // and holds it as a TextView.
        target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.text_title_right, "field 'btnTitleRight'", TextView.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", ImageView.class);
        // btnTitleLeft is found by btn_title_left and is also held as a TextView.
        target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
        target.mPopBg = Utils.findRequiredViewAsType(source, R.id.mPopBg, "field 'mPopBg'", View.class);
        target.ll_quick_return = Utils.findRequiredViewAsType(source, R.id.ll_quick_return, "field 'll_quick_return'", LinearLayout.class);
        target.iv_mine_evaluation = Utils.findRequiredViewAsType(source, R.id.iv_mine_evaluation, "field 'iv_mine_evaluation'", ImageView.class);
        // ad_layout is cast to HomeLayout from the baseframework module.
        target.ad_layout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'ad_layout'", HomeLayout.class);
        target.view_message_hint = Utils.findRequiredViewAsType(source, R.id.view_message_hint, "field 'view_message_hint'", View.class);
    }

    @Override
    public void unbind() {
        HealthReportActivity target = this.target;
        // A second unbind throws, since the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so any later unbind hits the
        // check above.
        this.target = null;

        target.titleBar = null;
        target.lvReport = null;
        target.mMultiStateView = null;
        target.rl_import_report = null;
        target.rl_upload_report = null;
        target.rl_upload_report_pdf = null;
        target.rl_report_comparison = null;
        target.text_title_center_small = null;
        target.textTitleCenter = null;
        target.btnTitleRight = null;
        target.btnRight = null;
        target.btnTitleLeft = null;
        target.mPopBg = null;
        target.ll_quick_return = null;
        target.iv_mine_evaluation = null;
        target.ad_layout = null;
        target.view_message_hint = null;
    }
}
