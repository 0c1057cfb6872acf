/*
 * Personal tab fragment in which showUser refreshes the name, head and card area each time the
 * view is created, resumed or shown again. When a user is signed in, showUser asks
 * MyHealthCardLogic for the card, and the answer returns through the MyCardObserver callbacks.
 * Those callbacks swap between the card details block and the activation block. The fragment
 * registers itself as an observer in onCreateView and removes itself in onDestroyView, and each
 * callback and showUser return early when their views are null. onClick routes each entry row to
 * its screen, most of them keyed by the current person id or the followed institution id.
 */
package com.vellator.lovehealth.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.MyHealthCardEntity;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthCard.HealthCardActivationActivity;
import com.vellator.lovehealth.healthCard.HistoryHealthCardActivity;
import com.vellator.lovehealth.healthConsult.ui.AskDoctorActivity;
import com.vellator.lovehealth.healthTool.scanner.ScannerVellator;
import com.vellator.lovehealth.main.MyFamilyActiviy;
import com.vellator.lovehealth.setting.controller.MyHealthCardLogic;
import com.vellator.lovehealth.specialmanagement.ui.MySpecialManagementActivity;
import com.vellator.lovehealth.setting.observer.MyCardObserver;
import com.vellator.lovehealth.view.CircleImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Tab 4 of the main screen, "Mine": the user's head and name, the followed institution's health
 * card (or the card activation entry when the user has none) and the entries to the user's cards,
 * doctor, family, devices and the scanner.
 */
public class NewPersonCenterFragment extends BaseNetFragment implements View.OnClickListener, MyCardObserver {

    CircleImageView ivHead;
    TextView tvName;
    TextView tv_edit_hint;
    RelativeLayout rl_my_cards;
    RelativeLayout rl_my_doctor;
    RelativeLayout rl_person_family;
    RelativeLayout rl_person_course;
    RelativeLayout rlMyDevice;
    RelativeLayout rlMyOrder;
    RelativeLayout rlMyCoupon;
    RelativeLayout mRlServiceOrder;
    LinearLayout llMallMenu;
    RelativeLayout mRlHealthcardOrder;
    RelativeLayout rlMyReservation;
    RelativeLayout rl_special_management;
    RelativeLayout rl_health_intervention;
    ImageView iv_settting;
    View view_setting_hint;
    RelativeLayout rlSanner;
    RelativeLayout shareFriend;
    ImageView iv_card_image;
    ImageView iv_hmo_icon;
    TextView tv_card_name;
    TextView tv_homo_name;
    TextView tv_service_cnt;
    TextView tv_date;
    TextView tv_price;
    EditText et_input_cn;
    Button btn_card_activation;
    RelativeLayout rl_activate_card;
    RelativeLayout rl_mycard_info;
    View ll_scan_share;
    View rl_card;
    View ll_card_top;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new_person_center, container, false);
        unbinder = ButterKnife.bind(this, v);
        rl_my_cards.setOnClickListener(this);
        rl_my_doctor.setOnClickListener(this);
        rl_person_family.setOnClickListener(this);
        rlMyDevice.setOnClickListener(this);
        rlSanner.setOnClickListener(this);
        btn_card_activation.setOnClickListener(this);
        iv_settting.setOnClickListener(this);
        rl_person_course.setOnClickListener(this);
        rl_special_management.setOnClickListener(this);
        // Paired with removeObserver in onDestroyView, and the card answer to getMyCard comes back
        // through onMyCardSuccess or onMyCardFailed.
        MyHealthCardLogic.getInstance().addObserver(this);
        // Fills the header once at creation, and onResume and onHiddenChanged repeat it so that a
        // login or profile change made elsewhere shows on return.
        showUser();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a refresh, and hiding does nothing.
        if (!hidden) {
            showUser();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the observer here keeps card callbacks from reaching this fragment once its
        // views are released.
        MyHealthCardLogic.getInstance().removeObserver(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /** Name and head of the signed-in user; the card area is asked for only when signed in. */
    private void showUser() {
        // Returns when the name view is null, since every later step touches views.
        if (tvName == null) return;
        UserCache user = UserCache.getInstance();
        // When signed out, shows the default name text and icon and the activation block in place
        // of the card block, and makes no card request.
        if (!user.isLogined()) {
            tvName.setText(R.string.mine_not_login);
            ivHead.setImageResource(R.drawable.vellator_icon_new);
            rl_mycard_info.setVisibility(View.GONE);
            rl_activate_card.setVisibility(View.VISIBLE);
            return;
        }
        // Picks the first non-empty value of nickname, name and mobile, so an empty nickname and a
        // name of "abc" show "abc". If nickname and name are both empty, the mobile is shown as it
        // is, even when empty.
        String name = !TextUtils.isEmpty(user.getNickName()) ? user.getNickName()
                : !TextUtils.isEmpty(user.getName()) ? user.getName() : user.getMobile();
        tvName.setText(name);
        // With no head url the image view keeps what it already showed, and the placeholder shows
        // only while a url loads.
        if (!TextUtils.isEmpty(user.getHead())) {
            Picasso.get().load(user.getHead()).placeholder(R.drawable.vellator_icon_new).into(ivHead);
        }
        // Requested on every refresh while signed in, and the result lands in the observer
        // callbacks below.
        MyHealthCardLogic.getInstance().getMyCard();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_my_cards:
                HistoryHealthCardActivity.action2HistoryHealthCardActivity(mActivity);
                break;
            case R.id.btn_card_activation:
                HealthCardActivationActivity.action2HealthCardActivationActivity(mActivity);
                break;
            case R.id.rl_my_doctor:
                // Doctor and special management both take the followed institution id from the
                // application's user cache.
                AskDoctorActivity.action2AskDoctorActivity(mActivity, HealthApplication.mUserCache.getAttentionHmoId());
                break;
            case R.id.rl_person_family:
                MyFamilyActiviy.action2MyFamilyActiviy(mActivity, UserCache.getInstance().getPersonId(), "");
                break;
            case R.id.rl_person_device:
                // The values after the person id are fixed for this entry.
                MyDeviceActivity.actionToMyDeviceActivity(mActivity, UserCache.getInstance().getPersonId(), 1, 0, false);
                break;
            case R.id.rl_person_sanner:
                // The scanner is built with every ability for the current person and started at
                // once.
                new ScannerVellator.Builder().setContext(mActivity)
                        .setAbility(ScannerVellator.Ability.ALL)
                        .setPersonId(UserCache.getInstance().getPersonId())
                        .build()
                        .scanner();
                break;
            case R.id.iv_settting:
                startActivity(new Intent(mActivity, PersonCenterActivity.class));
                break;
            case R.id.rl_person_course:
                RTCModuleTool.launchNormal(mActivity, RTCModuleConfig.HEALTH_MY_COURSE);
                break;
            case R.id.rl_special_management:
                MySpecialManagementActivity.action2MySpecialManagementActivity(mActivity, HealthApplication.mUserCache.getAttentionHmoId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onMyCardFailed(int errorCode, String msg) {
        // Returns when the views are already released, and a failure with any code shows the
        // activation entry in place of the card.
        if (rl_mycard_info == null) return;
        rl_mycard_info.setVisibility(View.GONE);
        rl_activate_card.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMyCardSuccess(MyHealthCardEntity entity) {
        if (rl_mycard_info == null) return;
        rl_mycard_info.setVisibility(View.VISIBLE);
        rl_activate_card.setVisibility(View.GONE);
        // The institution name comes from the user cache, not from the card entity.
        tv_homo_name.setText(UserCache.getInstance().getServiceHallName());
        tv_card_name.setText(entity.data.card.cardName);
        Picasso.get().load(entity.data.card.cardLogo).into(iv_card_image);
        // The count is the size of the card's services list, so a list of 3 entries puts 3 into
        // the text.
        tv_service_cnt.setText("共计 " + entity.data.card.services.size() + " 项服务");
        tv_date.setText(entity.data.card.serviceTime);
    }
}
