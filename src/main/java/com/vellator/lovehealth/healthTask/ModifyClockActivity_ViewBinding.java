/*
 * Binds the title bar and clock-settings rows of ModifyClockActivity by finding each view by
 * resource id in a source view and assigning it straight to the activity's field, then clears
 * those fields again on unbind. The one-argument constructor uses the window's decor view as the
 * source. The two-argument constructor does the lookups with Utils.findRequiredViewAsType, which
 * fails at once if a view is missing or has the wrong type. The constructor and unbind must stay
 * in step: every field set in one is nulled in the other, and unbind works only once per binding.
 */
package com.vellator.lovehealth.healthTask;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class ModifyClockActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; it is set in the constructor and cleared by unbind,
   * which treats null as "already unbound".
   */
  private ModifyClockActivity target;

  public ModifyClockActivity_ViewBinding(ModifyClockActivity target) {
    // The decor view covers the whole window, so setContentView must already have run on the
    // activity or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyClockActivity_ViewBinding(ModifyClockActivity target, View source) {
    this.target = target;

    // The quoted description goes into the error message when the id is absent; the title "btn"
    // views are bound as TextView, so in the layout they must be TextView or a subclass.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.tvClockProject = Utils.findRequiredViewAsType(source, R.id.tv_clock_project, "field 'tvClockProject'", TextView.class);
    target.tvClockProjectValue = Utils.findRequiredViewAsType(source, R.id.tv_clock_project_value, "field 'tvClockProjectValue'", TextView.class);
    // Each settings row is bound as three views: a label TextView, a value TextView and the
    // RelativeLayout that holds them; target, strength, style, limit and suggest repeat the same
    // pattern.
    target.rlClockProject = Utils.findRequiredViewAsType(source, R.id.rl_clock_project, "field 'rlClockProject'", RelativeLayout.class);
    target.tvClockTarget = Utils.findRequiredViewAsType(source, R.id.tv_clock_target, "field 'tvClockTarget'", TextView.class);
    target.tvClockTargetValue = Utils.findRequiredViewAsType(source, R.id.tv_clock_target_value, "field 'tvClockTargetValue'", TextView.class);
    target.rlClockTarget = Utils.findRequiredViewAsType(source, R.id.rl_clock_target, "field 'rlClockTarget'", RelativeLayout.class);
    target.tvClockStrength = Utils.findRequiredViewAsType(source, R.id.tv_clock_strength, "field 'tvClockStrength'", TextView.class);
    target.tvClockStrengthValue = Utils.findRequiredViewAsType(source, R.id.tv_clock_strength_value, "field 'tvClockStrengthValue'", TextView.class);
    target.rlClockStrength = Utils.findRequiredViewAsType(source, R.id.rl_clock_strength, "field 'rlClockStrength'", RelativeLayout.class);
    target.tvClockStyle = Utils.findRequiredViewAsType(source, R.id.tv_clock_style, "field 'tvClockStyle'", TextView.class);
    target.tvClockStyleValue = Utils.findRequiredViewAsType(source, R.id.tv_clock_style_value, "field 'tvClockStyleValue'", TextView.class);
    target.rlClockStyle = Utils.findRequiredViewAsType(source, R.id.rl_clock_style, "field 'rlClockStyle'", RelativeLayout.class);
    target.tvClockLimit = Utils.findRequiredViewAsType(source, R.id.tv_clock_limit, "field 'tvClockLimit'", TextView.class);
    target.tvClockLimitValue = Utils.findRequiredViewAsType(source, R.id.tv_clock_limit_value, "field 'tvClockLimitValue'", TextView.class);
    target.rlClockLimit = Utils.findRequiredViewAsType(source, R.id.rl_clock_limit, "field 'rlClockLimit'", RelativeLayout.class);
    target.tvClockSuggest = Utils.findRequiredViewAsType(source, R.id.tv_clock_suggest, "field 'tvClockSuggest'", TextView.class);
    // The field tvClockSuggesValue and the id tv_clock_sugges_value keep this exact spelling, and
    // both must match the activity and the layout.
    target.tvClockSuggesValue = Utils.findRequiredViewAsType(source, R.id.tv_clock_sugges_value, "field 'tvClockSuggesValue'", TextView.class);
    target.rlClockSuggest = Utils.findRequiredViewAsType(source, R.id.rl_clock_suggest, "field 'rlClockSuggest'", RelativeLayout.class);
    target.tvClockClock = Utils.findRequiredViewAsType(source, R.id.tv_clock_clock, "field 'tvClockClock'", TextView.class);
    // This is the only binding typed as Button, so the layout's btn_clock_clock view must be a
    // Button.
    target.btnClockClock = Utils.findRequiredViewAsType(source, R.id.btn_clock_clock, "field 'btnClockClock'", Button.class);
    target.rlClockClock = Utils.findRequiredViewAsType(source, R.id.rl_clock_clock, "field 'rlClockClock'", RelativeLayout.class);
    target.tvClockTime = Utils.findRequiredViewAsType(source, R.id.tv_clock_time, "field 'tvClockTime'", TextView.class);
    target.tvClockClockValue = Utils.findRequiredViewAsType(source, R.id.tv_clock_clock_value, "field 'tvClockClockValue'", TextView.class);
    target.rlClockTime = Utils.findRequiredViewAsType(source, R.id.rl_clock_time, "field 'rlClockTime'", RelativeLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local first lets the activity's fields still be cleared after this.target has
    // been nulled.
    ModifyClockActivity target = this.target;
    // A second unbind, or an unbind after the target was cleared, throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the activity's references to the views; any field added to the constructor
    // needs a matching line here.
    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.btnTitleRight = null;
    target.btnTitleRight2 = null;
    target.tvClockProject = null;
    target.tvClockProjectValue = null;
    target.rlClockProject = null;
    target.tvClockTarget = null;
    target.tvClockTargetValue = null;
    target.rlClockTarget = null;
    target.tvClockStrength = null;
    target.tvClockStrengthValue = null;
    target.rlClockStrength = null;
    target.tvClockStyle = null;
    target.tvClockStyleValue = null;
    target.rlClockStyle = null;
    target.tvClockLimit = null;
    target.tvClockLimitValue = null;
    target.rlClockLimit = null;
    target.tvClockSuggest = null;
    target.tvClockSuggesValue = null;
    target.rlClockSuggest = null;
    target.tvClockClock = null;
    target.btnClockClock = null;
    target.rlClockClock = null;
    target.tvClockTime = null;
    target.tvClockClockValue = null;
    target.rlClockTime = null;
    target.tvHint = null;
  }
}
