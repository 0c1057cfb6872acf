/*
 * Declares the three views with ids in the activity_hw_wear_install layout as final fields, and
 * the static entry points that produce a binding for that layout. The inflate overloads go to
 * ViewDataBinding.inflateInternal and the bind overloads to ViewDataBinding.bind, all with
 * R.layout.activity_hw_wear_install. The concrete binding sets the fields once through the
 * protected constructor, with no bindable variables.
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
 * Binding of the layout activity_hw_wear_install (generated the way the data-binding compiler does; fields are the
 * views with an id).
 */
public abstract class ActivityHwWearInstallBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnLeft;

  @NonNull
  public final android.widget.TextView btnRight;

  @NonNull
  public final android.widget.TextView content;

  /**
   * Stores the views exactly as the subclass passes them. _localFieldCount tells ViewDataBinding
   * how many observable fields to watch.
   */
  protected ActivityHwWearInstallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnLeft,
      android.widget.TextView btnRight,
      android.widget.TextView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.content = content;
  }

  @NonNull
  public static ActivityHwWearInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component. root only supplies layout parameters unless
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHwWearInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and binds the new tree in one call, and the generic argument types the
    // result.
    return ViewDataBinding.<ActivityHwWearInstallBinding>inflateInternal(inflater, R.layout.activity_hw_wear_install, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHwWearInstallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view is left unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHwWearInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach mean no layout parameters are taken from a parent.
    return ViewDataBinding.<ActivityHwWearInstallBinding>inflateInternal(inflater, R.layout.activity_hw_wear_install, null, false, component);
  }

  public static ActivityHwWearInstallBinding bind(@NonNull View view) {
    // Uses the default component to bind a tree that already exists.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHwWearInstallBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root inflated from activity_hw_wear_install, since the same
    // layout id selects the binding.
    return (ActivityHwWearInstallBinding)bind(component, view, R.layout.activity_hw_wear_install);
  }
}
