/*
 * Connects NoPufaAccountActivity's back button, title and next button to views in its layout,
 * searching the window's decor view unless another source view is passed. unbind nulls the target
 * and these fields, and throws IllegalStateException on a second call.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class NoPufaAccountActivity_ViewBinding implements Unbinder {
  private NoPufaAccountActivity target;

  public NoPufaAccountActivity_ViewBinding(NoPufaAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoPufaAccountActivity_ViewBinding(NoPufaAccountActivity target, View source) {
    this.target = target;

    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    // btn_next is looked up as a Button, so the view with that id must be a Button.
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
  }

  @Override
  public void unbind() {
    NoPufaAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_title_left = null;
    target.text_title_center = null;
    target.btn_next = null;
  }
}
