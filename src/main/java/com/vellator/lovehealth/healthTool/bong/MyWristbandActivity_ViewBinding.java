/*
 * Looks up ten views of the wristband activity's layout by resource id and stores each in the
 * matching activity field. It then clears those fields when unbind is called. A constructor must
 * run after the layout is set, because every lookup is required and fails when the id is absent or
 * the view has another type. unbind can succeed only once per binding.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleImageView;

public class MyWristbandActivity_ViewBinding implements Unbinder {
  private MyWristbandActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public MyWristbandActivity_ViewBinding(MyWristbandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWristbandActivity_ViewBinding(MyWristbandActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the error raised when this lookup fails.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", Button.class);
    target.iv_device_logo = Utils.findRequiredViewAsType(source, R.id.iv_device_logo, "field 'iv_device_logo'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tb_open_close = Utils.findRequiredViewAsType(source, R.id.tb_open_close, "field 'tb_open_close'", Button.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_person_setting = Utils.findRequiredViewAsType(source, R.id.tv_person_setting, "field 'tv_person_setting'", TextView.class);
  }

  @Override
  public void unbind() {
    MyWristbandActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the destroyed activity's views be garbage collected.
    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.btn_search = null;
    target.iv_device_logo = null;
    target.tv_name = null;
    target.tv_num = null;
    target.tv_state = null;
    target.tb_open_close = null;
    target.tv_hint = null;
    target.tv_person_setting = null;
  }
}
