/*
 * Looks up six views of a ProjectManagerActivity, stores them in its fields, and clears them again
 * on unbind. The two-argument constructor searches any given root view. findRequiredViewAsType
 * fails when an id is missing or the view has another class, so each id here must exist in the
 * activity's layout.
 */
package com.vellator.lovehealth.main.servicehall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

/**
 * Binds ProjectManagerActivity's @BindView fields (ButterKnife's generated form). unbind() may be
 * called only once.
 */
public class ProjectManagerActivity_ViewBinding implements Unbinder {
  private ProjectManagerActivity target;

  public ProjectManagerActivity_ViewBinding(ProjectManagerActivity target) {
    // Searching the window's decor view means setContentView must already have run, otherwise the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectManagerActivity_ViewBinding(ProjectManagerActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'mBack'", TextView.class);
    target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'mTitleContent'", TextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", NestedScrollView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views. A field added to the
    // constructor needs a matching line here.
    target.mBack = null;
    target.mTitleContent = null;
    target.mImg = null;
    target.mRecyclerView = null;
    target.mContent = null;
    target.hint = null;
  }
}
