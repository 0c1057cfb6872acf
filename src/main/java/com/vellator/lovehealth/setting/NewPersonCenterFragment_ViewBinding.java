/*
 * Binds the views of a NewPersonCenterFragment layout to that fragment's fields and clears them
 * again, in Butter Knife's Unbinder form. The constructor looks up each id under the given root
 * view and writes the typed view into the matching target field. unbind nulls those same fields
 * and drops the target reference. The two calls must happen in that order, once each, because a
 * second unbind throws. The fragment's fields are state written here and read by the fragment
 * between the two calls.
 */
package com.vellator.lovehealth.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleImageView;

/**
 * Every field set in the constructor has a matching null assignment in unbind, so adding a binding
 * means adding both lines.
 */
public class NewPersonCenterFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks this first.
   */
  private NewPersonCenterFragment target;

  /**
   * source must be the root of the inflated fragment layout, and each lookup searches its subtree
   * by id. If an id is not found, or the view found has another type, Butter Knife throws and
   * names the field from the description string. The fragment therefore cannot be bound to a
   * layout that lacks any of these views.
   */
  public NewPersonCenterFragment_ViewBinding(NewPersonCenterFragment target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_person_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvName'", TextView.class);
    target.tv_edit_hint = Utils.findRequiredViewAsType(source, R.id.tv_edit_hint, "field 'tv_edit_hint'", TextView.class);
    target.rl_my_cards = Utils.findRequiredViewAsType(source, R.id.rl_my_cards, "field 'rl_my_cards'", RelativeLayout.class);
    target.rl_my_doctor = Utils.findRequiredViewAsType(source, R.id.rl_my_doctor, "field 'rl_my_doctor'", RelativeLayout.class);
    target.rl_person_family = Utils.findRequiredViewAsType(source, R.id.rl_person_family, "field 'rl_person_family'", RelativeLayout.class);
    target.rl_person_course = Utils.findRequiredViewAsType(source, R.id.rl_person_course, "field 'rl_person_course'", RelativeLayout.class);
    target.rlMyDevice = Utils.findRequiredViewAsType(source, R.id.rl_person_device, "field 'rlMyDevice'", RelativeLayout.class);
    target.rlMyOrder = Utils.findRequiredViewAsType(source, R.id.rl_person_order, "field 'rlMyOrder'", RelativeLayout.class);
    target.rlMyCoupon = Utils.findRequiredViewAsType(source, R.id.rl_person_coupon, "field 'rlMyCoupon'", RelativeLayout.class);
    target.mRlServiceOrder = Utils.findRequiredViewAsType(source, R.id.rl_service_order, "field 'mRlServiceOrder'", RelativeLayout.class);
    target.llMallMenu = Utils.findRequiredViewAsType(source, R.id.ll_mall_menu, "field 'llMallMenu'", LinearLayout.class);
    target.mRlHealthcardOrder = Utils.findRequiredViewAsType(source, R.id.rl_healthcard_order, "field 'mRlHealthcardOrder'", RelativeLayout.class);
    target.rlMyReservation = Utils.findRequiredViewAsType(source, R.id.rl_person_reservation, "field 'rlMyReservation'", RelativeLayout.class);
    target.rl_special_management = Utils.findRequiredViewAsType(source, R.id.rl_special_management, "field 'rl_special_management'", RelativeLayout.class);
    target.rl_health_intervention = Utils.findRequiredViewAsType(source, R.id.rl_health_intervention, "field 'rl_health_intervention'", RelativeLayout.class);
    target.iv_settting = Utils.findRequiredViewAsType(source, R.id.iv_settting, "field 'iv_settting'", ImageView.class);
    // Bound as a plain View with no cast, so a widget of any type with this id is accepted; the
    // last three lookups in this constructor work the same way.
    target.view_setting_hint = Utils.findRequiredView(source, R.id.view_setting_hint, "field 'view_setting_hint'");
    target.rlSanner = Utils.findRequiredViewAsType(source, R.id.rl_person_sanner, "field 'rlSanner'", RelativeLayout.class);
    target.shareFriend = Utils.findRequiredViewAsType(source, R.id.rl_person_share, "field 'shareFriend'", RelativeLayout.class);
    target.iv_card_image = Utils.findRequiredViewAsType(source, R.id.iv_card_image, "field 'iv_card_image'", ImageView.class);
    target.iv_hmo_icon = Utils.findRequiredViewAsType(source, R.id.iv_hmo_icon, "field 'iv_hmo_icon'", ImageView.class);
    target.tv_card_name = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tv_card_name'", TextView.class);
    target.tv_homo_name = Utils.findRequiredViewAsType(source, R.id.tv_homo_name, "field 'tv_homo_name'", TextView.class);
    target.tv_service_cnt = Utils.findRequiredViewAsType(source, R.id.tv_service_cnt, "field 'tv_service_cnt'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.et_input_cn = Utils.findRequiredViewAsType(source, R.id.et_input_cn, "field 'et_input_cn'", EditText.class);
    target.btn_card_activation = Utils.findRequiredViewAsType(source, R.id.btn_card_activation, "field 'btn_card_activation'", Button.class);
    target.rl_activate_card = Utils.findRequiredViewAsType(source, R.id.rl_activate_card, "field 'rl_activate_card'", RelativeLayout.class);
    target.rl_mycard_info = Utils.findRequiredViewAsType(source, R.id.rl_mycard_info, "field 'rl_mycard_info'", RelativeLayout.class);
    target.ll_scan_share = Utils.findRequiredView(source, R.id.ll_scan_share, "field 'll_scan_share'");
    target.rl_card = Utils.findRequiredView(source, R.id.rl_card, "field 'rl_card'");
    target.ll_card_top = Utils.findRequiredView(source, R.id.ll_card_top, "field 'll_card_top'");
  }

  @Override
  public void unbind() {
    // Copying to a local before clearing lets the fields below still be reached after this.target
    // is set to null.
    NewPersonCenterFragment target = this.target;
    // Guards against a second unbind: the first call leaves target null, so calling again fails
    // here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the fragment no longer holds references to the old views once its
    // view is gone.
    target.ivHead = null;
    target.tvName = null;
    target.tv_edit_hint = null;
    target.rl_my_cards = null;
    target.rl_my_doctor = null;
    target.rl_person_family = null;
    target.rl_person_course = null;
    target.rlMyDevice = null;
    target.rlMyOrder = null;
    target.rlMyCoupon = null;
    target.mRlServiceOrder = null;
    target.llMallMenu = null;
    target.mRlHealthcardOrder = null;
    target.rlMyReservation = null;
    target.rl_special_management = null;
    target.rl_health_intervention = null;
    target.iv_settting = null;
    target.view_setting_hint = null;
    target.rlSanner = null;
    target.shareFriend = null;
    target.iv_card_image = null;
    target.iv_hmo_icon = null;
    target.tv_card_name = null;
    target.tv_homo_name = null;
    target.tv_service_cnt = null;
    target.tv_date = null;
    target.tv_price = null;
    target.et_input_cn = null;
    target.btn_card_activation = null;
    target.rl_activate_card = null;
    target.rl_mycard_info = null;
    target.ll_scan_share = null;
    target.rl_card = null;
    target.ll_card_top = null;
  }
}
