/*
 * Shows the service hall screen: a company banner, a horizontal list of assigned health masters, a
 * message indicator, and buttons to ask or change service. Each onResume registers this fragment
 * with ServiceHallLogic and requests data, and onPause unregisters it, so it is registered only
 * while resumed. getServiceHallSuccess stores the returned item and fills the company and master
 * sections. A missing payload or a failure hides both sections and shows a retry panel whose image
 * requests again. Clicks open CommonWebActivity or HealthConsultActivity with extras built from
 * the stored item, and StatService records page time and click events.
 */
package com.vellator.lovehealth.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.dravodor.android.fragments.BaseNetFragment;
import com.dravodor.android.util.CLog;
import com.dravodor.android.util.DensityUtil;
import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.LoveHealthConstant;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.CommonWebActivity;
import com.vellator.lovehealth.controller.cache.UserCache;
import com.vellator.lovehealth.entity.MainItem;
import com.vellator.lovehealth.healthConsult.ui.HealthConsultActivity;
import com.vellator.lovehealth.main.servicehall.HListAdapter;
import com.vellator.lovehealth.main.servicehall.HealthMdItem;
import com.vellator.lovehealth.main.servicehall.ServiceHallEntity;
import com.vellator.lovehealth.main.servicehall.ServiceHallItem;
import com.vellator.lovehealth.main.servicehall.ServiceHallLogic;
import com.vellator.lovehealth.main.servicehall.ServiceHallObserver;
import com.vellator.lovehealth.view.HaloToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ServiceHallFragment extends BaseNetFragment implements ServiceHallObserver, View.OnClickListener, AdapterView.OnItemClickListener {

    private RelativeLayout rlCompany;
    private RelativeLayout rlMaster;
    private ImageView ivCompany;
    private ImageView btnChange;
    private TextView tvYourMaster;
    private ImageView btnMsg;
    private ImageView btnAsk;
    /**
     * Null until the first successful load with data. initCompany, initMaster and the company-logo
     * click read it without a null check, while the ask button checks first.
     */
    private ServiceHallItem serviceHallItem;

    private HListView lvMaster;
    private HListAdapter masterAdapter;

    private Activity mContext;

    private TextView tvGroupName;

    // 加载进度
    private LinearLayout llLoading;
    // 加载失败后的界面
    private LinearLayout llRefresh;
    private LinearLayout ll_hint;
    private ImageView ivRefresh;

    /**
     * Holds the master list last shown; onItemClick indexes into it by the clicked position.
     */
    ArrayList<HealthMdItem> items;
    ArrayList<MainItem.MationItem> mationDatas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_servicehall,
                container, false);
        initialize(rootView);
        return rootView;
    }


    /**
     * 通过反射清空 Fragment 的 mChildFragmentManager
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // If the support Fragment class has no such field or refuses access, the error is
            // rethrown unchecked and the detach fails.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks chat as visible in UserCache while this page is in front; onPause clears the flag
        // again.
        UserCache.getInstance().setIsChatVisible(true);

        DensityUtil.getScreenDensity(getActivity());

        // The fragment registers before it requests, so the response callback can reach it; each
        // resume triggers a fresh request.
        ServiceHallLogic.getInstance().addObserver(this);
        ServiceHallLogic.getInstance().getServiceHallData();
        // Page timing opens here and is closed in onPause under the same page name.
        StatService.onPageStart(getActivity(), "ServiceHallFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        UserCache.getInstance().setIsChatVisible(false);

        ServiceHallLogic.getInstance().removeObserver(this);
        StatService.onPageEnd(getActivity(), "ServiceHallFragment");
    }

    private void initialize(View rootView) {
        mContext = getActivity();

        WindowManager wm = (WindowManager) (mContext
                .getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int bigImageHeight = (int) (outMetrics.widthPixels * 0.33);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, bigImageHeight);

        rlCompany = (RelativeLayout) rootView
                .findViewById(R.id.rl_servicehall_company);
        rlCompany.setOnClickListener(this);
        ivCompany = (ImageView) rootView
                .findViewById(R.id.iv_servicehall_company);
        btnChange = (ImageView) rootView.findViewById(R.id.tv_vip_change);
        btnMsg = (ImageView) rootView.findViewById(R.id.btn_msg);
        btnAsk = (ImageView) rootView.findViewById(R.id.btn_ask);
        // setOnClickListener makes a view clickable, so setClickable(false) must come after it.
        // The logo stays inert until initCompany finds a logo URL.
        ivCompany.setOnClickListener(this);
        ivCompany.setClickable(false);
        btnChange.setOnClickListener(this);
        btnAsk.setOnClickListener(this);

        rlMaster = (RelativeLayout) rootView
                .findViewById(R.id.rl_servicehall_master);
        lvMaster = (HListView) rootView
                .findViewById(R.id.servicehall_lv_master);
        masterAdapter = new HListAdapter(getActivity(),
                new ArrayList<HealthMdItem>());
        lvMaster.setAdapter(masterAdapter);
        lvMaster.setOnItemClickListener(this);

        tvGroupName = (TextView) rootView
                .findViewById(R.id.servicehall_master_title_group);

        tvYourMaster = (TextView) rootView
                .findViewById(R.id.servicehall_master_title);

        llLoading = (LinearLayout) rootView.findViewById(R.id.loading_hint);
        ll_hint = (LinearLayout) rootView.findViewById(R.id.hint);
        llRefresh = (LinearLayout) rootView
                .findViewById(R.id.after_loding_hint_layout);
        ivRefresh = (ImageView) rootView.findViewById(R.id.hint_image);
        ivRefresh.setOnClickListener(this);
    }

    private void initCompany() {
        rlCompany.setVisibility(View.VISIBLE);
        // The logo is loaded, and made clickable, only for a non-empty URL; an empty URL leaves
        // whatever state an earlier load set.
        if (!TextUtils.isEmpty(serviceHallItem.getEnterLogo())) {
            ImageLoader.getInstance().displayImage(serviceHallItem.getEnterLogo(), ivCompany);
            ivCompany.setClickable(true);
        }

        // A pending count above zero for service or consult shows the message button and has
        // ServiceHallLogic fire its received-message notice. When both are zero the button is
        // hidden and the read notice fires instead.
        if (serviceHallItem.getUnService() > 0
                || serviceHallItem.getUnConsult() > 0) {
            btnMsg.setVisibility(View.VISIBLE);
            ServiceHallLogic.getInstance().fireReceiveMsg();
        } else {
            btnMsg.setVisibility(View.GONE);
            ServiceHallLogic.getInstance().fireMsgReaded();

        }
    }

    private void initMaster() {
        CLog.e("master", "master");
        items = serviceHallItem.getHealthMd();
        if (items != null && items.size() > 0) {
            rlMaster.setVisibility(View.VISIBLE);
            lvMaster.setVisibility(View.VISIBLE);
            // The adapter receives a copy, so its list and items are separate objects; onItemClick
            // still assumes the same order and length.
            ArrayList<HealthMdItem> newitems = new ArrayList<HealthMdItem>();
            newitems.addAll(items);
            masterAdapter.refresh(newitems);

            tvGroupName.setText(serviceHallItem.getGroupName());
            // The format string takes the master count; for example, 3 masters fill its
            // placeholder with 3.
            tvYourMaster.setText(String.format(
                    getString(R.string.servce_hall_your_servce_master),
                    items.size()));
        } else {
            rlMaster.setVisibility(View.GONE);
        }
        // The change button is shown whether or not any master is listed.
        btnChange.setVisibility(View.VISIBLE);
    }

    private void fillData() {

        initCompany();
        initMaster();

    }

    @Override
    public void getServiceHallSuccess(ServiceHallEntity serviceHallEntity) {
        // A null entity or null data is handled like a failure but without a toast: both sections
        // and the spinner are hidden, and the retry panel is shown.
        if (serviceHallEntity == null || serviceHallEntity.getData() == null) {
            rlMaster.setVisibility(View.GONE);
            rlCompany.setVisibility(View.GONE);
            llLoading.setVisibility(View.GONE);
            llRefresh.setVisibility(View.VISIBLE);
            ll_hint.setVisibility(View.VISIBLE);
        } else {
            serviceHallItem = serviceHallEntity.getData();
            llLoading.setVisibility(View.GONE);
            llRefresh.setVisibility(View.GONE);
            ll_hint.setVisibility(View.GONE);
            fillData();
        }
    }

    @Override
    public void getServiceHallFail(int errorCode, String errorMsg) {
        // Shows the server's error text, then sets up the same hidden sections and retry panel as
        // an empty success.
        HaloToast.show(getActivity(), errorMsg);
        rlMaster.setVisibility(View.GONE);
        rlCompany.setVisibility(View.GONE);
        llLoading.setVisibility(View.GONE);
        llRefresh.setVisibility(View.VISIBLE);
        ll_hint.setVisibility(View.VISIBLE);
    }

    @Override
    public void receiveMsg() {

        CLog.d("ServiceHallFragment", "收到广播");

        // Only reveals the indicator. msgReaded below leaves it as it is, so the button is hidden
        // only in initCompany.
        btnMsg.setVisibility(View.VISIBLE);
    }

    @Override
    public void msgReaded() {
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Tapping the retry image repeats the request; the loading view and retry panel stay
            // as they are until a callback arrives.
            case R.id.hint_image:
                ServiceHallLogic.getInstance().getServiceHallData();
                break;
            case R.id.iv_servicehall_company:
                // The web page opens only when the stored item has a detail URL.
                if (!TextUtils.isEmpty(serviceHallItem.getEnterDetailUrl())) {
                    intent = new Intent(mContext, CommonWebActivity.class);
                    intent.putExtra("hasTitle", true);
                    intent.putExtra("url", serviceHallItem.getEnterDetailUrl());
                    intent.putExtra("title", getString(R.string.company_introduce));
                    startActivity(intent);

                }
                break;
            case R.id.btn_ask:
                Intent askintent = new Intent(mContext,
                        HealthConsultActivity.class);
                // Pending service and consult counts are passed only after data has loaded; index
                // 1 is always sent.
                if (serviceHallItem != null) {
                    askintent.putExtra("unService", serviceHallItem.getUnService());
                    askintent.putExtra("unConsult", serviceHallItem.getUnConsult());
                }
                askintent.putExtra("index", 1);
                startActivity(askintent);

                break;
            case R.id.tv_vip_change:
                Intent changeIntent = new Intent(mContext, CommonWebActivity.class);
                changeIntent.putExtra("hasTitle", false);
                // The change page is loaded without a title bar, with the cached person id
                // appended as the personId query value.
                String url;
                url = "https://www.service-host.example/health/appchgHmoSelect?personId="
                        + HealthApplication.mUserCache.getPersonId();
                changeIntent.putExtra("url", url);
                startActivity(changeIntent);
                // Each tap records a Change_JGS event with count 1 under the configured channel.
                StatService.onEvent(mContext,
                        "Change_JGS",
                        LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Intent intent = new Intent(mContext, CommonWebActivity.class);
        intent.putExtra("hasTitle", true);
        // position indexes items directly, so this relies on the adapter showing the copy made in
        // initMaster in the same order.
        intent.putExtra("url", items.get(position).getUserDetailUrl());
        startActivity(intent);
        // One FWT_AdvClick event is logged per tap, after the activity has been started.
        StatService.onEvent(mContext,
                "FWT_AdvClick",
                LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
    }
}
