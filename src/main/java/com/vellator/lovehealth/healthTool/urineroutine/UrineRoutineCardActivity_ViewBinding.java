/*
 * Looks up the title-bar TextViews of UrineRoutineCardActivity by id and assigns them to its
 * fields, then clears them again in unbind. The one-argument constructor searches the activity's
 * window decor view. findRequiredViewAsType fails if a view is missing or is not a TextView.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class UrineRoutineCardActivity_ViewBinding implements Unbinder {
  private UrineRoutineCardActivity target;

  public UrineRoutineCardActivity_ViewBinding(UrineRoutineCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UrineRoutineCardActivity_ViewBinding(UrineRoutineCardActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is absent or has the wrong
    // type.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
  }

  @Override
  public void unbind() {
    UrineRoutineCardActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.btnTitleRight = null;
    target.btnTitleRight2 = null;
    target.textTitleCenter = null;
  }
}
