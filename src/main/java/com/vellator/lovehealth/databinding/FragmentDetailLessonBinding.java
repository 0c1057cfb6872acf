/*
 * Gives typed access to the only view with an id in fragment_detail_lesson, a RecyclerView,
 * through a final field set once in the constructor. Callers get instances only through the static
 * inflate and bind methods, and each of them names that layout for ViewDataBinding. No variables
 * are declared, so callers set up the list themselves, for example its adapter and layout manager.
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
 * Binding of the layout fragment_detail_lesson (generated the way the data-binding compiler does; fields are the
 * views with an id).
 */
public abstract class FragmentDetailLessonBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * recyclerView is stored as given. _localFieldCount is passed unchanged to ViewDataBinding.
   */
  protected FragmentDetailLessonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * With attachToRoot true, the inflated layout is added to root. With false, root only shapes the
   * layout parameters.
   */
  @NonNull
  public static FragmentDetailLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is used as the binding component during inflation, where the non-deprecated
   * overloads use the default one.
   */
  @NonNull
  @Deprecated
  public static FragmentDetailLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailLessonBinding>inflateInternal(inflater, R.layout.fragment_detail_lesson, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach. The caller decides where getRoot() goes.
   */
  @NonNull
  public static FragmentDetailLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailLessonBinding>inflateInternal(inflater, R.layout.fragment_detail_lesson, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_detail_lesson layout.
   */
  public static FragmentDetailLessonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailLessonBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDetailLessonBinding)bind(component, view, R.layout.fragment_detail_lesson);
  }
}
