/*
 * Gives typed access to the thirteen id'd views of the layout activity_bluetooth_device_list.
 * Unlike the record screens, it has no bindable variable, so it has no setter and no getter. The
 * inflate and bind factories all pass this layout id to ViewDataBinding, using
 * DataBindingUtil.getDefaultComponent() when no component is given. A subclass supplies the views
 * through the protected constructor, and the final fields keep them for the binding's lifetime.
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
 * Binding of the layout activity_bluetooth_device_list (generated the way the data-binding compiler does; fields are the
 * views with an id).
 */
public abstract class ActivityBluetoothDeviceListBinding extends ViewDataBinding {
  /**
   * btnMeasure is declared as a TextView, not a Button, so only TextView methods are available
   * through this field.
   */
  @NonNull
  public final android.widget.TextView btnMeasure;

  @NonNull
  public final android.widget.TextView btnTitleLeft;

  @NonNull
  public final android.widget.ImageView ivDeviceLogo;

  /**
   * The ListView's adapter is not set by this binding and must be attached by its user.
   */
  @NonNull
  public final android.widget.ListView list;

  @NonNull
  public final android.widget.RelativeLayout rlBindedlist;

  @NonNull
  public final android.widget.TextView textTitleCenter;

  /**
   * tv1201, tv1202, tv181 and tv182 are four separate TextViews, kept in the same alphabetical
   * order as the constructor parameters.
   */
  @NonNull
  public final android.widget.TextView tv1201;

  @NonNull
  public final android.widget.TextView tv1202;

  @NonNull
  public final android.widget.TextView tv181;

  @NonNull
  public final android.widget.TextView tv182;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvNum;

  @NonNull
  public final android.widget.TextView tvState;

  /**
   * Arguments must be passed in field order. This constructor only stores them.
   */
  protected ActivityBluetoothDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnMeasure,
      android.widget.TextView btnTitleLeft,
      android.widget.ImageView ivDeviceLogo,
      android.widget.ListView list,
      android.widget.RelativeLayout rlBindedlist,
      android.widget.TextView textTitleCenter,
      android.widget.TextView tv1201,
      android.widget.TextView tv1202,
      android.widget.TextView tv181,
      android.widget.TextView tv182,
      android.widget.TextView tvName,
      android.widget.TextView tvNum,
      android.widget.TextView tvState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMeasure = btnMeasure;
    this.btnTitleLeft = btnTitleLeft;
    this.ivDeviceLogo = ivDeviceLogo;
    this.list = list;
    this.rlBindedlist = rlBindedlist;
    this.textTitleCenter = textTitleCenter;
    this.tv1201 = tv1201;
    this.tv1202 = tv1202;
    this.tv181 = tv181;
    this.tv182 = tv182;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvState = tvState;
  }

  /**
   * As with LayoutInflater, the tree is added to root only when attachToRoot is true and root is
   * non-null.
   */
  @NonNull
  public static ActivityBluetoothDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBluetoothDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBluetoothDeviceListBinding>inflateInternal(inflater, R.layout.activity_bluetooth_device_list, root, attachToRoot, component);
  }

  /**
   * Without a parent, the caller must place getRoot() in a container.
   */
  @NonNull
  public static ActivityBluetoothDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBluetoothDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBluetoothDeviceListBinding>inflateInternal(inflater, R.layout.activity_bluetooth_device_list, null, false, component);
  }

  /**
   * The view must come from activity_bluetooth_device_list, since the result is cast to this type.
   */
  public static ActivityBluetoothDeviceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBluetoothDeviceListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBluetoothDeviceListBinding)bind(component, view, R.layout.activity_bluetooth_device_list);
  }
}
