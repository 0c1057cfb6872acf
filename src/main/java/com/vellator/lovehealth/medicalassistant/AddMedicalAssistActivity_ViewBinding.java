/*
 * Looks up each view of the add-reminder screen by resource id and stores it in the matching field
 * of AddMedicalAssistActivity, then clears those fields again in unbind. The one-argument
 * constructor searches the activity's window decor view, so the activity must have called
 * setContentView before the binding is created. Every lookup goes through
 * Utils.findRequiredViewAsType, which throws when the id is missing or the view is not of the
 * given class, so a successful constructor leaves no field null. Each binding can be unbound once.
 */
package com.vellator.lovehealth.medicalassistant;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class AddMedicalAssistActivity_ViewBinding implements Unbinder {
  /**
   * Remembers the activity whose fields were filled; unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private AddMedicalAssistActivity target;

  /**
   * Passes the decor view as the search root so the ids are found anywhere in the window's layout,
   * including the views placed there by setContentView.
   */
  public AddMedicalAssistActivity_ViewBinding(AddMedicalAssistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view can serve as source; every id below must exist under it. The quoted field name in
   * each call only goes into the exception message when that lookup fails.
   */
  public AddMedicalAssistActivity_ViewBinding(AddMedicalAssistActivity target, View source) {
    this.target = target;

    // The class argument in each lookup must match the type of the field it is assigned to and the
    // view in the layout, or the lookup throws at bind time.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.edAddMedicalName = Utils.findRequiredViewAsType(source, R.id.ed_add_medical_name, "field 'edAddMedicalName'", EditText.class);
    target.edAddMedicalFactory = Utils.findRequiredViewAsType(source, R.id.ed_add_medical_factory, "field 'edAddMedicalFactory'", EditText.class);
    target.tvAddAssistDose = Utils.findRequiredViewAsType(source, R.id.tv_add_assist_dose, "field 'tvAddAssistDose'", TextView.class);
    target.tvAddAssistTime1 = Utils.findRequiredViewAsType(source, R.id.tv_add_assist_time1, "field 'tvAddAssistTime1'", TextView.class);
    target.rlAddAssistTime1 = Utils.findRequiredViewAsType(source, R.id.rl_add_assist_time1, "field 'rlAddAssistTime1'", RelativeLayout.class);
    target.tvAddAssistTime2 = Utils.findRequiredViewAsType(source, R.id.tv_add_assist_time2, "field 'tvAddAssistTime2'", TextView.class);
    target.rlAddAssistTime2 = Utils.findRequiredViewAsType(source, R.id.rl_add_assist_time2, "field 'rlAddAssistTime2'", RelativeLayout.class);
    target.tvAddAssistTime3 = Utils.findRequiredViewAsType(source, R.id.tv_add_assist_time3, "field 'tvAddAssistTime3'", TextView.class);
    target.rlAddAssistTime3 = Utils.findRequiredViewAsType(source, R.id.rl_add_assist_time3, "field 'rlAddAssistTime3'", RelativeLayout.class);
    target.tvAddAssistTime4 = Utils.findRequiredViewAsType(source, R.id.tv_add_assist_time4, "field 'tvAddAssistTime4'", TextView.class);
    target.rlAddAssistTime4 = Utils.findRequiredViewAsType(source, R.id.rl_add_assist_time4, "field 'rlAddAssistTime4'", RelativeLayout.class);
    target.tvAddAssistRepeat = Utils.findRequiredViewAsType(source, R.id.tv_add_assist_repeat, "field 'tvAddAssistRepeat'", TextView.class);
    target.btnAddAssistAdd = Utils.findRequiredViewAsType(source, R.id.btn_add_assist_add, "field 'btnAddAssistAdd'", Button.class);
    target.rlAddAssistDose = Utils.findRequiredViewAsType(source, R.id.rl_add_assist_dose, "field 'rlAddAssistDose'", RelativeLayout.class);
    target.rlAddAssistDays = Utils.findRequiredViewAsType(source, R.id.rl_add_assist_days, "field 'rlAddAssistDays'", RelativeLayout.class);
    target.rlAddAssistRepeat = Utils.findRequiredViewAsType(source, R.id.rl_add_assist_repeat, "field 'rlAddAssistRepeat'", RelativeLayout.class);
    target.commonArrowRight = Utils.findRequiredViewAsType(source, R.id.common_arrow_right, "field 'commonArrowRight'", ImageView.class);
    target.arrowRight = Utils.findRequiredViewAsType(source, R.id.arrow_right, "field 'arrowRight'", ImageView.class);
    target.commoArrowRight = Utils.findRequiredViewAsType(source, R.id.commo_arrow_right, "field 'commoArrowRight'", TextView.class);
    target.etAddAssistDays = Utils.findRequiredViewAsType(source, R.id.et_add_assist_days, "field 'etAddAssistDays'", EditText.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local so this.target can be cleared first while the local is still
    // used to null the activity's fields.
    AddMedicalAssistActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views; any code reading these
    // fields after unbind sees null.
    target.btnTitleLeft = null;
    target.btnTitleRight = null;
    target.textTitleCenter = null;
    target.btnTitleRight2 = null;
    target.edAddMedicalName = null;
    target.edAddMedicalFactory = null;
    target.tvAddAssistDose = null;
    target.tvAddAssistTime1 = null;
    target.rlAddAssistTime1 = null;
    target.tvAddAssistTime2 = null;
    target.rlAddAssistTime2 = null;
    target.tvAddAssistTime3 = null;
    target.rlAddAssistTime3 = null;
    target.tvAddAssistTime4 = null;
    target.rlAddAssistTime4 = null;
    target.tvAddAssistRepeat = null;
    target.btnAddAssistAdd = null;
    target.rlAddAssistDose = null;
    target.rlAddAssistDays = null;
    target.rlAddAssistRepeat = null;
    target.commonArrowRight = null;
    target.arrowRight = null;
    target.commoArrowRight = null;
    target.etAddAssistDays = null;
  }
}
