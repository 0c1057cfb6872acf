/*
 * Assigns PersonItemActivity's two title-bar fields from the layout when ButterKnife.bind runs and
 * sets them back to null in unbind. A second unbind throws IllegalStateException.
 */
package com.vellator.lovehealth.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class PersonItemActivity_ViewBinding implements Unbinder {
  private PersonItemActivity target;

  public PersonItemActivity_ViewBinding(PersonItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonItemActivity_ViewBinding(PersonItemActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
  }
}
