/*
 * Binds the blood fat detail screen's views to fields of BloodFatDetailActivity and releases them
 * on unbind. The activity's ButterKnife.bind(this) call uses this class. Each required lookup
 * throws at bind time if the layout lacks the id or the view has the wrong type. The one-argument
 * constructor searches from the window's decor view.
 */
package com.vellator.lovehealth.healthTool.bloodfat;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.UnScrollGridView;

public class BloodFatDetailActivity_ViewBinding implements Unbinder {
  private BloodFatDetailActivity target;

  public BloodFatDetailActivity_ViewBinding(BloodFatDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BloodFatDetailActivity_ViewBinding(BloodFatDetailActivity target,
      View source) {
    this.target = target;

    target.llBodycomopsitionDetail = Utils.findRequiredViewAsType(source, R.id.ll_bodycomopsition_detail, "field 'llBodycomopsitionDetail'", LinearLayout.class);
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'titleCenter'", TextView.class);
    target.btnRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnRight2'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'shareBtn'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", UnScrollGridView.class);
    target.ask_btn = Utils.findRequiredViewAsType(source, R.id.ask_btn, "field 'ask_btn'", Button.class);
    target.scrollview_bw = Utils.findRequiredViewAsType(source, R.id.scrollview_bw, "field 'scrollview_bw'", ScrollView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_resource = Utils.findRequiredViewAsType(source, R.id.tv_resource, "field 'tv_resource'", TextView.class);
    // findRequiredView does no cast because recordBtn is declared as a plain View; only its click
    // is used.
    target.recordBtn = Utils.findRequiredView(source, R.id.record_btn, "field 'recordBtn'");
  }

  @Override
  public void unbind() {
    BloodFatDetailActivity target = this.target;
    // A second unbind throws here, because the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views; using the activity's fields after this throws
    // NullPointerException.
    target.llBodycomopsitionDetail = null;
    target.titleLeft = null;
    target.titleCenter = null;
    target.btnRight2 = null;
    target.shareBtn = null;
    target.gridView = null;
    target.ask_btn = null;
    target.scrollview_bw = null;
    target.tv_time = null;
    target.tv_resource = null;
    target.recordBtn = null;
  }
}
