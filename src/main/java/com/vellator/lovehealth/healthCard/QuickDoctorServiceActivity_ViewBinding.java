/*
 * Connects QuickDoctorServiceActivity's three annotated view fields to the views with matching ids
 * and clears them again. The one-argument constructor searches the activity's decor view, so it
 * must run after setContentView. Each lookup fails if the id is missing or the view has another
 * type, and names the field in the message. unbind works once: it drops the target first, so a
 * second call throws IllegalStateException.
 */
package com.vellator.lovehealth.healthCard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class QuickDoctorServiceActivity_ViewBinding implements Unbinder {
  private QuickDoctorServiceActivity target;

  public QuickDoctorServiceActivity_ViewBinding(QuickDoctorServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuickDoctorServiceActivity_ViewBinding(QuickDoctorServiceActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
  }

  @Override
  public void unbind() {
    QuickDoctorServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.btnTitleLeft = null;
    target.textTitleCenter = null;
  }
}
