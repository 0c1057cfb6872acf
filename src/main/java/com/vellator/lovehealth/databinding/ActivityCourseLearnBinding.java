/*
 * Holds typed, public references to the views of the activity_course_learn layout: a title bar
 * with left, centre and right text views, and a SmartRefreshLayout with a RecyclerView. There are
 * no bindable variables. The subclass supplies the views through the protected constructor. The
 * static inflate overloads inflate this layout id, optionally into a parent, and the bind
 * overloads attach to a view that is already inflated.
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
 * Binding of the layout activity_course_learn (generated the way the data-binding compiler does; fields are the
 * views with an id).
 */
public abstract class ActivityCourseLearnBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnTitleLeft;

  @NonNull
  public final android.widget.TextView btnTitleRight;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * The pull-to-refresh container that holds recyclerView. The binding only exposes it and sets
   * none of its behaviour.
   */
  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final android.widget.TextView textTitleCenter;

  @NonNull
  public final android.widget.RelativeLayout vellatorActionbar;

  /**
   * The subclass passes already-cast views in this parameter order. Changing the order here
   * requires the same change in its casts.
   */
  protected ActivityCourseLearnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnTitleLeft,
      android.widget.TextView btnTitleRight,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout,
      android.widget.TextView textTitleCenter,
      android.widget.RelativeLayout vellatorActionbar) {
    // The superclass constructor must be called first, so the view fields are assigned after it.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTitleLeft = btnTitleLeft;
    this.btnTitleRight = btnTitleRight;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.textTitleCenter = textTitleCenter;
    this.vellatorActionbar = vellatorActionbar;
  }

  @NonNull
  public static ActivityCourseLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCourseLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_course_learn, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityCourseLearnBinding>inflateInternal(inflater, R.layout.activity_course_learn, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCourseLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCourseLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller is responsible for adding the view to a container.
    return ViewDataBinding.<ActivityCourseLearnBinding>inflateInternal(inflater, R.layout.activity_course_learn, null, false, component);
  }

  public static ActivityCourseLearnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCourseLearnBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from activity_course_learn.
    return (ActivityCourseLearnBinding)bind(component, view, R.layout.activity_course_learn);
  }
}
