/*
 * Looks up the six views used by HealthCardActivationActivity and assigns them to its
 * package-visible fields: the title bar buttons, the history link, the code input and the activate
 * button. unbind later sets each field back to null. Butter Knife's findRequiredViewAsType throws
 * when an id is absent from the tree or the view does not have the requested class. Because of
 * that, a layout change that renames or retypes any of these views fails at bind time rather than
 * later.
 */
package com.vellator.lovehealth.healthCard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class HealthCardActivationActivity_ViewBinding implements Unbinder {
  private HealthCardActivationActivity target;

  public HealthCardActivationActivity_ViewBinding(HealthCardActivationActivity target) {
    // The decor view is used as the root, so setContentView must run before binding, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  public HealthCardActivationActivity_ViewBinding(HealthCardActivationActivity target,
      View source) {
    this.target = target;

    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.mHistoryCard = Utils.findRequiredViewAsType(source, R.id.history_card, "field 'mHistoryCard'", TextView.class);
    target.mInputCode = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'mInputCode'", EditText.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    // This lookup alone expects a Button, matching the field's declared type. The other five views
    // are bound as TextView or EditText.
    target.mActivation = Utils.findRequiredViewAsType(source, R.id.btn_card_activation, "field 'mActivation'", Button.class);
  }

  @Override
  public void unbind() {
    HealthCardActivationActivity target = this.target;
    // Clearing target first makes any later unbind call throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.mHistoryCard = null;
    target.mInputCode = null;
    target.textTitleCenter = null;
    target.btnTitleRight = null;
    target.mActivation = null;
  }
}
