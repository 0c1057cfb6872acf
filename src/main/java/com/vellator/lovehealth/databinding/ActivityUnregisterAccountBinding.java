/*
 * Declares the typed view holder for the account unregister screen, with final fields for the
 * content container and the contact text view and a bindable title view model. Every inflate
 * overload, like bind, resolves to the layout resource activity_unregister_account. The concrete
 * subclass passes the found views to the constructor and implements the title setter.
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
 * Binding of the layout activity_unregister_account (generated the way the data-binding compiler does; fields are the
 * views with an id, the title bar is bound to titleViewModel).
 */
public abstract class ActivityUnregisterAccountBinding extends ViewDataBinding {
  /**
   * Set once from the subclass's bindings array and final after that.
   */
  @NonNull
  public final android.widget.TextView contact;

  @NonNull
  public final android.widget.LinearLayout content;

  @Bindable
  protected com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew mTitleViewModel;

  /**
   * The subclass must pass contact before content, in this order.
   */
  protected ActivityUnregisterAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView contact,
      android.widget.LinearLayout content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contact = contact;
    this.content = content;
  }

  /**
   * The implementation also forwards the model to the included title bar at the next rebind.
   */
  public abstract void setTitleViewModel(@Nullable com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew titleViewModel);

  @Nullable
  public com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew getTitleViewModel() {
    // Null until setTitleViewModel has been called.
    return mTitleViewModel;
  }

  @NonNull
  public static ActivityUnregisterAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves to the default component and then to the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUnregisterAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<ActivityUnregisterAccountBinding>inflateInternal(inflater, R.layout.activity_unregister_account, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUnregisterAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUnregisterAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach getRoot() itself.
    return ViewDataBinding.<ActivityUnregisterAccountBinding>inflateInternal(inflater, R.layout.activity_unregister_account, null, false, component);
  }

  public static ActivityUnregisterAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUnregisterAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_unregister_account, since the lookup
    // uses that layout id.
    return (ActivityUnregisterAccountBinding)bind(component, view, R.layout.activity_unregister_account);
  }
}
