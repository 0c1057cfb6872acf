/*
 * Looks up each view of the activity's layout by id and stores it into a field of the activity,
 * then sets those same fields back to null on unbind. The one-argument constructor searches the
 * window's decor view, so it can only run after setContentView has put the layout in place. The
 * two-argument constructor lets a caller search any root view. The constructor and unbind list the
 * same fields, so a view added to one must also be added to the other, or its reference stays
 * behind after unbind.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.NoSlideGridView;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.task.HorizontalListView;
import com.vellator.lovehealth.view.CircleImageView;
import com.vellator.lovehealth.view.ListenableScrollView;

/**
 * Binds DoctorGroupIntroduceActivity's header, team, doctor, service, evaluation and retry views. It sets
 * no click listeners (the activity sets them), so unbind only has to clear the fields.
 */
public class DoctorGroupIntroduceActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. It is null once unbind has run, which is how a second
   * unbind is detected.
   */
  private DoctorGroupIntroduceActivity target;

  public DoctorGroupIntroduceActivity_ViewBinding(DoctorGroupIntroduceActivity target) {
    // The decor view holds the content set with setContentView, so every id below is searched in
    // the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns straight into the activity's fields from another class in the package, so those fields
   * cannot be private. A lookup that fails throws at once, leaving the fields before it set and
   * the ones after it unset.
   */
  public DoctorGroupIntroduceActivity_ViewBinding(DoctorGroupIntroduceActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view is not of the given class.
    // The quoted text names the field for that error message.
    target.btnTitleLeftTop = Utils.findRequiredViewAsType(source, R.id.btn_title_left_top, "field 'btnTitleLeftTop'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.ivGroupHead = Utils.findRequiredViewAsType(source, R.id.iv_group_head, "field 'ivGroupHead'", CircleImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupNums = Utils.findRequiredViewAsType(source, R.id.tv_group_nums, "field 'tvGroupNums'", TextView.class);
    target.tvOrganName = Utils.findRequiredViewAsType(source, R.id.tv_organ_name, "field 'tvOrganName'", TextView.class);
    target.llNum = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'llNum'", LinearLayout.class);
    target.tvOrganIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_organ_introduce, "field 'tvOrganIntroduce'", TextView.class);
    target.gridGroupFunction = Utils.findRequiredViewAsType(source, R.id.grid_group_function, "field 'gridGroupFunction'", NoSlideGridView.class);
    target.tvRates = Utils.findRequiredViewAsType(source, R.id.tv_rates, "field 'tvRates'", TextView.class);
    target.tvProjectProcedure = Utils.findRequiredViewAsType(source, R.id.tv_project_procedure, "field 'tvProjectProcedure'", TextView.class);
    target.shopping_bus_img = Utils.findRequiredViewAsType(source, R.id.shopping_bus_img, "field 'shopping_bus_img'", ImageView.class);
    target.lvDoctors = Utils.findRequiredViewAsType(source, R.id.lv_doctors, "field 'lvDoctors'", HorizontalListView.class);
    target.lvServices = Utils.findRequiredViewAsType(source, R.id.lv_services, "field 'lvServices'", NoSlideListView.class);
    target.lvEvulate = Utils.findRequiredViewAsType(source, R.id.lv_evulate, "field 'lvEvulate'", NoSlideListView.class);
    target.listenableScrollView = Utils.findRequiredViewAsType(source, R.id.listenableScrollView, "field 'listenableScrollView'", ListenableScrollView.class);
    // Field names need not match ids: top is the rl_top layout, and titleBar below is the
    // vellator_actionbar layout.
    target.top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'top'", RelativeLayout.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.vellator_actionbar, "field 'titleBar'", RelativeLayout.class);
    // Only this lookup has no type check, so viewBar stays a plain View and any view with this id
    // is accepted.
    target.viewBar = Utils.findRequiredView(source, R.id.view, "field 'viewBar'");
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvServiceTimes = Utils.findRequiredViewAsType(source, R.id.tv_service_times, "field 'tvServiceTimes'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.tvModeIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_mode_introduce, "field 'tvModeIntroduce'", TextView.class);
    target.listSupport = Utils.findRequiredViewAsType(source, R.id.list_support, "field 'listSupport'", NoSlideListView.class);
    target.llGroupProject = Utils.findRequiredViewAsType(source, R.id.ll_group_project, "field 'llGroupProject'", LinearLayout.class);
    target.llGroupDoctors = Utils.findRequiredViewAsType(source, R.id.ll_group_doctors, "field 'llGroupDoctors'", LinearLayout.class);
    target.llEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'llEvaluate'", LinearLayout.class);
    target.llNoEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_no_evaluate, "field 'llNoEvaluate'", LinearLayout.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    target.pageIv = Utils.findRequiredViewAsType(source, R.id.page_iv, "field 'pageIv'", ImageView.class);
    target.pageBt = Utils.findRequiredViewAsType(source, R.id.page_bt, "field 'pageBt'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DoctorGroupIntroduceActivity target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so from here on any further unbind call throws.
    this.target = null;

    // Same fields, in the same order, as the constructor sets. The local copy keeps the activity
    // reachable after this object's own reference is gone.
    target.btnTitleLeftTop = null;
    target.btnTitleRight2 = null;
    target.btnTitleRight = null;
    target.ivGroupHead = null;
    target.tvGroupName = null;
    target.tvGroupNums = null;
    target.tvOrganName = null;
    target.llNum = null;
    target.tvOrganIntroduce = null;
    target.gridGroupFunction = null;
    target.tvRates = null;
    target.tvProjectProcedure = null;
    target.shopping_bus_img = null;
    target.lvDoctors = null;
    target.lvServices = null;
    target.lvEvulate = null;
    target.listenableScrollView = null;
    target.top = null;
    target.textTitleCenter = null;
    target.btnTitleLeft = null;
    target.titleBar = null;
    target.viewBar = null;
    target.ll = null;
    target.tvServiceTimes = null;
    target.tvService = null;
    target.tvModeIntroduce = null;
    target.listSupport = null;
    target.llGroupProject = null;
    target.llGroupDoctors = null;
    target.llEvaluate = null;
    target.llNoEvaluate = null;
    target.llNoNetwork = null;
    target.pageIv = null;
    target.pageBt = null;
    target.ll_content = null;
    target.ll_empty = null;
  }
}
