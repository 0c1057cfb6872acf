/*
 * Gives typed access to the views of the layout activity_bloodpress_record and to one bindable
 * title view model. Every static inflate and bind factory ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with this layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass fills each view field once, through
 * the protected constructor, and implements setTitleViewModel. The view fields are final, so they
 * stay valid for the life of the binding, while the title view model can be replaced at any time
 * through the setter.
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
 * Binding of the layout activity_bloodpress_record (generated the way the data-binding compiler does; fields are the
 * views with an id, the title bar is bound to titleViewModel).
 */
public abstract class ActivityBloodpressRecordBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnSave;

  /**
   * etValue, etValueLow and etValueHr start three parallel groups: no suffix, Low and Hr. Each
   * group has an EditText, a MyScrollView, a kedu ImageView, iv1, iv2 and mid ImageViews, and a
   * hint and a unit TextView. viewCover, viewCover2 and viewCover3 add one more TextView apiece.
   */
  @NonNull
  public final android.widget.EditText etValue;

  @NonNull
  public final android.widget.EditText etValueHr;

  @NonNull
  public final android.widget.EditText etValueLow;

  @NonNull
  public final android.widget.FrameLayout flRuleHr;

  @NonNull
  public final android.widget.ImageView iv1;

  @NonNull
  public final android.widget.ImageView iv1Hr;

  @NonNull
  public final android.widget.ImageView iv1Low;

  @NonNull
  public final android.widget.ImageView iv2;

  @NonNull
  public final android.widget.ImageView iv2Hr;

  @NonNull
  public final android.widget.ImageView iv2Low;

  @NonNull
  public final android.widget.ImageView ivHrDirec;

  @NonNull
  public final android.widget.ImageView ivMid;

  @NonNull
  public final android.widget.ImageView ivMidHr;

  @NonNull
  public final android.widget.ImageView ivMidLow;

  @NonNull
  public final android.widget.ImageView keduImg;

  @NonNull
  public final android.widget.ImageView keduImgHr;

  @NonNull
  public final android.widget.ImageView keduImgLow;

  @NonNull
  public final com.vellator.lovehealth.view.MyScrollView keduValue;

  @NonNull
  public final com.vellator.lovehealth.view.MyScrollView keduValueHr;

  @NonNull
  public final com.vellator.lovehealth.view.MyScrollView keduValueLow;

  @NonNull
  public final android.widget.RelativeLayout rlNotes;

  /**
   * This TextView carries the layout id root. It is not the binding's root view, which getRoot()
   * returns and which is the layout's outer container.
   */
  @NonNull
  public final android.widget.TextView root;

  @NonNull
  public final android.widget.TextView tvDate;

  @NonNull
  public final android.widget.TextView tvHint;

  @NonNull
  public final android.widget.TextView tvHintHr;

  @NonNull
  public final android.widget.TextView tvHintLow;

  @NonNull
  public final android.widget.TextView tvNotes;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvUnit;

  @NonNull
  public final android.widget.TextView tvUnitHr;

  @NonNull
  public final android.widget.TextView tvUnitLow;

  @NonNull
  public final android.widget.TextView viewCover;

  @NonNull
  public final android.widget.TextView viewCover2;

  @NonNull
  public final android.widget.TextView viewCover3;

  @Bindable
  protected com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew mTitleViewModel;

  protected ActivityBloodpressRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnSave,
      android.widget.EditText etValue,
      android.widget.EditText etValueHr,
      android.widget.EditText etValueLow,
      android.widget.FrameLayout flRuleHr,
      android.widget.ImageView iv1,
      android.widget.ImageView iv1Hr,
      android.widget.ImageView iv1Low,
      android.widget.ImageView iv2,
      android.widget.ImageView iv2Hr,
      android.widget.ImageView iv2Low,
      android.widget.ImageView ivHrDirec,
      android.widget.ImageView ivMid,
      android.widget.ImageView ivMidHr,
      android.widget.ImageView ivMidLow,
      android.widget.ImageView keduImg,
      android.widget.ImageView keduImgHr,
      android.widget.ImageView keduImgLow,
      com.vellator.lovehealth.view.MyScrollView keduValue,
      com.vellator.lovehealth.view.MyScrollView keduValueHr,
      com.vellator.lovehealth.view.MyScrollView keduValueLow,
      android.widget.RelativeLayout rlNotes,
      android.widget.TextView root,
      android.widget.TextView tvDate,
      android.widget.TextView tvHint,
      android.widget.TextView tvHintHr,
      android.widget.TextView tvHintLow,
      android.widget.TextView tvNotes,
      android.widget.TextView tvTime,
      android.widget.TextView tvUnit,
      android.widget.TextView tvUnitHr,
      android.widget.TextView tvUnitLow,
      android.widget.TextView viewCover,
      android.widget.TextView viewCover2,
      android.widget.TextView viewCover3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.etValue = etValue;
    this.etValueHr = etValueHr;
    this.etValueLow = etValueLow;
    this.flRuleHr = flRuleHr;
    this.iv1 = iv1;
    this.iv1Hr = iv1Hr;
    this.iv1Low = iv1Low;
    this.iv2 = iv2;
    this.iv2Hr = iv2Hr;
    this.iv2Low = iv2Low;
    this.ivHrDirec = ivHrDirec;
    this.ivMid = ivMid;
    this.ivMidHr = ivMidHr;
    this.ivMidLow = ivMidLow;
    this.keduImg = keduImg;
    this.keduImgHr = keduImgHr;
    this.keduImgLow = keduImgLow;
    this.keduValue = keduValue;
    this.keduValueHr = keduValueHr;
    this.keduValueLow = keduValueLow;
    this.rlNotes = rlNotes;
    this.root = root;
    this.tvDate = tvDate;
    this.tvHint = tvHint;
    this.tvHintHr = tvHintHr;
    this.tvHintLow = tvHintLow;
    this.tvNotes = tvNotes;
    this.tvTime = tvTime;
    this.tvUnit = tvUnit;
    this.tvUnitHr = tvUnitHr;
    this.tvUnitLow = tvUnitLow;
    this.viewCover = viewCover;
    this.viewCover2 = viewCover2;
    this.viewCover3 = viewCover3;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind. Passing null hands null
   * to the title bar on the next binding pass.
   */
  public abstract void setTitleViewModel(@Nullable com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew titleViewModel);

  /**
   * Returns whatever the last setTitleViewModel call stored, or null before any call.
   */
  @Nullable
  public com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew getTitleViewModel() {
    return mTitleViewModel;
  }

  /**
   * As with LayoutInflater, the new tree is added to root only when attachToRoot is true and root
   * is non-null.
   */
  @NonNull
  public static ActivityBloodpressRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same inflation with an explicit component, which the data-binding runtime consults for binding
   * adapters.
   */
  @NonNull
  @Deprecated
  public static ActivityBloodpressRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBloodpressRecordBinding>inflateInternal(inflater, R.layout.activity_bloodpress_record, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() in a
   * container itself.
   */
  @NonNull
  public static ActivityBloodpressRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBloodpressRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBloodpressRecordBinding>inflateInternal(inflater, R.layout.activity_bloodpress_record, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_bloodpress_record. The result is cast to this
   * type, so the view must come from that layout.
   */
  public static ActivityBloodpressRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBloodpressRecordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBloodpressRecordBinding)bind(component, view, R.layout.activity_bloodpress_record);
  }
}
