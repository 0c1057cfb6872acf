/*
 * Binds six views of the FindDoctorActivity2 layout into that activity's fields, using the
 * window's decor view when no root is given. It attaches no listeners, and unbind nulls the fields
 * once and throws if called again.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.vellator.lovehealth.R;

public class FindDoctorActivity2_ViewBinding implements Unbinder {
  private FindDoctorActivity2 target;

  public FindDoctorActivity2_ViewBinding(FindDoctorActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindDoctorActivity2_ViewBinding(FindDoctorActivity2 target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a missing id or a wrong view class fails here
    // with the quoted field name in the error.
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'tv_title_center'", TextView.class);
    target.btn_title_right = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btn_title_right'", TextView.class);
    target.lv_report = Utils.findRequiredViewAsType(source, R.id.lv_report, "field 'lv_report'", NoSlideListView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    FindDoctorActivity2 target = this.target;
    // A null target marks bindings already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultiStateView = null;
    target.btn_title_left = null;
    target.tv_title_center = null;
    target.btn_title_right = null;
    target.lv_report = null;
    target.tv_hint = null;
  }
}
