/*
 * Wires the views of a blood sugar result screen into the fields of a DnurseResultActivity, then
 * clears them again. The two-argument constructor looks up each view by resource id under the
 * given root view and casts it to the field's type. The one-argument constructor uses the activity
 * window's decor view as that root. unbind may run only once per instance: it drops the stored
 * target first, so a second call finds null and throws.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleProgressBar;
import com.vellator.lovehealth.view.LevelPanel;

public class DnurseResultActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity's fields; it is null after unbind, and that marks
   * the bindings as cleared.
   */
  private DnurseResultActivity target;

  public DnurseResultActivity_ViewBinding(DnurseResultActivity target) {
    // The decor view is the root of the window's hierarchy, so every id in the content layout can
    // be found below it; the layout must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public DnurseResultActivity_ViewBinding(DnurseResultActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class, and the quoted field name goes into that error. So a layout that lacks any of
    // these ids fails here, at bind time, and not later at first use.
    target.tvChooseTime = Utils.findRequiredViewAsType(source, R.id.tv_choose_time, "field 'tvChooseTime'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.rlChooseTime = Utils.findRequiredViewAsType(source, R.id.rl_choose_time, "field 'rlChooseTime'", RelativeLayout.class);
    target.pbDetailProgress = Utils.findRequiredViewAsType(source, R.id.pb_detail_progress, "field 'pbDetailProgress'", CircleProgressBar.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.rlCircle = Utils.findRequiredViewAsType(source, R.id.rl_circle, "field 'rlCircle'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llColor = Utils.findRequiredViewAsType(source, R.id.ll_color, "field 'llColor'", LinearLayout.class);
    target.levelPanel = Utils.findRequiredViewAsType(source, R.id.levelPanel, "field 'levelPanel'", LevelPanel.class);
    target.tvBuble = Utils.findRequiredViewAsType(source, R.id.tv_buble, "field 'tvBuble'", TextView.class);
    target.tvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tvAdvice'", TextView.class);
    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    target.tvAchieve = Utils.findRequiredViewAsType(source, R.id.tv_achieve, "field 'tvAchieve'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.tvStrength = Utils.findRequiredViewAsType(source, R.id.tv_strength, "field 'tvStrength'", TextView.class);
    target.tvCal = Utils.findRequiredViewAsType(source, R.id.tv_cal, "field 'tvCal'", TextView.class);
    target.llSport = Utils.findRequiredViewAsType(source, R.id.ll_sport, "field 'llSport'", LinearLayout.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.titleClose = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'titleClose'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.baseToolResult = Utils.findRequiredViewAsType(source, R.id.base_tool_result, "field 'baseToolResult'", RelativeLayout.class);
    // This is the only field here with an underscore name; the string passed for the error message
    // must match it exactly.
    target.tv_memo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tv_memo'", TextView.class);
  }

  @Override
  public void unbind() {
    DnurseResultActivity target = this.target;
    // This guard makes a repeated unbind fail loudly instead of nulling fields on an already
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The work goes through the local copy because this.target is already null; each assignment
    // drops the activity's hold on that view.
    target.tvChooseTime = null;
    target.imageView = null;
    target.rlChooseTime = null;
    target.pbDetailProgress = null;
    target.tvValue = null;
    target.tvUnit = null;
    target.rlCircle = null;
    target.tvTime = null;
    target.llColor = null;
    target.levelPanel = null;
    target.tvBuble = null;
    target.tvAdvice = null;
    target.llOther = null;
    target.tvAchieve = null;
    target.tvProject = null;
    target.tvStrength = null;
    target.tvCal = null;
    target.llSport = null;
    target.btnOk = null;
    target.btnTitleLeft = null;
    target.titleClose = null;
    target.titleCenter = null;
    target.btnTitleRight = null;
    target.baseToolResult = null;
    target.tv_memo = null;
  }
}
