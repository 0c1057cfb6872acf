/*
 * Fills the four view fields of OpenECardSupportedBankListActivity from a view tree and clears
 * them again. The one-argument constructor searches the activity window's decor view; the
 * two-argument one accepts any root view. unbind nulls both its own target reference and the
 * activity's fields.
 */
package com.sydevex.pufa.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.pufa.R;

public class OpenECardSupportedBankListActivity_ViewBinding implements Unbinder {
  private OpenECardSupportedBankListActivity target;

  public OpenECardSupportedBankListActivity_ViewBinding(OpenECardSupportedBankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenECardSupportedBankListActivity_ViewBinding(
      OpenECardSupportedBankListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is of another type. The
    // quoted field name identifies the field in that error.
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.btn_title_right = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btn_title_right'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.lv_bank_list = Utils.findRequiredViewAsType(source, R.id.lv_bank_list, "field 'lv_bank_list'", ListView.class);
  }

  @Override
  public void unbind() {
    OpenECardSupportedBankListActivity target = this.target;
    // Because target is nulled below, a second unbind finds it null and throws, so unbind works
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_title_left = null;
    target.btn_title_right = null;
    target.text_title_center = null;
    target.lv_bank_list = null;
  }
}
