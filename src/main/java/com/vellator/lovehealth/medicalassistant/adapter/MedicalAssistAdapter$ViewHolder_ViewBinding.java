/*
 * Binds the view fields of a MedicalAssistAdapter.ViewHolder to the views inside an item layout,
 * and clears them again. The constructor fills the fields from the source view. unbind may run
 * only once; after that the holder's view fields are null.
 */
package com.vellator.lovehealth.medicalassistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class MedicalAssistAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared, so a second unbind throws.
   */
  private MedicalAssistAdapter.ViewHolder target;

  public MedicalAssistAdapter$ViewHolder_ViewBinding(MedicalAssistAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when its id is absent from source, and the typed lookups also throw when
    // the found view has another class, so the item layout must carry all five ids.
    target.tvItemAssistName = Utils.findRequiredViewAsType(source, R.id.tv_item_assist_name, "field 'tvItemAssistName'", TextView.class);
    target.tvItemAssistDose = Utils.findRequiredViewAsType(source, R.id.tv_item_assist_dose, "field 'tvItemAssistDose'", TextView.class);
    target.tvItemAssistDate = Utils.findRequiredViewAsType(source, R.id.tv_item_assist_date, "field 'tvItemAssistDate'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    MedicalAssistAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemAssistName = null;
    target.tvItemAssistDose = null;
    target.tvItemAssistDate = null;
    target.img = null;
    target.line = null;
  }
}
