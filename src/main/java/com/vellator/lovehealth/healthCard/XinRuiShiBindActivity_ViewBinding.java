/*
 * Connects XinRuiShiBindActivity's seven annotated fields to the views with matching ids: the
 * title back and center text, the address and phone lines, the hint image, and the unbind and
 * check buttons. Each lookup fails if the id is missing or the view has another type, and names
 * the field in the message. unbind nulls the same seven fields and works once.
 */
package com.vellator.lovehealth.healthCard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class XinRuiShiBindActivity_ViewBinding implements Unbinder {
  private XinRuiShiBindActivity target;

  public XinRuiShiBindActivity_ViewBinding(XinRuiShiBindActivity target) {
    // Searches the window's decor view, so this may only be called after setContentView has
    // installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  public XinRuiShiBindActivity_ViewBinding(XinRuiShiBindActivity target, View source) {
    this.target = target;

    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'titleCenter'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.phonenum = Utils.findRequiredViewAsType(source, R.id.phonenum, "field 'phonenum'", TextView.class);
    target.iv_hint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'iv_hint'", ImageView.class);
    target.btn_unbind = Utils.findRequiredViewAsType(source, R.id.btn_unbind, "field 'btn_unbind'", Button.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", Button.class);
  }

  @Override
  public void unbind() {
    XinRuiShiBindActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.titleCenter = null;
    target.address = null;
    target.phonenum = null;
    target.iv_hint = null;
    target.btn_unbind = null;
    target.check = null;
  }
}
