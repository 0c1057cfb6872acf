package com.vellator.lovehealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydevex.baseframework.databinding.TitleLayoutNewBinding;
import com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew;
import com.vellator.lovehealth.R;

/**
 * Binding of activity_unregister_account (account cancellation): the included title bar and the
 * "contact us" entry, bound to an ITitleLayoutNew for the title.
 */
public abstract class ActivityUnregisterAccountBinding extends ViewDataBinding {
  @NonNull
  public final TextView contact;

  @NonNull
  public final TitleLayoutNewBinding titleLayout;

  @Bindable
  protected ITitleLayoutNew mTitleViewModel;

  protected ActivityUnregisterAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contact, TitleLayoutNewBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contact = contact;
    this.titleLayout = titleLayout;
  }

  public abstract void setTitleViewModel(@Nullable ITitleLayoutNew titleViewModel);

  @Nullable
  public ITitleLayoutNew getTitleViewModel() {
    return mTitleViewModel;
  }

  @NonNull
  public static ActivityUnregisterAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityUnregisterAccountBinding>inflateInternal(inflater,
        R.layout.activity_unregister_account, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityUnregisterAccountBinding bind(@NonNull View view) {
    return (ActivityUnregisterAccountBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.activity_unregister_account);
  }
}
