/*
 * Looks up nine views by resource id in a view tree and assigns them to the fields of a
 * HealthTaskActivity, then nulls them again on unbind. The one-argument constructor uses the
 * activity's window decor view as the root, and the two-argument one does the lookups. unbind may
 * run only once: it clears the stored target first and throws if it is already null.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealthTaskActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so that it can clear the fields; null means the bindings were already
   * cleared.
   */
  private HealthTaskActivity target;

  public HealthTaskActivity_ViewBinding(HealthTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthTaskActivity_ViewBinding(HealthTaskActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view has another class, naming
    // the field in the message.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.tvMinePlanHint = Utils.findRequiredViewAsType(source, R.id.tv_mine_plan_hint, "field 'tvMinePlanHint'", TextView.class);
    target.btnMineRecommend = Utils.findRequiredViewAsType(source, R.id.btn_mine_recommend, "field 'btnMineRecommend'", Button.class);
    target.llDetailNotask = Utils.findRequiredViewAsType(source, R.id.ll_detail_notask, "field 'llDetailNotask'", LinearLayout.class);
    target.lvTask = Utils.findRequiredViewAsType(source, R.id.lv_task, "field 'lvTask'", ListView.class);
    target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btn_custom, "field 'btnCustom'", Button.class);
    target.rlCustom = Utils.findRequiredViewAsType(source, R.id.rl_custom, "field 'rlCustom'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HealthTaskActivity target = this.target;
    // A second unbind call fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.tvMinePlanHint = null;
    target.btnMineRecommend = null;
    target.llDetailNotask = null;
    target.lvTask = null;
    target.btnCustom = null;
    target.rlCustom = null;
    target.refreshLayout = null;
  }
}
