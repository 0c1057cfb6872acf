/*
 * Connects the fields of HealthMemoActivity marked with @BindView to the views with the matching
 * ids, and clears them again on unbind. ButterKnife's findRequiredViewAsType throws if an id is
 * missing from the layout or the view is not of the expected type, so a layout change shows up
 * when the screen is bound.
 */
package com.vellator.lovehealth.healthTool.memo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.google.android.flexbox.FlexboxLayout;

public class HealthMemoActivity_ViewBinding implements Unbinder {
  private HealthMemoActivity target;

  /**
   * Uses the window's decor view as the root for the view lookups, so this constructor works only
   * after setContentView has run.
   */
  public HealthMemoActivity_ViewBinding(HealthMemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthMemoActivity_ViewBinding(HealthMemoActivity target, View source) {
    this.target = target;

    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.et_memo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'et_memo'", EditText.class);
    target.tv_current_page = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'tv_current_page'", TextView.class);
    target.tv_all_page = Utils.findRequiredViewAsType(source, R.id.tv_all_page, "field 'tv_all_page'", TextView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", TextView.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flex_box, "field 'flexboxLayout'", FlexboxLayout.class);
  }

  /**
   * A second call throws, because the target reference is cleared on the first; after unbinding,
   * every bound view field is null.
   */
  @Override
  public void unbind() {
    HealthMemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.et_memo = null;
    target.tv_current_page = null;
    target.tv_all_page = null;
    target.btn_save = null;
    target.flexboxLayout = null;
  }
}
