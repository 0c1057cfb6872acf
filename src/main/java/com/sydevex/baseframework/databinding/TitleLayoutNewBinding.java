/*
 * Abstract base of the title bar binding: it exposes the inflated views as final fields, plus a
 * bindable view model. Every inflate and bind factory passes R.layout.title_layout_new to
 * ViewDataBinding, so the data binding mapper picks the concrete class.
 */
package com.sydevex.baseframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydevex.baseframework.R;
import com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew;

/**
 * Binding of the title bar layout title_layout_new (root RelativeLayout vellator_actionbar with the
 * left button, the centre title and two right-hand buttons), bound to an ITitleLayoutNew.
 */
public abstract class TitleLayoutNewBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the inflated layout and never reassigned.
   */
  @NonNull
  public final TextView btnTitleLeft;

  @NonNull
  public final TextView btnTitleRight;

  @NonNull
  public final TextView btnTitleRight2;

  @NonNull
  public final TextView textTitleCenter;

  @NonNull
  public final RelativeLayout vellatorActionbar;

  /**
   * Null until setViewModel is called; getViewModel returns it as stored.
   */
  @Bindable
  protected ITitleLayoutNew mViewModel;

  /**
   * Argument order differs from field order: vellatorActionbar comes before textTitleCenter, so
   * callers must pass the views in this order.
   */
  protected TitleLayoutNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnTitleLeft, TextView btnTitleRight, TextView btnTitleRight2,
      RelativeLayout vellatorActionbar, TextView textTitleCenter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTitleLeft = btnTitleLeft;
    this.btnTitleRight = btnTitleRight;
    this.btnTitleRight2 = btnTitleRight2;
    this.vellatorActionbar = vellatorActionbar;
    this.textTitleCenter = textTitleCenter;
  }

  public abstract void setViewModel(@Nullable ITitleLayoutNew viewModel);

  @Nullable
  public ITitleLayoutNew getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TitleLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, which is null unless one has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as an Object (a DataBindingComponent or null).
   */
  @NonNull
  @Deprecated
  public static TitleLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; root may be null.
    return ViewDataBinding.<TitleLayoutNewBinding>inflateInternal(inflater, R.layout.title_layout_new, root, attachToRoot, component);
  }

  @NonNull
  public static TitleLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as an Object (a DataBindingComponent or null).
   */
  @NonNull
  @Deprecated
  public static TitleLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout_* attributes have no parent to apply to.
    return ViewDataBinding.<TitleLayoutNewBinding>inflateInternal(inflater, R.layout.title_layout_new, null, false, component);
  }

  public static TitleLayoutNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as an Object (a DataBindingComponent or null).
   */
  @Deprecated
  public static TitleLayoutNewBinding bind(@NonNull View view, @Nullable Object component) {
    // A view without the "layout/title_layout_new_0" tag makes the mapper throw rather than return
    // a wrong binding.
    return (TitleLayoutNewBinding)bind(component, view, R.layout.title_layout_new);
  }
}
