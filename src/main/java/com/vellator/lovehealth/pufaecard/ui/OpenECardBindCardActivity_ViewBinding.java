/*
 * Binds the views of OpenECardBindCardActivity by id into its package-visible fields and clears
 * them again on unbind. The single-argument constructor searches the activity's decor view, so it
 * only works after setContentView; unbind may be called once.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pf.passguard.PFPassGuardEdit;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.BankCardNumEditText;

public class OpenECardBindCardActivity_ViewBinding implements Unbinder {
  private OpenECardBindCardActivity target;

  public OpenECardBindCardActivity_ViewBinding(OpenECardBindCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenECardBindCardActivity_ViewBinding(OpenECardBindCardActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so a layout without
    // these ids fails at bind time rather than later with a null field.
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.et_card_id = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'et_card_id'", BankCardNumEditText.class);
    target.et_card_pwd = Utils.findRequiredViewAsType(source, R.id.et_card_pwd, "field 'et_card_pwd'", PFPassGuardEdit.class);
    target.rl_job = Utils.findRequiredViewAsType(source, R.id.rl_job, "field 'rl_job'", RelativeLayout.class);
    target.tv_lable_job_selected = Utils.findRequiredViewAsType(source, R.id.tv_lable_job_selected, "field 'tv_lable_job_selected'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenECardBindCardActivity target = this.target;
    // A second unbind finds target null and throws; clearing it first makes that guard work, and
    // nulling the fields lets the views be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_title_left = null;
    target.text_title_center = null;
    target.iv_status = null;
    target.btn_next = null;
    target.et_card_id = null;
    target.et_card_pwd = null;
    target.rl_job = null;
    target.tv_lable_job_selected = null;
  }
}
