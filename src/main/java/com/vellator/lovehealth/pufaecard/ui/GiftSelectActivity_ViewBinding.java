/*
 * Connects the activity's @BindView fields to views found by id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. The two-argument constructor fills each field with Utils.findRequiredViewAsType, which
 * throws if a view is absent or of another type. unbind works only once: it drops the target and
 * nulls every bound field, and a second call throws IllegalStateException.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.ListenableScrollView;

public class GiftSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private GiftSelectActivity target;

  public GiftSelectActivity_ViewBinding(GiftSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GiftSelectActivity_ViewBinding(GiftSelectActivity target, View source) {
    this.target = target;

    // The string names the field in the error thrown when the id is missing or the view has a
    // different class.
    target.title_bar1 = Utils.findRequiredViewAsType(source, R.id.title_bar1, "field 'title_bar1'", RelativeLayout.class);
    target.btn_back1 = Utils.findRequiredViewAsType(source, R.id.btn_back1, "field 'btn_back1'", ImageView.class);
    target.tv_title_center1 = Utils.findRequiredViewAsType(source, R.id.tv_title_center1, "field 'tv_title_center1'", TextView.class);
    target.lv_gift = Utils.findRequiredViewAsType(source, R.id.lv_gift, "field 'lv_gift'", ExpandableListView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.listenableScrollView = Utils.findRequiredViewAsType(source, R.id.listenableScrollView, "field 'listenableScrollView'", ListenableScrollView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", RelativeLayout.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind fails the check above.
    this.target = null;

    target.title_bar1 = null;
    target.btn_back1 = null;
    target.tv_title_center1 = null;
    target.lv_gift = null;
    target.btn_next = null;
    target.listenableScrollView = null;
    target.title_bar = null;
    target.btn_back = null;
    target.tv_title_center = null;
    target.tv_price = null;
  }
}
