/*
 * Gives typed access to the views of layout_course_learn_head: a background ImageView, a
 * ProgressBar, and two TextViews named tvProgress and tvTitle. The fields are final and are set
 * once in the constructor from the views the subclass passes in. Callers get instances only
 * through the static inflate and bind methods, which pass the layout id to ViewDataBinding. No
 * variables or setters are declared, so callers write to these views directly.
 */
package com.vellator.lovehealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellator.lovehealth.R;

/**
 * Binding of the layout layout_course_learn_head (generated the way the data-binding compiler does; fields are the
 * views with an id).
 */
public abstract class LayoutCourseLearnHeadBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivDetailBg;

  /**
   * progress is an android.widget.ProgressBar. tvProgress is a separate TextView, so updating one
   * does not change the other.
   */
  @NonNull
  public final android.widget.ProgressBar progress;

  @NonNull
  public final android.widget.TextView tvProgress;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Parameters follow field order, which is alphabetical, and are assigned as given.
   * _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected LayoutCourseLearnHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivDetailBg,
      android.widget.ProgressBar progress,
      android.widget.TextView tvProgress,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDetailBg = ivDetailBg;
    this.progress = progress;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot true, the inflated layout joins root. With false, root only supplies layout
   * parameters for the returned top view.
   */
  @NonNull
  public static LayoutCourseLearnHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is used as the binding component during inflation, where the non-deprecated
   * overloads pass DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  @Deprecated
  public static LayoutCourseLearnHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCourseLearnHeadBinding>inflateInternal(inflater, R.layout.layout_course_learn_head, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach. This fits a header view that a caller adds to
   * another view.
   */
  @NonNull
  public static LayoutCourseLearnHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCourseLearnHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCourseLearnHeadBinding>inflateInternal(inflater, R.layout.layout_course_learn_head, null, false, component);
  }

  /**
   * The view must be the root of a layout_course_learn_head layout that is already inflated. The
   * default component is used.
   */
  public static LayoutCourseLearnHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result of ViewDataBinding.bind for this layout id is cast to this type.
   */
  @Deprecated
  public static LayoutCourseLearnHeadBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutCourseLearnHeadBinding)bind(component, view, R.layout.layout_course_learn_head);
  }
}
