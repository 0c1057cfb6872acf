/*
 * Looks up each view of the weight trend layout by id, stores it in the matching field of
 * BodyWeightTrendAndStaticsActivity, and clears those fields again on unbind. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any given root
 * view. Every lookup is required, so a layout that lacks one of these ids, or holds a view of
 * another type under it, fails when the binding is built and never leaves a null field behind.
 * Unbinding can happen once; the cleared target marks that it has.
 */
package com.vellator.lovehealth.healthTool.bodyWeight;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleProgressBar;

/**
 * Binds the weight trend screen's views to BodyWeightTrendAndStaticsActivity's @BindView fields.
 */
public class BodyWeightTrendAndStaticsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is set to null by unbind, which is how a second unbind is detected.
     */
    private BodyWeightTrendAndStaticsActivity target;

    /**
     * The decor view only holds these views once the layout has been inflated, so this must run
     * after setContentView or every required lookup fails.
     */
    public BodyWeightTrendAndStaticsActivity_ViewBinding(BodyWeightTrendAndStaticsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source view may be any root that contains all of the ids below, not only the activity's
     * window.
     */
    public BodyWeightTrendAndStaticsActivity_ViewBinding(BodyWeightTrendAndStaticsActivity target, View source) {
        this.target = target;

        // The third argument of each lookup is only the description used in the error message when
        // that view is missing or has the wrong type.
        target.ask_btn = Utils.findRequiredViewAsType(source, R.id.ask_btn, "field 'ask_btn'", Button.class);
        target.rl_30days = Utils.findRequiredViewAsType(source, R.id.rl_30days, "field 'rl_30days'", RelativeLayout.class);
        target.rl_90days = Utils.findRequiredViewAsType(source, R.id.rl_90days, "field 'rl_90days'", RelativeLayout.class);
        target.rl_365days = Utils.findRequiredViewAsType(source, R.id.rl_365days, "field 'rl_365days'", RelativeLayout.class);
        // Here the id and the field name differ, as they also do for rl_circle, statistics_list,
        // pb_detail_progress, the four title ids and base_tool_trend, so renaming either side
        // means changing this line too.
        target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'indicatorLayout'", LinearLayout.class);
        target.rlCircle = Utils.findRequiredViewAsType(source, R.id.rl_circle, "field 'rlCircle'", RelativeLayout.class);
        target.sv_trend_static = Utils.findRequiredViewAsType(source, R.id.sv_trend_static, "field 'sv_trend_static'", ScrollView.class);
        target.tv_statistics_title = Utils.findRequiredViewAsType(source, R.id.tv_statistics_title, "field 'tv_statistics_title'", TextView.class);
        target.tv_statistics_unit = Utils.findRequiredViewAsType(source, R.id.tv_statistics_unit, "field 'tv_statistics_unit'", TextView.class);
        target.vp_trend = Utils.findRequiredViewAsType(source, R.id.vp_trend, "field 'vp_trend'", ViewPager.class);
        target.ll_viewpager = Utils.findRequiredViewAsType(source, R.id.ll_viewpager, "field 'll_viewpager'", LinearLayout.class);
        target.statisticsList = Utils.findRequiredViewAsType(source, R.id.statistics_list, "field 'statisticsList'", NoSlideListView.class);
        target.circle = Utils.findRequiredViewAsType(source, R.id.pb_detail_progress, "field 'circle'", CircleProgressBar.class);
        target.tv_30 = Utils.findRequiredViewAsType(source, R.id.tv_30, "field 'tv_30'", TextView.class);
        target.tv_90 = Utils.findRequiredViewAsType(source, R.id.tv_90, "field 'tv_90'", TextView.class);
        target.tv_365 = Utils.findRequiredViewAsType(source, R.id.tv_365, "field 'tv_365'", TextView.class);
        target.listView_detail = Utils.findRequiredViewAsType(source, R.id.listView_detail, "field 'listView_detail'", ExpandableListView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The title's left and right controls are bound as TextView, so the layout must declare
        // them as TextView or as a subclass of it.
        target.titleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'titleLeft'", TextView.class);
        target.shareBtn = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'shareBtn'", TextView.class);
        target.titleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'titleCenter'", TextView.class);
        target.btnRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnRight2'", TextView.class);
        target.ll_date_selecter = Utils.findRequiredViewAsType(source, R.id.ll_date_selecter, "field 'll_date_selecter'", LinearLayout.class);
        target.ll_trend = Utils.findRequiredViewAsType(source, R.id.ll_trend, "field 'll_trend'", LinearLayout.class);
        target.ll_record = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'll_record'", LinearLayout.class);
        target.ll_bottom_btn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'll_bottom_btn'", LinearLayout.class);
        // The view with this id must be a LinearLayout or a subclass of it, whatever its name
        // suggests, or the type check fails.
        target.iv_no_body_data = Utils.findRequiredViewAsType(source, R.id.iv_no_body_data, "field 'iv_no_body_data'", LinearLayout.class);
        target.iv_message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", ImageView.class);
        target.llToolTrend = Utils.findRequiredViewAsType(source, R.id.base_tool_trend, "field 'llToolTrend'", LinearLayout.class);
        // The refresh container comes from the SmartRefreshLayout library, so the layout must use
        // that class for this id.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.record_btn = Utils.findRequiredViewAsType(source, R.id.record_btn, "field 'record_btn'", Button.class);
        target.tv_summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tv_summary'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local first, so the fields below can still be cleared on the
        // activity after this.target is set to null.
        BodyWeightTrendAndStaticsActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set to null so the activity keeps no references to its views after
        // unbind; a field added to the constructor must also be cleared here.
        target.ask_btn = null;
        target.rl_30days = null;
        target.rl_90days = null;
        target.rl_365days = null;
        target.indicatorLayout = null;
        target.rlCircle = null;
        target.sv_trend_static = null;
        target.tv_statistics_title = null;
        target.tv_statistics_unit = null;
        target.vp_trend = null;
        target.ll_viewpager = null;
        target.statisticsList = null;
        target.circle = null;
        target.tv_30 = null;
        target.tv_90 = null;
        target.tv_365 = null;
        target.listView_detail = null;
        target.tv_time = null;
        target.tv_title = null;
        target.titleLeft = null;
        target.shareBtn = null;
        target.titleCenter = null;
        target.btnRight2 = null;
        target.ll_date_selecter = null;
        target.ll_trend = null;
        target.ll_record = null;
        target.ll_bottom_btn = null;
        target.iv_no_body_data = null;
        target.iv_message = null;
        target.llToolTrend = null;
        target.refreshLayout = null;
        target.record_btn = null;
        target.tv_summary = null;
    }
}
