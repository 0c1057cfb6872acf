/*
 * Holds typed, public references to the views of the activity_ecg_notify layout: a notice button,
 * date and time rows with their texts, and a SwitchButton. It also holds a bindable title view
 * model for the title bar. A subclass supplies the views through the protected constructor and
 * implements setTitleViewModel. The static inflate and bind overloads route to ViewDataBinding
 * with this layout id, using DataBindingUtil's default component when none is given.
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
 * Binding of the layout activity_ecg_notify (generated the way the data-binding compiler does; fields are the
 * views with an id, the title bar is bound to titleViewModel).
 */
public abstract class ActivityEcgNotifyBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnNotice;

  @NonNull
  public final android.widget.RelativeLayout rlDate;

  @NonNull
  public final android.widget.RelativeLayout rlTime;

  /**
   * A SwitchButton from the com.suke.widget library. The binding exposes it, and listeners must be
   * set by the caller.
   */
  @NonNull
  public final com.suke.widget.SwitchButton sw;

  @NonNull
  public final android.widget.TextView tvDate;

  @NonNull
  public final android.widget.TextView tvTime;

  @Bindable
  protected com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew mTitleViewModel;

  /**
   * The views arrive already cast, in this parameter order, which the subclass must keep.
   */
  protected ActivityEcgNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnNotice,
      android.widget.RelativeLayout rlDate,
      android.widget.RelativeLayout rlTime,
      com.suke.widget.SwitchButton sw,
      android.widget.TextView tvDate,
      android.widget.TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNotice = btnNotice;
    this.rlDate = rlDate;
    this.rlTime = rlTime;
    this.sw = sw;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
  }

  /**
   * Implemented by the subclass, which stores the value and requests a rebind.
   */
  public abstract void setTitleViewModel(@Nullable com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew titleViewModel);

  @Nullable
  public com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew getTitleViewModel() {
    // Returns null until a title view model has been set.
    return mTitleViewModel;
  }

  @NonNull
  public static ActivityEcgNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEcgNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_ecg_notify under the given parent, attaching it only when attachToRoot is
    // true.
    return ViewDataBinding.<ActivityEcgNotifyBinding>inflateInternal(inflater, R.layout.activity_ecg_notify, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEcgNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEcgNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is not yet in any container.
    return ViewDataBinding.<ActivityEcgNotifyBinding>inflateInternal(inflater, R.layout.activity_ecg_notify, null, false, component);
  }

  public static ActivityEcgNotifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEcgNotifyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_ecg_notify. A view from another layout
    // makes it fail.
    return (ActivityEcgNotifyBinding)bind(component, view, R.layout.activity_ecg_notify);
  }
}
