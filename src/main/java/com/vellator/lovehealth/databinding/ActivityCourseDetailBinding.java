/*
 * Holds typed, public references to the id-bearing views of the activity_course_detail layout:
 * title texts, a header image, a TabLayout with a ViewPager, and a bottom bar. The layout declares
 * no variables, so the class has no bindable state. The protected constructor receives the views
 * from the subclass. The static inflate and bind overloads create or attach a binding for this
 * layout id, and the overloads without a component use DataBindingUtil's default component.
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
 * Binding of the layout activity_course_detail (generated the way the data-binding compiler does; fields are the
 * views with an id).
 */
public abstract class ActivityCourseDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnTitleLeft;

  @NonNull
  public final android.widget.ImageView ivDetailBg;

  @NonNull
  public final android.widget.LinearLayout llBottom;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final android.widget.TextView textTitleCenter;

  @NonNull
  public final android.widget.TextView tvClassTime;

  @NonNull
  public final android.widget.TextView tvPerson;

  @NonNull
  public final android.widget.TextView tvState;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * The subclass passes the views already cast, in this exact parameter order. _localFieldCount is
   * the number of observable fields the subclass tracks.
   */
  protected ActivityCourseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnTitleLeft,
      android.widget.ImageView ivDetailBg,
      android.widget.LinearLayout llBottom,
      com.google.android.material.tabs.TabLayout tabLayout,
      android.widget.TextView textTitleCenter,
      android.widget.TextView tvClassTime,
      android.widget.TextView tvPerson,
      android.widget.TextView tvState,
      android.widget.TextView tvTitle,
      androidx.viewpager.widget.ViewPager viewPager) {
    // The superclass constructor runs before the final view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTitleLeft = btnTitleLeft;
    this.ivDetailBg = ivDetailBg;
    this.llBottom = llBottom;
    this.tabLayout = tabLayout;
    this.textTitleCenter = textTitleCenter;
    this.tvClassTime = tvClassTime;
    this.tvPerson = tvPerson;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_course_detail under the given parent, attaching it only when attachToRoot
    // is true.
    return ViewDataBinding.<ActivityCourseDetailBinding>inflateInternal(inflater, R.layout.activity_course_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<ActivityCourseDetailBinding>inflateInternal(inflater, R.layout.activity_course_detail, null, false, component);
  }

  public static ActivityCourseDetailBinding bind(@NonNull View view) {
    // Attaches to a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCourseDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_course_detail.
    return (ActivityCourseDetailBinding)bind(component, view, R.layout.activity_course_detail);
  }
}
