/*
 * Personal-center screen that shows the cached user's nickname, avatar, points and an
 * unread-message dot, and routes taps to profile editing, web pages for the shop, vouchers and
 * orders, messages, settings, about, cache clearing and logout. Clearing the cache wipes the local
 * database and APPCache, restores a few kept values, then chains FullHealthDataLogic and
 * ReadRemoteFileLogic to download and reinsert health records. Logout goes through the
 * PersonCenterLogic singleton and then a community SDK logout before the guide screen opens.
 * PersonCenterLogic stays registered from onCreate to onDestroy, while the two sync singletons are
 * registered just before each request and removed in both of their callbacks.
 */
package com.vellator.lovehealth.setting;

import com.vellator.lovehealth.setting.controller.PersonCenterLogic;
import com.vellator.lovehealth.setting.observer.PersonCenterObserver;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dravodor.android.activity.BaseActivity;
import com.dravodor.android.util.Acache;
import com.dravodor.android.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DesPlus;
import com.sydevex.baseframework.util.JsonUtil;
import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.util.PhoneUtil;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.LoveHealthConstant;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.CommonWebActivity;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.database.DbOperator;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.DownLoadEntity;
import com.sydevex.baseframework.entity.MainEntity;
import com.vellator.lovehealth.entity.ParameterEntity;
import com.sydevex.baseframework.entity.ReportListEntity;
import com.vellator.lovehealth.examinationReport.analysis.observer.ExaminationReportObserver;
import com.sydevex.report.util.UploadService;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.vellator.lovehealth.main.controller.FullHealthDataLogic;
import com.vellator.lovehealth.main.observer.FullHealthDataObserver;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.main.controller.ReadRemoteFileLogic;
import com.vellator.lovehealth.main.observer.ReadRemoteFileObserver;
import com.vellator.lovehealth.util.AlarmUtil;
import com.vellator.lovehealth.view.CircleImageView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.vip.MyVipActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.LoginListener;

public class NewPersonCenterActivity extends BaseActivity implements View.OnClickListener, ReadRemoteFileObserver, PersonCenterObserver, FullHealthDataObserver, ExaminationReportObserver {

    private TextView btnLogout;

    private CircleImageView ivHead;

    private TextView tvName;

    private TextView tvScore;

    private View messageHint;

    /**
     * Set to this in onCreate and used for intents, toasts and dialogs, including inside the
     * anonymous callbacks where this would mean the callback object.
     */
    private Context context;

    /**
     * Sync time returned with the full-data file URL; it waits here until the background insert in
     * onReadRemoteFileSuccess writes it to APPCache, which happens only when the download held at
     * least one record.
     */
    private long fullDataLastTime;

    /**
     * Becomes true once UserInfoActivity returns result code 110; close() then returns that same
     * code to the caller.
     */
    private boolean isModify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personcenter);
        context = this;
        // Registration lasts until onDestroy, so logout results started from this screen come back
        // to it.
        PersonCenterLogic.getInstance().addObserver(this);
        initView();
        // initView must run first, because initData writes into the views it looks up.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PersonCenterLogic.getInstance().removeObserver(this);
    }

    void initView() {
        btnLogout = (TextView) findViewById(R.id.tv_person_logout);
        btnLogout.setOnClickListener(this);
        ivHead = (CircleImageView) findViewById(R.id.iv_person_head);
        tvName = (TextView) findViewById(R.id.tv_person_name);
        tvScore = (TextView) findViewById(R.id.tv_person_reward);
        messageHint = findViewById(R.id.view_message_hint);
    }

    /**
     * Fills the header from the in-memory UserCache and APPCache; it runs at startup and again
     * when a profile edit returns result code 110, and getString formats the points into the
     * person_score resource.
     */
    void initData() {
        UserCache userCache = HealthApplication.mUserCache;
        tvName.setText(userCache.getNickName());
        ImageLoader.getInstance().displayImage(userCache.getHead(), ivHead);
        tvScore.setText(getString(R.string.person_score, userCache.getPoints()));
        int unMSG = HealthApplication.mAPPCache.getUnReadMsgCnt();
        CLog.e("msgCount", unMSG + "");
        // A count of zero or below hides the dot; any positive count, for example 3, shows it.
        if (unMSG <= 0) {
            messageHint.setVisibility(View.GONE);
        } else if (unMSG > 0) {
            messageHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes through close(), so result code 110 is set and the exit animation
        // chosen, and the event still reaches the default handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * setResult must come before finish() for the caller to receive it, and
     * overridePendingTransition only takes effect when called right after finish().
     */
    void close() {
        if (isModify) {
            setResult(110);
        }
        finish();
        overridePendingTransition(R.anim.normal, R.anim.leftout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_person_back:// 返回
                close();
                break;
            case R.id.btn_person_edit:
                Intent intent = new Intent(context, UserInfoActivity.class);
                // Request code 99 is not checked; onActivityResult reacts only to result code 110.
                startActivityForResult(intent, 99);
                break;
            case R.id.ll_person_score:// 积分商城
                StatService.onEvent(context, "JiFen_click", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
                // The shop URL is kept encrypted in the cached parameters and decrypted with
                // DesPlus keyed by PhoneUtil.getIMEI(); any exception, including a missing
                // parameter entity, ends in the parameter_fail toast instead of a crash.
                ParameterEntity parameterEntity = HealthApplication.mUserCache.getParameter();

                try {
                    DesPlus des = new DesPlus(PhoneUtil.getIMEI());
                    String shopUrl = des.decrypt(parameterEntity.getData().getShopUrl());
                    intent = new Intent(context, CommonWebActivity.class);
                    intent.putExtra("title", getString(R.string.app_store));
                    intent.putExtra("share", false);
                    intent.putExtra("from", "store");
                    intent.putExtra("shareType", true);
                    intent.putExtra("hasTitle", true);
                    intent.putExtra("isStoreShare", true);
                    intent.putExtra("getTitle", true);
                    intent.putExtra("url", shopUrl);
                    startActivity(intent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Toast.makeText(context, getString(R.string.parameter_fail), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.rl_person_voucher://我的卡券
                // Same decrypt-and-open path as the shop, but a failure is only printed, so the
                // tap then does nothing visible.
                parameterEntity = HealthApplication.mUserCache.getParameter();
                try {
                    DesPlus des = new DesPlus(PhoneUtil.getIMEI());
                    String shopUrl = des.decrypt(parameterEntity.getData().getMyVouchersUrl());
                    intent = new Intent(context, CommonWebActivity.class);
                    intent.putExtra("title", getString(R.string.title_voucher));
                    intent.putExtra("share", false);
                    intent.putExtra("from", "store");
                    intent.putExtra("shareType", true);
                    intent.putExtra("hasTitle", true);
                    intent.putExtra("isStoreShare", true);
                    intent.putExtra("getTitle", true);
                    intent.putExtra("url", shopUrl);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_person_coupon://健康会会员
                intent = new Intent(context, MyVipActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_person_order:// 我的订单
                StatService.onEvent(context, "Wode_Dingdan", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
                // The orders page gets fewer extras than the shop and voucher pages and logs the
                // decrypted URL; a failure is only printed.
                parameterEntity = HealthApplication.mUserCache.getParameter();

                try {
                    DesPlus des = new DesPlus(PhoneUtil.getIMEI());
                    String questionUrl = des.decrypt(parameterEntity.getData().getMyOrdersUrl());
                    intent = new Intent(context, CommonWebActivity.class);
                    CLog.e("url", questionUrl);
                    intent.putExtra("hasTitle", true);
                    intent.putExtra("getTitle", true);
                    intent.putExtra("url", questionUrl);
                    intent.putExtra("title", getString(R.string.title_order));
                    startActivity(intent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            case R.id.rl_person_message:// 消息
                StatService.onEvent(context, "Wode_XiaoXi", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
                intent = new Intent(context, MyMSGActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_person_document:// 清除缓存
                StatService.onEvent(context, "QingChu_HuanCun", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
                // Clearing needs the network because clearCache immediately downloads health data
                // again; offline, only an information dialog appears.
                if (NetUtil.isNetworkAvailable(context)) {
                    HaloToast.showNewDialog(context, context.getString(R.string.cache_title), context.getString(R.string.cache_info), context.getString(R.string.str_cancel), context.getString(R.string.str_ok), new DialogOKInterface() {
                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                            dialog.dismiss();
                            // clearCache runs only from onDialogCancelListener, while
                            // onDialogListener just closes the dialog, so which button HaloToast
                            // maps to which callback decides whether the cache is cleared.
                            clearCache();
                        }
                    });
                } else {
                    HaloToast.showUpdateForceDialog(context, getString(R.string.no_net_title),
                            getString(R.string.no_net_content), new DialogOKInterface() {

                                @Override
                                public void onDialogListener(AlertDialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onDialogCancelListener(AlertDialog dialog) {

                                }
                            }, false);
                }
                break;
            case R.id.rl_person_setting:// 设置
                intent = new Intent(context, PersonCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_person_about:// 关于
                intent = new Intent(context, MoreActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_person_logout:// 退出登录
                // The main screen is finished once the community logout completes. The wait dialog
                // shown next is dismissed by the community logout callback on success, or in
                // onGetPersonCenterFail.
                HaloToast.showNewWaitDialog(this, false, getString(R.string.logout));
                // The request runs on a background task, and the outcome arrives through
                // onGetPersonCenterSucc or onGetPersonCenterFail below.
                PersonCenterLogic.getInstance().logout();
                break;
            default:
                break;
        }
    }

    //清除缓存
    void clearCache() {
        // mainEntitiy and latestData are read before clear() wipes APPCache and are written back
        // afterwards, so the main-screen content and the latest-data value survive the clear.
        MainEntity mainEntitiy = HealthApplication.mAPPCache.getMainActivityContent();

        int latestData = HealthApplication.mAPPCache.getLatestData();
        // Local records are removed here and refilled from the server in onReadRemoteFileSuccess.
        DbOperator.getInstance().clearData();

        HealthApplication.mAPPCache.clear();
        // clear() resets this flag as well, so it is set back to false straight after.
        HealthApplication.mAPPCache.setAppFrist(false);
        HealthApplication.mAPPCache.setVersionOpened(true, AppUtil.getVersionCode(context));// 设置引导页已经看过
        HealthApplication.mAPPCache.setMainActivityContent(JsonUtil.toJson(mainEntitiy));
        HealthApplication.mAPPCache.saveLatestData(latestData);
        //强制同步数据
        FullHealthDataLogic.getInstance().addObserver(this);
        // The observer is added just before this, ahead of the request, so the callback cannot be
        // missed; the wait dialog stays until a sync callback dismisses it.
        HaloToast.showNewWaitDialog(context, false, getString(R.string.clearing));
        // Results arrive in onGetFullHealthDataFileSuccess or onGetFullHealthDataFileFailure, and
        // both remove this observer.
        FullHealthDataLogic.getInstance().getFullHealthDataFile();
    }

    @Override
    public void onGetFullHealthDataFileSuccess(long lastTime, String url) {
        CLog.e("同步数据", "成功");
        FullHealthDataLogic.getInstance().removeObserver(this);
        if (url == null || url.equals("")) {
            HaloToast.dismissWaitDialog();
            toast(getString(R.string.clear_cache_success));
        } else {
            fullDataLastTime = lastTime;
            ReadRemoteFileLogic.getInstance().addObserver(this);
            ReadRemoteFileLogic.getInstance().read(url);
        }
    }

    @Override
    public void onGetFullHealthDataFileFailure(int errorCode, String msg) {
        CLog.e("同步数据", "失败");
        FullHealthDataLogic.getInstance().removeObserver(this);
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(msg)) {
            toast(msg);
        }
    }

    void toast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onReadRemoteFileSuccess(String result) {
        CLog.e("同步数据", "插入成功");
        HaloToast.dismissWaitDialog();
        ReadRemoteFileLogic.getInstance().removeObserver(this);

        Gson gson = new Gson();
        final DownLoadEntity downEntity = gson.fromJson(result, DownLoadEntity.class);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int size = downEntity.getData().size();
                // With an empty list nothing is deleted and the stored sync time stays unchanged;
                // with, say, 5 records, uploaded rows are deleted first and then 5 inserts run in
                // list order.
                if (size > 0) {
                    DbOperator.getInstance().deleteUploaded();
                    for (int i = 0; i < downEntity.getData().size(); i++) {
                        if (!TextUtils.isEmpty(downEntity.getData().get(i).getDeviceName())) {
                            CLog.e("BaseNetActivity", downEntity.getData().get(i).getDeviceName());
                        }
                        DbOperator.getInstance().insert(downEntity.getData().get(i));
                    }
                    // getByTime returns one stored item whose type becomes HealthToolUtil's type;
                    // the sync time is written last, after all inserts.
                    DownItem item = DbOperator.getInstance().getByTime();
                    HealthToolUtil.setType(item.getType());
                    HealthApplication.mAPPCache.setLastTime(fullDataLastTime);
                }
            }
        }).start();
        toast(getString(R.string.clear_cache_success));
    }

    @Override
    public void onReadRemoteFileFailure(int retCode) {
        CLog.e("同步数据", "插入失败");
        HaloToast.dismissWaitDialog();
        ReadRemoteFileLogic.getInstance().removeObserver(this);
        toast(getString(R.string.clear_cache_fail));
    }

    @Override
    public void onGetReportListSuccess(ReportListEntity result, int type) {
        HealthApplication.mUserCache.setToken(result.getToken());
        HealthApplication.mAPPCache.setReportByYear(JsonUtil.toJson(result));
        HaloToast.dismissWaitDialog();
    }

    @Override
    public void onGetReportListFail(int errorCode, String msg, int type) {
        HaloToast.dismissWaitDialog();
        HaloToast.showUpdateForceDialog(context, getString(R.string.no_net_title),
                getString(R.string.no_net_content), new DialogOKInterface() {

                    @Override
                    public void onDialogListener(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog dialog) {

                    }
                }, false);
    }

    @Override
    public void onGetPersonCenterSucc(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
        AlarmUtil.getAlarmUtil().updateAlarms(null);
        Intent intent = new Intent(context, UploadService.class);
        stopService(intent);
        CommunitySDK mCommSDK = CommunityFactory.getCommSDK(app);
        mCommSDK.logout(this, new LoginListener() {
            @Override
            public void onStart() {
                CLog.e("umeng", "开始注销");
            }

            @Override
            public void onComplete(int arg0, CommUser arg1) {
                CLog.e("umeng", "注销成功");
                HaloToast.dismissWaitDialog();
                HealthApplication.mUserCache.setLogined(false);
                Intent intent = new Intent(context, GuideHelpActivity.class);
                startActivity(intent);
                //清除缓存数据
                Acache.get(NewPersonCenterActivity.this).clear();
                MainActivity.mActivity.finish();
                finish();
            }
        });
    }

    @Override
    public void onGetPersonCenterFail(int errorCode, String msg) {
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 110) {
            initData();
            ImageLoader.getInstance().displayImage(HealthApplication.mUserCache.getHead(), ivHead);
            isModify = true;
        }
    }
}
