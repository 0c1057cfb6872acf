/*
 * Looks up each @BindView view of OpenECardAccountInfoActivity by its resource id, assigns it to
 * the matching field, and clears those fields again on unbind. The one-argument constructor
 * searches the activity window's decor view, and the two-argument one searches a given root view.
 * Each lookup uses Utils.findRequiredView or findRequiredViewAsType, which fail when the id is
 * missing or the view is the wrong type, and name the field in the message.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class OpenECardAccountInfoActivity_ViewBinding implements Unbinder {
  private OpenECardAccountInfoActivity target;

  public OpenECardAccountInfoActivity_ViewBinding(OpenECardAccountInfoActivity target) {
    // The decor view is the window's root, so this must run after setContentView; the activity
    // calls ButterKnife.bind right after it.
    this(target, target.getWindow().getDecorView());
  }

  public OpenECardAccountInfoActivity_ViewBinding(OpenECardAccountInfoActivity target, View source) {
    this.target = target;

    // Every field is required, so the layout has to contain all of these ids, including the type-2
    // rows and the extra-agreement views that initView may keep hidden.
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.tv_lable_job_selected = Utils.findRequiredViewAsType(source, R.id.tv_lable_job_selected, "field 'tv_lable_job_selected'", TextView.class);
    // Fields declared as plain View use the untyped lookup, so no cast check is made for them.
    target.view_common_line = Utils.findRequiredView(source, R.id.view_common_line, "field 'view_common_line'");
    target.view_common_line2 = Utils.findRequiredView(source, R.id.view_common_line2, "field 'view_common_line2'");
    target.ll_idcard_code = Utils.findRequiredViewAsType(source, R.id.ll_idcard_code, "field 'll_idcard_code'", LinearLayout.class);
    target.rl_idcard_validate = Utils.findRequiredViewAsType(source, R.id.rl_idcard_validate, "field 'rl_idcard_validate'", RelativeLayout.class);
    target.view_common_line3 = Utils.findRequiredView(source, R.id.view_common_line3, "field 'view_common_line3'");
    target.rl_job = Utils.findRequiredViewAsType(source, R.id.rl_job, "field 'rl_job'", RelativeLayout.class);
    target.tv_idcard_validate_selected = Utils.findRequiredViewAsType(source, R.id.tv_idcard_validate_selected, "field 'tv_idcard_validate_selected'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_zip_code = Utils.findRequiredViewAsType(source, R.id.et_zip_code, "field 'et_zip_code'", EditText.class);
    target.et_idcard_code = Utils.findRequiredViewAsType(source, R.id.et_idcard_code, "field 'et_idcard_code'", EditText.class);
    target.cb_hide_name = Utils.findRequiredViewAsType(source, R.id.cb_hide_name, "field 'cb_hide_name'", CheckBox.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.rl_extra = Utils.findRequiredView(source, R.id.rl_extra, "field 'rl_extra'");
    target.cb_extra = Utils.findRequiredViewAsType(source, R.id.cb_extra, "field 'cb_extra'", CheckBox.class);
    target.tv_link_1 = Utils.findRequiredViewAsType(source, R.id.tv_link_1, "field 'tv_link_1'", TextView.class);
    target.tv_link_2 = Utils.findRequiredViewAsType(source, R.id.tv_link_2, "field 'tv_link_2'", TextView.class);
    target.tv_link_3 = Utils.findRequiredViewAsType(source, R.id.tv_link_3, "field 'tv_link_3'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenECardAccountInfoActivity target = this.target;
    // target is cleared on the first call, so a second unbind on the same binding throws instead
    // of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null releases the activity's references to its views once the
    // binding is undone.
    target.btn_title_left = null;
    target.text_title_center = null;
    target.iv_status = null;
    target.btn_next = null;
    target.tv_lable_job_selected = null;
    target.view_common_line = null;
    target.view_common_line2 = null;
    target.ll_idcard_code = null;
    target.rl_idcard_validate = null;
    target.view_common_line3 = null;
    target.rl_job = null;
    target.tv_idcard_validate_selected = null;
    target.et_name = null;
    target.et_address = null;
    target.et_zip_code = null;
    target.et_idcard_code = null;
    target.cb_hide_name = null;
    target.tv_tips = null;
    target.rl_extra = null;
    target.cb_extra = null;
    target.tv_link_1 = null;
    target.tv_link_2 = null;
    target.tv_link_3 = null;
  }
}
