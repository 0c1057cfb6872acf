/*
 * Gives typed access to the two views of fragment_detail_html, a TextView and a WebView, through
 * final fields set once in the constructor. Callers get instances only through the static inflate
 * and bind methods, which all pass the layout id to ViewDataBinding. No variables are declared, so
 * the binding does nothing more than look up views.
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
 * Binding of the layout fragment_detail_html (generated the way the data-binding compiler does; fields are the
 * views with an id).
 */
public abstract class FragmentDetailHtmlBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvDetail;

  @NonNull
  public final android.webkit.WebView webView;

  /**
   * Both views are assigned as given. _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected FragmentDetailHtmlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvDetail,
      android.webkit.WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDetail = tvDetail;
    this.webView = webView;
  }

  /**
   * With attachToRoot true, the layout joins root. With false, root only supplies layout
   * parameters for the returned top view.
   */
  @NonNull
  public static FragmentDetailHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is passed to inflateInternal as the binding component. The non-deprecated overloads
   * pass DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  @Deprecated
  public static FragmentDetailHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailHtmlBinding>inflateInternal(inflater, R.layout.fragment_detail_html, root, attachToRoot, component);
  }

  /**
   * This overload has no parent and does not attach, so the caller must add getRoot() to a view
   * hierarchy.
   */
  @NonNull
  public static FragmentDetailHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailHtmlBinding>inflateInternal(inflater, R.layout.fragment_detail_html, null, false, component);
  }

  /**
   * The view must be the root of a fragment_detail_html layout that is already inflated.
   */
  public static FragmentDetailHtmlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailHtmlBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDetailHtmlBinding)bind(component, view, R.layout.fragment_detail_html);
  }
}
