/*
 * Declares the typed view holder for the sport record screen, with one final field per view that
 * has an id plus a title view model that can be bound to it. Callers get an instance from an
 * inflate overload or from bind, and each of these resolves to the layout resource
 * activity_sport_record. The concrete subclass finds the views, hands them to the constructor here
 * and implements the abstract title setter. The getter and the setter share the protected
 * mTitleViewModel field.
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
 * Binding of the layout activity_sport_record (generated the way the data-binding compiler does; fields are the
 * views with an id, the title bar is bound to titleViewModel).
 */
public abstract class ActivitySportRecordBinding extends ViewDataBinding {
  /**
   * Each public view field is assigned once in the constructor and cannot be reassigned, so it
   * stays tied to the views of the inflated layout for the life of the binding.
   */
  @NonNull
  public final android.widget.Button btnSave;

  @NonNull
  public final android.widget.EditText etValue;

  @NonNull
  public final android.widget.EditText etValue2;

  @NonNull
  public final android.widget.FrameLayout flKedu;

  @NonNull
  public final android.widget.ImageView iv1;

  @NonNull
  public final android.widget.ImageView iv2;

  @NonNull
  public final android.widget.ImageView ivMid;

  @NonNull
  public final android.widget.ImageView keduImg;

  /**
   * This field has the project's own scroll view type, so the subclass's cast succeeds only if the
   * layout declares that exact class for the view with id kedu_value.
   */
  @NonNull
  public final com.vellator.lovehealth.view.MyScrollView keduValue;

  @NonNull
  public final android.widget.RelativeLayout rlInputStep;

  @NonNull
  public final android.widget.RelativeLayout rlInputTime;

  @NonNull
  public final android.widget.RelativeLayout rlNotes;

  @NonNull
  public final android.widget.RelativeLayout rlType;

  /**
   * This field is the TextView whose id is root, not the layout's root view; the root view comes
   * from getRoot().
   */
  @NonNull
  public final android.widget.TextView root;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvGluType;

  @NonNull
  public final android.widget.TextView tvDate;

  @NonNull
  public final android.widget.TextView tvHint;

  @NonNull
  public final android.widget.TextView tvHint2;

  @NonNull
  public final android.widget.TextView tvNotes;

  @NonNull
  public final android.widget.TextView tvStrength1;

  @NonNull
  public final android.widget.TextView tvStrength2;

  @NonNull
  public final android.widget.TextView tvStrength3;

  @NonNull
  public final android.widget.TextView tvStrength4;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvTypeStep;

  @NonNull
  public final android.widget.TextView tvTypeTime;

  @NonNull
  public final android.widget.TextView tvUnit;

  @NonNull
  public final android.widget.TextView tvUnit2;

  @NonNull
  public final android.widget.TextView viewCover;

  @Bindable
  protected com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew mTitleViewModel;

  /**
   * Parameters are positional, so the subclass must pass the views in exactly this order;
   * _localFieldCount is the number of observable fields the binding tracks and goes straight to
   * ViewDataBinding.
   */
  protected ActivitySportRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnSave,
      android.widget.EditText etValue,
      android.widget.EditText etValue2,
      android.widget.FrameLayout flKedu,
      android.widget.ImageView iv1,
      android.widget.ImageView iv2,
      android.widget.ImageView ivMid,
      android.widget.ImageView keduImg,
      com.vellator.lovehealth.view.MyScrollView keduValue,
      android.widget.RelativeLayout rlInputStep,
      android.widget.RelativeLayout rlInputTime,
      android.widget.RelativeLayout rlNotes,
      android.widget.RelativeLayout rlType,
      android.widget.TextView root,
      androidx.recyclerview.widget.RecyclerView rvGluType,
      android.widget.TextView tvDate,
      android.widget.TextView tvHint,
      android.widget.TextView tvHint2,
      android.widget.TextView tvNotes,
      android.widget.TextView tvStrength1,
      android.widget.TextView tvStrength2,
      android.widget.TextView tvStrength3,
      android.widget.TextView tvStrength4,
      android.widget.TextView tvTime,
      android.widget.TextView tvTypeStep,
      android.widget.TextView tvTypeTime,
      android.widget.TextView tvUnit,
      android.widget.TextView tvUnit2,
      android.widget.TextView viewCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.etValue = etValue;
    this.etValue2 = etValue2;
    this.flKedu = flKedu;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ivMid = ivMid;
    this.keduImg = keduImg;
    this.keduValue = keduValue;
    this.rlInputStep = rlInputStep;
    this.rlInputTime = rlInputTime;
    this.rlNotes = rlNotes;
    this.rlType = rlType;
    this.root = root;
    this.rvGluType = rvGluType;
    this.tvDate = tvDate;
    this.tvHint = tvHint;
    this.tvHint2 = tvHint2;
    this.tvNotes = tvNotes;
    this.tvStrength1 = tvStrength1;
    this.tvStrength2 = tvStrength2;
    this.tvStrength3 = tvStrength3;
    this.tvStrength4 = tvStrength4;
    this.tvTime = tvTime;
    this.tvTypeStep = tvTypeStep;
    this.tvTypeTime = tvTypeTime;
    this.tvUnit = tvUnit;
    this.tvUnit2 = tvUnit2;
    this.viewCover = viewCover;
  }

  /**
   * The implementation also marks the binding dirty and schedules a rebind, so a caller should use
   * this setter rather than writing the field.
   */
  public abstract void setTitleViewModel(@Nullable com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew titleViewModel);

  @Nullable
  public com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew getTitleViewModel() {
    // Returns whatever the setter last stored, which is null until a title view model has been
    // set.
    return mTitleViewModel;
  }

  @NonNull
  public static ActivitySportRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component that DataBindingUtil holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySportRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivitySportRecordBinding>inflateInternal(inflater, R.layout.activity_sport_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySportRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the four-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySportRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag leave the inflated view detached, so the caller must add
    // getRoot() to a view tree.
    return ViewDataBinding.<ActivitySportRecordBinding>inflateInternal(inflater, R.layout.activity_sport_record, null, false, component);
  }

  public static ActivitySportRecordBinding bind(@NonNull View view) {
    // Binds a view that already exists instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySportRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_sport_record, because the
    // lookup is made by that layout id.
    return (ActivitySportRecordBinding)bind(component, view, R.layout.activity_sport_record);
  }
}
