/*
 * Declares the views of the activity_ecg_trend_full layout as final fields and offers static ways
 * to obtain a binding, either by inflating a new tree or by binding one already inflated. Every
 * entry point ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_ecg_trend_full. The concrete binding those return fills the four fields once,
 * through the protected constructor.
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
 * Binding of the layout activity_ecg_trend_full (generated the way the data-binding compiler does; fields are the
 * views with an id).
 */
public abstract class ActivityEcgTrendFullBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnTitleLeft;

  @NonNull
  public final com.github.mikephil.charting.charts.LineChart chart;

  @NonNull
  public final android.widget.TextView tvHr;

  @NonNull
  public final android.widget.TextView tvTime;

  /**
   * _localFieldCount is the number of observable fields the binding watches. Each view is assigned
   * once here, so a field keeps the view found when the tree was inflated or bound.
   */
  protected ActivityEcgTrendFullBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnTitleLeft,
      com.github.mikephil.charting.charts.LineChart chart,
      android.widget.TextView tvHr,
      android.widget.TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTitleLeft = btnTitleLeft;
    this.chart = chart;
    this.tvHr = tvHr;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ActivityEcgTrendFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. With attachToRoot false, root only supplies layout
    // parameters, and the caller must add the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEcgTrendFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one step, and the generic parameter types the result as this class.
    return ViewDataBinding.<ActivityEcgTrendFullBinding>inflateInternal(inflater, R.layout.activity_ecg_trend_full, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEcgTrendFullBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout parameters from one and is left
    // unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEcgTrendFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEcgTrendFullBinding>inflateInternal(inflater, R.layout.activity_ecg_trend_full, null, false, component);
  }

  public static ActivityEcgTrendFullBinding bind(@NonNull View view) {
    // Binds a tree that was already inflated, with no new inflation. The view passed in should be
    // the root of an activity_ecg_trend_full tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEcgTrendFullBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the same layout id as inflate, so the result is cast to this type.
    return (ActivityEcgTrendFullBinding)bind(component, view, R.layout.activity_ecg_trend_full);
  }
}
