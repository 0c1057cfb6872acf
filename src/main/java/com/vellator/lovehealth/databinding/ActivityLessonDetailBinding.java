/*
 * Holds the nine views with ids in the activity_lesson_detail layout: title texts, an image, a
 * LinearLayout, a NestedScrollView, a RelativeLayout and a WebView. It also provides the static
 * inflate and bind entry points. Each entry point resolves to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_lesson_detail. The concrete binding then passes the
 * nine views to the protected constructor, which assigns each final field once, and the class
 * declares no bindable variables.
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
 * Binding of the layout activity_lesson_detail (generated the way the data-binding compiler does; fields are the
 * views with an id).
 */
public abstract class ActivityLessonDetailBinding extends ViewDataBinding {
  /**
   * btnTitleLeft and btnTitleRight are TextViews despite their names, so they expose TextView
   * methods only.
   */
  @NonNull
  public final android.widget.TextView btnTitleLeft;

  @NonNull
  public final android.widget.TextView btnTitleRight;

  @NonNull
  public final android.widget.ImageView ivDetailBg;

  /**
   * rlVideo is typed as a LinearLayout, so code that needs RelativeLayout parameters for its
   * children cannot use this field that way.
   */
  @NonNull
  public final android.widget.LinearLayout rlVideo;

  /**
   * The NestedScrollView and the WebView are separate fields, so scrolling and page loading are
   * each handled on their own view.
   */
  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final android.widget.TextView textTitleCenter;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.RelativeLayout vellatorActionbar;

  @NonNull
  public final android.webkit.WebView webView;

  /**
   * Parameters are in field order, which is not the order of the slots the subclass reads them
   * from, so each argument must line up with its own field.
   */
  protected ActivityLessonDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnTitleLeft,
      android.widget.TextView btnTitleRight,
      android.widget.ImageView ivDetailBg,
      android.widget.LinearLayout rlVideo,
      androidx.core.widget.NestedScrollView scrollView,
      android.widget.TextView textTitleCenter,
      android.widget.TextView tvName,
      android.widget.RelativeLayout vellatorActionbar,
      android.webkit.WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTitleLeft = btnTitleLeft;
    this.btnTitleRight = btnTitleRight;
    this.ivDetailBg = ivDetailBg;
    this.rlVideo = rlVideo;
    this.scrollView = scrollView;
    this.textTitleCenter = textTitleCenter;
    this.tvName = tvName;
    this.vellatorActionbar = vellatorActionbar;
    this.webView = webView;
  }

  @NonNull
  public static ActivityLessonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. With attachToRoot false, root only sizes the new
    // root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLessonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen together, and the generic argument sets the return type.
    return ViewDataBinding.<ActivityLessonDetailBinding>inflateInternal(inflater, R.layout.activity_lesson_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLessonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLessonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent means the new root gets no layout parameters from one.
    return ViewDataBinding.<ActivityLessonDetailBinding>inflateInternal(inflater, R.layout.activity_lesson_detail, null, false, component);
  }

  public static ActivityLessonDetailBinding bind(@NonNull View view) {
    // Binds a tree that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLessonDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding, so view should be the root of an activity_lesson_detail
    // tree.
    return (ActivityLessonDetailBinding)bind(component, view, R.layout.activity_lesson_detail);
  }
}
