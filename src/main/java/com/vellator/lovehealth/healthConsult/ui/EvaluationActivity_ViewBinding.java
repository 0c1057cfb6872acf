/*
 * Binds the evaluation screen's views into EvaluationActivity's fields and routes clicks on the
 * close icon, the submit button and the empty area to its onViewClicked. The one-argument
 * constructor uses the window's decor view as the search root. Each lookup is required, so a
 * missing id fails at bind time with the quoted field name in the message. unbind clears the
 * fields and listeners and may run only once.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.google.android.flexbox.FlexboxLayout;

public class EvaluationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private EvaluationActivity target;

  /**
   * Views that received click listeners are kept so unbind can detach them; the empty area is held
   * only here, since the activity has no field for it.
   */
  private View view7f090136;

  private View view7f0900a0;

  private View view7f0909a2;

  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvaluationActivity_ViewBinding(final EvaluationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close, "field 'img' and method 'onViewClicked'");
    target.img = Utils.castView(view, R.id.close, "field 'img'", ImageView.class);
    view7f090136 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // passing one on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
    target.flexBoxLayout = Utils.findRequiredViewAsType(source, R.id.flex_box_layout, "field 'flexBoxLayout'", FlexboxLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditText.class);
    target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_text_nums, "field 'tvNums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    view7f0900a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_empty, "method 'onViewClicked'");
    view7f0909a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EvaluationActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.rating = null;
    target.tvMark = null;
    target.flexBoxLayout = null;
    target.editText = null;
    target.tvNums = null;
    target.btn = null;

    // Listeners are detached so the views no longer reference the activity through them.
    view7f090136.setOnClickListener(null);
    view7f090136 = null;
    view7f0900a0.setOnClickListener(null);
    view7f0900a0 = null;
    view7f0909a2.setOnClickListener(null);
    view7f0909a2 = null;
  }
}
