/*
 * Wires the fragment's five annotated view fields to the views of an inflated layout, looking each
 * one up by id. findRequiredViewAsType reports the named field when a view is missing or has the
 * wrong type. unbind nulls the same five fields and drops the fragment reference. A second unbind
 * call throws IllegalStateException, because the reference is already null.
 */
package com.vellator.lovehealth.healthTask;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class HealthTaskFragment_ViewBinding implements Unbinder {
  private HealthTaskFragment target;

  public HealthTaskFragment_ViewBinding(HealthTaskFragment target, View source) {
    this.target = target;

    target.tvMinePlanHint = Utils.findRequiredViewAsType(source, R.id.tv_mine_plan_hint, "field 'tvMinePlanHint'", TextView.class);
    target.llDetailNotask = Utils.findRequiredViewAsType(source, R.id.ll_detail_notask, "field 'llDetailNotask'", LinearLayout.class);
    target.lvTask = Utils.findRequiredViewAsType(source, R.id.lv_task, "field 'lvTask'", ListView.class);
    target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btn_custom, "field 'btnCustom'", Button.class);
    target.rlCustom = Utils.findRequiredViewAsType(source, R.id.rl_custom, "field 'rlCustom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HealthTaskFragment target = this.target;
    // The target is cleared before the fields, so any call after the first unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMinePlanHint = null;
    target.llDetailNotask = null;
    target.lvTask = null;
    target.btnCustom = null;
    target.rlCustom = null;
  }
}
