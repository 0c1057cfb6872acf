/*
 * Finds the activity's six view fields by id and assigns them, in the form of ButterKnife
 * generated bindings, and clears them again on unbind. Each lookup throws an exception naming the
 * field if the view is missing or has the wrong type.
 */
package com.sydevex.report.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.report.R;

public class ExaminationDetailItemListActivity_ViewBinding implements Unbinder {
  private ExaminationDetailItemListActivity target;

  public ExaminationDetailItemListActivity_ViewBinding(ExaminationDetailItemListActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ExaminationDetailItemListActivity_ViewBinding(ExaminationDetailItemListActivity target,
      View source) {
    this.target = target;

    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'shareBtn'", TextView.class);
    target.lv_ecg = Utils.findRequiredViewAsType(source, R.id.lv_ecg, "field 'lv_ecg'", ListView.class);
    target.ask_btn = Utils.findRequiredViewAsType(source, R.id.ask_btn, "field 'ask_btn'", Button.class);
    target.ll_ask = Utils.findRequiredViewAsType(source, R.id.ll_ask, "field 'll_ask'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExaminationDetailItemListActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call throws
    // IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.shareBtn = null;
    target.lv_ecg = null;
    target.ask_btn = null;
    target.ll_ask = null;
  }
}
