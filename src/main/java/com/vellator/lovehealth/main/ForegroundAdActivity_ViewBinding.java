/*
 * Binds ForegroundAdActivity's six view fields to views found by id and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view. Each lookup throws if
 * its id is missing, and the image and button lookups also check the view type.
 */
package com.vellator.lovehealth.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class ForegroundAdActivity_ViewBinding implements Unbinder {
  private ForegroundAdActivity target;

  public ForegroundAdActivity_ViewBinding(ForegroundAdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForegroundAdActivity_ViewBinding(ForegroundAdActivity target, View source) {
    this.target = target;

    target.ivAdForeground = Utils.findRequiredViewAsType(source, R.id.iv_ad_foreground, "field 'ivAdForeground'", ImageView.class);
    target.btnAdClose = Utils.findRequiredViewAsType(source, R.id.btn_ad_close, "field 'btnAdClose'", Button.class);
    target.viewAdLeft = Utils.findRequiredView(source, R.id.view_ad_left, "field 'viewAdLeft'");
    target.viewAdRight = Utils.findRequiredView(source, R.id.view_ad_right, "field 'viewAdRight'");
    target.viewAdTop = Utils.findRequiredView(source, R.id.view_ad_top, "field 'viewAdTop'");
    target.viewAdBottom = Utils.findRequiredView(source, R.id.view_ad_bottom, "field 'viewAdBottom'");
  }

  @Override
  public void unbind() {
    ForegroundAdActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdForeground = null;
    target.btnAdClose = null;
    target.viewAdLeft = null;
    target.viewAdRight = null;
    target.viewAdTop = null;
    target.viewAdBottom = null;
  }
}
