/*
 * Declares the typed view holder for the uric acid record screen, with one final field per view
 * that has an id plus a bindable title view model. Every inflate overload, like bind, resolves to
 * the layout resource activity_uricacid_record. The concrete subclass collects the views, passes
 * them positionally to the constructor and implements the abstract title setter. The getter and
 * the setter share the protected mTitleViewModel field.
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
 * Binding of the layout activity_uricacid_record (generated the way the data-binding compiler does; fields are the
 * views with an id, the title bar is bound to titleViewModel).
 */
public abstract class ActivityUricacidRecordBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnSave;

  @NonNull
  public final android.widget.EditText etValue;

  @NonNull
  public final android.widget.ImageView iv1;

  @NonNull
  public final android.widget.ImageView iv2;

  @NonNull
  public final android.widget.ImageView ivMid;

  @NonNull
  public final android.widget.ImageView keduImg;

  /**
   * The scroll view has the project's own type, so the cast succeeds only if the layout declares
   * that class for the id kedu_value.
   */
  @NonNull
  public final com.vellator.lovehealth.view.MyScrollView keduValue;

  @NonNull
  public final android.widget.RelativeLayout rlNotes;

  /**
   * The TextView with id root, which is distinct from the layout root returned by getRoot().
   */
  @NonNull
  public final android.widget.TextView root;

  @NonNull
  public final android.widget.TextView tvDate;

  @NonNull
  public final android.widget.TextView tvHint;

  @NonNull
  public final android.widget.TextView tvNotes;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvUnit;

  @NonNull
  public final android.widget.TextView viewCover;

  @Bindable
  protected com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew mTitleViewModel;

  /**
   * The subclass must pass the views in exactly this order; _localFieldCount is the number of
   * observable fields to track and goes straight to ViewDataBinding.
   */
  protected ActivityUricacidRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnSave,
      android.widget.EditText etValue,
      android.widget.ImageView iv1,
      android.widget.ImageView iv2,
      android.widget.ImageView ivMid,
      android.widget.ImageView keduImg,
      com.vellator.lovehealth.view.MyScrollView keduValue,
      android.widget.RelativeLayout rlNotes,
      android.widget.TextView root,
      android.widget.TextView tvDate,
      android.widget.TextView tvHint,
      android.widget.TextView tvNotes,
      android.widget.TextView tvTime,
      android.widget.TextView tvUnit,
      android.widget.TextView viewCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.etValue = etValue;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ivMid = ivMid;
    this.keduImg = keduImg;
    this.keduValue = keduValue;
    this.rlNotes = rlNotes;
    this.root = root;
    this.tvDate = tvDate;
    this.tvHint = tvHint;
    this.tvNotes = tvNotes;
    this.tvTime = tvTime;
    this.tvUnit = tvUnit;
    this.viewCover = viewCover;
  }

  /**
   * The implementation marks the binding dirty and schedules a rebind, which forwards the model to
   * the title bar.
   */
  public abstract void setTitleViewModel(@Nullable com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew titleViewModel);

  @Nullable
  public com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew getTitleViewModel() {
    // Returns the last value set, or null before any set.
    return mTitleViewModel;
  }

  @NonNull
  public static ActivityUricacidRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, then the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUricacidRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false the new view is not added to root; root then only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityUricacidRecordBinding>inflateInternal(inflater, R.layout.activity_uricacid_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUricacidRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUricacidRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and with no parent, so the caller must add getRoot() to a view tree.
    return ViewDataBinding.<ActivityUricacidRecordBinding>inflateInternal(inflater, R.layout.activity_uricacid_record, null, false, component);
  }

  public static ActivityUricacidRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUricacidRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_uricacid_record, because the lookup is
    // made by that layout id.
    return (ActivityUricacidRecordBinding)bind(component, view, R.layout.activity_uricacid_record);
  }
}
