/*
 * Binds the ECG activity's title and action views by id into its fields, failing through
 * findRequiredViewAsType if a view is missing or has the wrong type. unbind clears the fields
 * again. The one-argument constructor binds against the window's decor view, so setContentView
 * must have run first, as it does in onCreate.
 */
package com.vellator.lovehealth.healthTool.ecg;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class ECGTrendAndStaticsActivity_ViewBinding implements Unbinder {
  private ECGTrendAndStaticsActivity target;

  public ECGTrendAndStaticsActivity_ViewBinding(ECGTrendAndStaticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ECGTrendAndStaticsActivity_ViewBinding(ECGTrendAndStaticsActivity target, View source) {
    this.target = target;

    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'titleCenter'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnRight'", TextView.class);
    target.btnAsk = Utils.findRequiredViewAsType(source, R.id.btn_ask, "field 'btnAsk'", Button.class);
    target.btnNotice = Utils.findRequiredViewAsType(source, R.id.btn_notice, "field 'btnNotice'", Button.class);
  }

  @Override
  public void unbind() {
    ECGTrendAndStaticsActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.titleCenter = null;
    target.btnRight = null;
    target.btnAsk = null;
    target.btnNotice = null;
  }
}
