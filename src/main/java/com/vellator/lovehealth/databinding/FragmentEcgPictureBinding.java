/*
 * Gives typed access to the views of fragment_ecg_picture: four ImageViews (img, img2, photo,
 * photo2), a RelativeLayout named rlPic2, and three TextViews for description, source and time.
 * The fields are final and set once in the constructor. Callers get instances only through the
 * static inflate and bind methods, which pass the layout id to ViewDataBinding. No variables are
 * declared, so callers fill every view themselves.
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
 * Binding of the layout fragment_ecg_picture (generated the way the data-binding compiler does; fields are the
 * views with an id).
 */
public abstract class FragmentEcgPictureBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView img;

  @NonNull
  public final android.widget.ImageView img2;

  /**
   * photo and photo2 are separate fields from img and img2. Each one points at its own view.
   */
  @NonNull
  public final android.widget.ImageView photo;

  @NonNull
  public final android.widget.ImageView photo2;

  /**
   * rlPic2 is a RelativeLayout that can be used to show or hide its contents as a group.
   */
  @NonNull
  public final android.widget.RelativeLayout rlPic2;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.TextView tvSource;

  @NonNull
  public final android.widget.TextView tvTime;

  /**
   * Parameters follow field order, which is alphabetical, and are assigned unchanged. The subclass
   * must pass views in this order, not in layout order.
   */
  protected FragmentEcgPictureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView img,
      android.widget.ImageView img2,
      android.widget.ImageView photo,
      android.widget.ImageView photo2,
      android.widget.RelativeLayout rlPic2,
      android.widget.TextView tvDesc,
      android.widget.TextView tvSource,
      android.widget.TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.img = img;
    this.img2 = img2;
    this.photo = photo;
    this.photo2 = photo2;
    this.rlPic2 = rlPic2;
    this.tvDesc = tvDesc;
    this.tvSource = tvSource;
    this.tvTime = tvTime;
  }

  /**
   * With attachToRoot true, the layout is added to root. With false, root only supplies layout
   * parameters for the returned top view.
   */
  @NonNull
  public static FragmentEcgPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is passed to inflateInternal as the binding component. The other overloads use
   * DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  @Deprecated
  public static FragmentEcgPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEcgPictureBinding>inflateInternal(inflater, R.layout.fragment_ecg_picture, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach. The caller must attach getRoot() itself.
   */
  @NonNull
  public static FragmentEcgPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEcgPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEcgPictureBinding>inflateInternal(inflater, R.layout.fragment_ecg_picture, null, false, component);
  }

  /**
   * The view must be the root of a fragment_ecg_picture layout that is already inflated. The
   * default component is used.
   */
  public static FragmentEcgPictureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEcgPictureBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEcgPictureBinding)bind(component, view, R.layout.fragment_ecg_picture);
  }
}
