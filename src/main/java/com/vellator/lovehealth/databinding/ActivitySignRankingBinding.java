/*
 * Declares the binding for activity_sign_ranking, which exposes the list's RecyclerView plus one
 * bindable variable, a title view model of type ITitleLayoutNew. The static inflate and bind
 * helpers reach ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_sign_ranking. Setting the model is left to the subclass through the abstract
 * setTitleViewModel, while the getter reads the protected field the subclass writes.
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
 * Binding of the layout activity_sign_ranking (generated the way the data-binding compiler does; fields are the
 * views with an id, the title bar is bound to titleViewModel).
 */
public abstract class ActivitySignRankingBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @Bindable
  protected com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew mTitleViewModel;

  /**
   * Only the RecyclerView is a field here. The included title bar is held by the subclass.
   */
  protected ActivitySignRankingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * Abstract so the subclass can mark its own dirty bit and schedule a rebind along with storing
   * the value.
   */
  public abstract void setTitleViewModel(@Nullable com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew titleViewModel);

  @Nullable
  public com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew getTitleViewModel() {
    return mTitleViewModel;
  }

  @NonNull
  public static ActivitySignRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. root supplies layout parameters, and is the parent
    // only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and binds the new tree in one step.
    return ViewDataBinding.<ActivitySignRankingBinding>inflateInternal(inflater, R.layout.activity_sign_ranking, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach mean the new root has no layout parameters from a parent.
    return ViewDataBinding.<ActivitySignRankingBinding>inflateInternal(inflater, R.layout.activity_sign_ranking, null, false, component);
  }

  public static ActivitySignRankingBinding bind(@NonNull View view) {
    // Binds a tree that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySignRankingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding, so view should be the root of an activity_sign_ranking
    // tree.
    return (ActivitySignRankingBinding)bind(component, view, R.layout.activity_sign_ranking);
  }
}
