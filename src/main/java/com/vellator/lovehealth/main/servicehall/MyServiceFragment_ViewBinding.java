/*
 * Looks up the views of MyServiceFragment's layout and assigns them to its fields, wires click
 * handlers, and later undoes both. The constructor finds each id in the source view and casts it
 * to the field's type. Views that react to taps are also kept in this object and get a debouncing
 * listener that forwards to the fragment's single onViewClicked handler, which must tell them
 * apart by the view passed in. unbind may run only once after the constructor: it clears the
 * fragment fields first, then detaches every listener installed here.
 */
package com.vellator.lovehealth.main.servicehall;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.NoSlideListView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.ListenableScrollView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can later release everything the
 * constructor attached to the fragment.
 */
public class MyServiceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is non-null from construction until unbind, which uses null to
   * detect a second call.
   */
  private MyServiceFragment target;

  /**
   * Each of these fields keeps a view that received a click listener, so unbind can remove exactly
   * those listeners. The util, task and dictionary entries are never stored on the fragment, so
   * these fields are the only references to them outside the view tree.
   */
  private View llMineNoNetworkView;
  private View recommendPlanBtnView;
  private View llMySignView;
  private View llMyBaseView;
  private View llStepsView;
  private View rlReportView;
  private View rlTestView;
  private View rlAnalysisView;
  private View llMainUtil1View;
  private View llMainUtil2View;
  private View llMainUtil3View;
  private View llMainUtil4View;
  private View llMainUtil5View;
  private View llMainUtil6View;
  private View llMainUtil7View;
  private View llMainUtil8View;
  private View rlMyTaskView;
  private View rlDictSearchView;
  private View llDictPhyView;
  private View llDictDiseaseView;
  private View llDictMedicineView;
  private View llDictCommonView;

  /**
   * Every lookup is required. If an id is missing from source, or a view is not of the expected
   * class, ButterKnife throws IllegalStateException quoting the description string. A layout
   * change that drops or retypes one of these views therefore fails here rather than later with a
   * null field. The listeners capture the target parameter, not this.target, so they keep reaching
   * the fragment until unbind detaches them.
   */
  public MyServiceFragment_ViewBinding(final MyServiceFragment target, View source) {
    this.target = target;

    // Plain field bindings like this one only locate the view and cast it. No listener is added
    // and no reference is kept here, so unbind just nulls the fragment field.
    target.llMineNoTask = Utils.findRequiredViewAsType(source, R.id.ll_mine_no_task, "field 'llMineNoTask'", LinearLayout.class);
    View view;
    // Clickable fields split the lookup into findRequiredView and castView, so the untyped view
    // can be both cast into the fragment field and kept in llMineNoNetworkView. The description
    // names the method too, since the lookup serves both.
    view = Utils.findRequiredView(source, R.id.ll_mine_no_network, "field 'llMineNoNetwork' and method 'onViewClicked'");
    target.llMineNoNetwork = Utils.castView(view, R.id.ll_mine_no_network, "field 'llMineNoNetwork'", LinearLayout.class);
    llMineNoNetworkView = view;
    // DebouncingOnClickListener ignores taps that arrive before the main thread has re-enabled
    // clicks after the previous one, across all such listeners, and then passes the view to
    // doClick. Every listener below forwards to the same onViewClicked, so that method has to
    // branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast check only requires the view at lv_mine_plan to be a NoSlideListView or a subclass
    // of it.
    target.lvMinePlan = Utils.findRequiredViewAsType(source, R.id.lv_mine_plan, "field 'lvMinePlan'", NoSlideListView.class);
    target.llMinePlanLoading = Utils.findRequiredViewAsType(source, R.id.ll_mine_plan_loading, "field 'llMinePlanLoading'", LinearLayout.class);
    target.llMainPlan = Utils.findRequiredViewAsType(source, R.id.ll_main_plan, "field 'llMainPlan'", LinearLayout.class);
    target.mRecommendPlan = Utils.findRequiredViewAsType(source, R.id.recommend_plan, "field 'mRecommendPlan'", LinearLayout.class);
    // Each clickable block reuses and overwrites the local view, so its holder field has to be
    // assigned before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.recommend_plan_btn, "field 'mRecommendPlanBtn' and method 'onViewClicked'");
    target.mRecommendPlanBtn = Utils.castView(view, R.id.recommend_plan_btn, "field 'mRecommendPlanBtn'", Button.class);
    recommendPlanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlMainPlanLv = Utils.findRequiredViewAsType(source, R.id.rl_main_plan_lv, "field 'rlMainPlanLv'", RelativeLayout.class);
    target.tv_report_hint = Utils.findRequiredViewAsType(source, R.id.tv_report_hint, "field 'tv_report_hint'", TextView.class);
    // No class is checked for buttonBar, so any view carrying that id is accepted.
    target.buttonBar = Utils.findRequiredView(source, R.id.buttonBarLayout, "field 'buttonBar'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ListenableScrollView.class);
    // RefreshLayout is an interface type here, so the view at that id must be a class implementing
    // it, otherwise the cast check throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.parallax = Utils.findRequiredViewAsType(source, R.id.parallax, "field 'parallax'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The sign, base, steps, report, test and analysis entries are each both a fragment field and
    // a click source. They are bound with the same sequence of find, cast, keep and listen.
    view = Utils.findRequiredView(source, R.id.ll_my_sign, "field 'll_my_sign' and method 'onViewClicked'");
    target.ll_my_sign = Utils.castView(view, R.id.ll_my_sign, "field 'll_my_sign'", LinearLayout.class);
    llMySignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_base, "field 'll_my_base' and method 'onViewClicked'");
    target.ll_my_base = Utils.castView(view, R.id.ll_my_base, "field 'll_my_base'", LinearLayout.class);
    llMyBaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text and image views bound next get fields only; none has a listener, so unbind only
    // nulls them.
    target.tv_my_base_title = Utils.findRequiredViewAsType(source, R.id.tv_my_base_title, "field 'tv_my_base_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.iv_man = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'iv_man'", ImageView.class);
    target.tv_km = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tv_km'", TextView.class);
    target.tv_step = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tv_step'", TextView.class);
    target.tv_meat = Utils.findRequiredViewAsType(source, R.id.tv_meat, "field 'tv_meat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_steps, "field 'll_steps' and method 'onViewClicked'");
    target.ll_steps = Utils.castView(view, R.id.ll_steps, "field 'll_steps'", LinearLayout.class);
    llStepsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_report, "field 'rl_report' and method 'onViewClicked'");
    target.rl_report = Utils.castView(view, R.id.rl_report, "field 'rl_report'", RelativeLayout.class);
    rlReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_test, "field 'rl_test' and method 'onViewClicked'");
    target.rl_test = Utils.castView(view, R.id.rl_test, "field 'rl_test'", RelativeLayout.class);
    rlTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_analysis, "field 'rl_analysis' and method 'onViewClicked'");
    target.rl_analysis = Utils.castView(view, R.id.rl_analysis, "field 'rl_analysis'", RelativeLayout.class);
    rlAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // id_container and signRv are field bindings without listeners. They have no counterpart among
    // this class's View fields, and unbind only nulls them on the fragment.
    target.id_container = Utils.findRequiredViewAsType(source, R.id.id_container, "field 'id_container'", FrameLayout.class);
    target.signRv = Utils.findRequiredViewAsType(source, R.id.rv_sign_rank, "field 'signRv'", RecyclerView.class);
    // From here on, views are bound only for the click handler. No fragment field receives them,
    // so the error description names just the method. The fragment sees them only as the View
    // passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_main_util_1, "method 'onViewClicked'");
    llMainUtil1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_util_2, "method 'onViewClicked'");
    llMainUtil2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_util_3, "method 'onViewClicked'");
    llMainUtil3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_util_4, "method 'onViewClicked'");
    llMainUtil4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_util_5, "method 'onViewClicked'");
    llMainUtil5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_util_6, "method 'onViewClicked'");
    llMainUtil6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_util_7, "method 'onViewClicked'");
    llMainUtil7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_util_8, "method 'onViewClicked'");
    llMainUtil8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The task and dictionary entries follow the same listener-only pattern as the util entries
    // above.
    view = Utils.findRequiredView(source, R.id.rl_my_task, "method 'onViewClicked'");
    rlMyTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dict_search, "method 'onViewClicked'");
    rlDictSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dict_phy, "method 'onViewClicked'");
    llDictPhyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dict_disease, "method 'onViewClicked'");
    llDictDiseaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dict_medicine, "method 'onViewClicked'");
    llDictMedicineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dict_common, "method 'onViewClicked'");
    llDictCommonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Copying target into a local and nulling this.target before any other work makes a repeated
   * call fail fast with IllegalStateException instead of touching the views twice.
   */
  @Override
  public void unbind() {
    MyServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to views from the bound layout, so
    // later reads in the fragment see null instead of stale views.
    target.llMineNoTask = null;
    target.llMineNoNetwork = null;
    target.lvMinePlan = null;
    target.llMinePlanLoading = null;
    target.llMainPlan = null;
    target.mRecommendPlan = null;
    target.mRecommendPlanBtn = null;
    target.rlMainPlanLv = null;
    target.tv_report_hint = null;
    target.buttonBar = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.parallax = null;
    target.toolbar = null;
    target.title = null;
    target.ll_my_sign = null;
    target.ll_my_base = null;
    target.tv_my_base_title = null;
    target.tv_name = null;
    target.tv_age = null;
    target.iv_man = null;
    target.tv_km = null;
    target.tv_step = null;
    target.tv_meat = null;
    target.ll_steps = null;
    target.rl_report = null;
    target.rl_test = null;
    target.rl_analysis = null;
    target.id_container = null;
    target.signRv = null;

    // Removing each listener cuts the link from the view to its anonymous listener, which still
    // holds the fragment through the captured target. The holder field is then nulled so this
    // object keeps no views either.
    llMineNoNetworkView.setOnClickListener(null);
    llMineNoNetworkView = null;
    recommendPlanBtnView.setOnClickListener(null);
    recommendPlanBtnView = null;
    llMySignView.setOnClickListener(null);
    llMySignView = null;
    llMyBaseView.setOnClickListener(null);
    llMyBaseView = null;
    llStepsView.setOnClickListener(null);
    llStepsView = null;
    rlReportView.setOnClickListener(null);
    rlReportView = null;
    rlTestView.setOnClickListener(null);
    rlTestView = null;
    rlAnalysisView.setOnClickListener(null);
    rlAnalysisView = null;
    llMainUtil1View.setOnClickListener(null);
    llMainUtil1View = null;
    llMainUtil2View.setOnClickListener(null);
    llMainUtil2View = null;
    llMainUtil3View.setOnClickListener(null);
    llMainUtil3View = null;
    llMainUtil4View.setOnClickListener(null);
    llMainUtil4View = null;
    llMainUtil5View.setOnClickListener(null);
    llMainUtil5View = null;
    llMainUtil6View.setOnClickListener(null);
    llMainUtil6View = null;
    llMainUtil7View.setOnClickListener(null);
    llMainUtil7View = null;
    llMainUtil8View.setOnClickListener(null);
    llMainUtil8View = null;
    rlMyTaskView.setOnClickListener(null);
    rlMyTaskView = null;
    rlDictSearchView.setOnClickListener(null);
    rlDictSearchView = null;
    llDictPhyView.setOnClickListener(null);
    llDictPhyView = null;
    llDictDiseaseView.setOnClickListener(null);
    llDictDiseaseView = null;
    llDictMedicineView.setOnClickListener(null);
    llDictMedicineView = null;
    llDictCommonView.setOnClickListener(null);
    llDictCommonView = null;
  }
}
