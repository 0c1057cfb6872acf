/*
 * Fills and clears the five view fields of ECGListActivity by resource ID. The one-argument
 * constructor searches the window's decor view, which is what ButterKnife.bind(activity) uses.
 * Each lookup throws if the ID is missing or the view has the wrong type, and unbind nulls the
 * fields and the stored target so that a second call throws IllegalStateException.
 */
package com.vellator.lovehealth.healthTool.ecg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class ECGListActivity_ViewBinding implements Unbinder {
  private ECGListActivity target;

  public ECGListActivity_ViewBinding(ECGListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ECGListActivity_ViewBinding(ECGListActivity target, View source) {
    this.target = target;

    // The quoted field description ends up in the exception message when a view is absent, so a
    // layout change that drops an ID fails here at bind time.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.rvEcg = Utils.findRequiredViewAsType(source, R.id.rv_ecg, "field 'rvEcg'", RecyclerView.class);
    target.ask_btn = Utils.findRequiredViewAsType(source, R.id.ask_btn, "field 'ask_btn'", Button.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'content'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ECGListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the guard above.
    this.target = null;

    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.rvEcg = null;
    target.ask_btn = null;
    target.content = null;
  }
}
