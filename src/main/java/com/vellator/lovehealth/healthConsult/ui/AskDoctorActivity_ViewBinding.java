/*
 * Binds the two title TextViews of AskDoctorActivity by id and clears them again on unbind.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class AskDoctorActivity_ViewBinding implements Unbinder {
  private AskDoctorActivity target;

  public AskDoctorActivity_ViewBinding(AskDoctorActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public AskDoctorActivity_ViewBinding(AskDoctorActivity target, View source) {
    this.target = target;

    // This throws if the id is absent or is not a TextView, and the quoted text names the field in
    // the error.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AskDoctorActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
  }
}
