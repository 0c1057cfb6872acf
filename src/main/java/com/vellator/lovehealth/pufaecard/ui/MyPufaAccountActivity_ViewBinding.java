/*
 * Connects MyPufaAccountActivity's view fields to the views in its layout and later clears them.
 * The constructor looks up each id in the given source view, or in the window's decor view, and
 * stores the typed view in the matching field. unbind releases the target and nulls each of those
 * fields, and can succeed only once.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class MyPufaAccountActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which marks the bindings as cleared.
   */
  private MyPufaAccountActivity target;

  public MyPufaAccountActivity_ViewBinding(MyPufaAccountActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MyPufaAccountActivity_ViewBinding(MyPufaAccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so every one of these ids must exist in the layout.
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.btn_title_right = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btn_title_right'", TextView.class);
    // The id and field names differ here: vellator_actionbar fills rl_vellator_actionbar.
    target.rl_vellator_actionbar = Utils.findRequiredViewAsType(source, R.id.vellator_actionbar, "field 'rl_vellator_actionbar'", RelativeLayout.class);
    target.rl_withdraw = Utils.findRequiredViewAsType(source, R.id.rl_withdraw, "field 'rl_withdraw'", RelativeLayout.class);
    target.rl_recharge = Utils.findRequiredViewAsType(source, R.id.rl_recharge, "field 'rl_recharge'", RelativeLayout.class);
    target.rl_sign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rl_sign'", RelativeLayout.class);
    target.rl_update = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'rl_update'", RelativeLayout.class);
    target.bg_balance = Utils.findRequiredViewAsType(source, R.id.bg_balance, "field 'bg_balance'", ImageView.class);
    target.iv_closed_eye = Utils.findRequiredViewAsType(source, R.id.iv_closed_eye, "field 'iv_closed_eye'", ImageView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_card_name = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tv_card_name'", TextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
  }

  @Override
  public void unbind() {
    MyPufaAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call throws
    // IllegalStateException instead of nulling the fields again.
    this.target = null;

    target.btn_title_left = null;
    target.text_title_center = null;
    target.btn_title_right = null;
    target.rl_vellator_actionbar = null;
    target.rl_withdraw = null;
    target.rl_recharge = null;
    target.rl_sign = null;
    target.rl_update = null;
    target.bg_balance = null;
    target.iv_closed_eye = null;
    target.tv_balance = null;
    target.tv_card_name = null;
    target.tv_account = null;
  }
}
