/*
 * Opens mall pages in the shared web activity, mapping a relative page path either to a bundled
 * asset page or to a downloaded local page, and starting a download instead when that page file is
 * absent. The inherited web screen is set up through fixed hook overrides, and a mini program
 * scheme URL is turned into a WeChat launch request rather than being loaded. Whether the current
 * page is the mall home comes from the page itself: loadScript makes the page's script read its
 * 'showBack' field and call setShowBack, which switches the right title button on the main thread.
 * The activity stays registered with EventBus from onCreate to onDestroy, and with WebViewLogic
 * only between onResume and onPause.
 */
package com.vellator.lovehealth.common.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.FileUtil;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.util.BitmapUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.aop.login.CheckLoginAnnotation;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.setting.controller.UpdateH5Logic;
import com.vellator.lovehealth.setting.eventbusevent.OperateFinishEvent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商城的webview.
 */
public class VellatorMallWebviewActivity extends CommonWebActivity {
    public static final String TAG = "VellatorMallWebviewActivity";

    /**
     * The target goes under the "url" extra key, and the given context starts the activity.
     */
    public static void actionToVellatorMallActivity(Context context, String url) {
        Intent intent = new Intent(context, VellatorMallWebviewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void actionToVellatorMallActivityForNative(Context context, String httpUrl) {
        String baseH5Url = HealthApplication.mAPPCache.getBaseH5Url();
        CLog.e("baseH5Urlurl==", "" + baseH5Url);

        CLog.e("goodurl==", "" + httpUrl);
        // 如果是原生，并且是H5，直接用assets里的离线包。
        if (TextUtils.isEmpty(httpUrl)) {
            return;
        }
        if (httpUrl.startsWith("http")) {
            actionToVellatorMallActivity(context, httpUrl);
            return;
        }
        // A base inside the APK assets is checked under the "pages" asset folder; any other base
        // is treated as a file-system directory and checked with File.exists.
        if (baseH5Url.contains("android_asset")) {
            if (FileUtil.isAssetFileExists(context, "pages", FileUtil.getHtmlFileName(httpUrl))) {
                String url = "file://" + baseH5Url + httpUrl;
                actionToVellatorMallActivity(context, url);
            } else {
                // 异步先下载
                UpdateH5Logic.getInstance().beginUpdateH5(httpUrl);
            }
        } else {
            String localPath = baseH5Url + FileUtil.getHtmlFileName(httpUrl);
            if (new File(localPath).exists()) {
                String url = "file://" + baseH5Url + httpUrl;
                actionToVellatorMallActivity(context, url);
            } else {
                // 异步先下载
                UpdateH5Logic.getInstance().beginUpdateH5(httpUrl);
            }
        }
    }

    /**
     * When non-empty, getTheUrl derives mUrl from this value and replaces whatever mUrl held
     * before.
     */
    public String mStringValue;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so values it assigns exist before the base class's
        // creation code runs.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        // EventBus throws if a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public String getTheUrl() {
        // Uses the same rule as actionToVellatorMallActivityForNative: "http" values are kept as
        // they are, and anything else becomes a file URL under the cached base H5 URL.
        if (!TextUtils.isEmpty(mStringValue)) {
            if (mStringValue.startsWith("http")) {
                mUrl = mStringValue;
            } else {
                mUrl = "file://" + APPCache.getInstance().getBaseH5Url() + mStringValue;
            }
        }
        // A mini program URL is never loaded. It is handed to toWxMiniProgram, the activity backs
        // out because that call returns true, and an empty URL is returned.
        if (mUrl != null && mUrl.startsWith("ciyunapp://WXMiniProgram")) {
            if (this.toWxMiniProgram(mUrl)) {
                this.back();
            }
            mUrl = "";
        }
        return mUrl;
    }

    private boolean toWxMiniProgram(String url) {
        String userName = "";
        String[] arr_userName = url.split("userName=");
        if (arr_userName != null && arr_userName.length > 1) {
            String[] arrParam = arr_userName[1].split("&");
            if (arrParam != null && arrParam.length > 0) {
                userName = arrParam[0];
            }
        }
        String miniProgramType = "0";
        String[] arr_miniProgramType = url.split("miniProgramType=");
        if (arr_miniProgramType != null && arr_miniProgramType.length > 1) {
            String[] arrParam = arr_miniProgramType[1].split("&");
            if (arrParam != null && arrParam.length > 0) {
                miniProgramType = arrParam[0];
            }
        }
        String path = "";
        String[] arr_path = url.split("path=");
        if (arr_path != null && arr_path.length > 1) {
            String[] arrParam = arr_path[1].split("&");
            if (arrParam != null && arrParam.length > 0) {
                path = arrParam[0];
            }
        }
        IWXAPI msgApi = WXAPIFactory.createWXAPI(HealthApplication.getContext(), "WX_APP_ID_PLACEHOLDER");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        // Integer.valueOf throws NumberFormatException if the extracted type is not a decimal
        // integer. The default "0" parses to 0.
        req.miniprogramType = Integer.valueOf(miniProgramType);         // 可选打开 开发版，测试版
        req.path = path;
        // The result of sendReq is not checked, and true is returned in every case.
        msgApi.sendReq(req);
        return true;
    }

    /**
     * Fixed answers to the base class's hooks: the title is taken from the HTML, sharing uses the
     * store type, and the share button, right-button control and personality entries are off.
     */
    @Override
    public boolean getTheTitleFromHtml() {
        return true;
    }

    @Override
    public String getCustomButtonTitle() {
        return null;
    }

    @Override
    public String getTheImgUrl() {
        return mImgUrl;
    }

    @Override
    public String getServiceID() {
        return null;
    }

    @Override
    public ShareVellaTor.BusinType getShareType() {
        return ShareVellaTor.BusinType.SHARE_STORE;
    }

    @Override
    public String getTheTitle() {
        return null;
    }

    @Override
    public boolean showShareBtn() {
        return false;
    }

    @Override
    public void rightBtnControl() {
    }

    @Override
    public boolean showPersonalityConsult() {
        return false;
    }

    @Override
    public boolean showPersonalityAnalysis() {
        return false;
    }

    @Override
    public boolean showBottomButton() {
        return true;
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the observer here, together with adding it in onResume, keeps this activity
        // observing WebViewLogic only while it is in the foreground.
        WebViewLogic.getInstance().removeObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebViewLogic.getInstance().addObserver(this);
    }

    @Override
    protected String addPersonId(String httpUrl) {
        if (!TextUtils.isEmpty(HealthApplication.mUserCache.getPersonId())) {
            return httpUrl + "?personId=" + HealthApplication.mUserCache.getPersonId();
        } else {
            return httpUrl;
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "示例商城";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title back button steps back through the web history when possible and finishes the
        // activity when there is none. The home page finishes directly.
        if (id == R.id.btn_title_back || id == R.id.btn_title_left) {
            CLog.e("BOBO", String.valueOf(isVellatorMallHome));
            if (isVellatorMallHome) {
                finish();
            }
            if (!canBack()) {
                return;
            }
            if (webView.canGoBack()) {
                // The right button is hidden here, and only setUpRightBtn makes it visible again.
                btnRight.setVisibility(View.INVISIBLE);
                webView.goBack();
                showCloseBtn();
            } else {
                finish();
            }
        } else if (id == R.id.btn_title_right) {
            // Away from home, the right button loads mImgUrl behind a wait dialog and saves the
            // bitmap through BitmapUtils. The dialog is dismissed here only on failure or cancel.
            // On the home page the button opens orders.
            if (!isVellatorMallHome) {
                HaloToast.showNewWaitDialog(this, false, "");
                ImageLoader.getInstance().loadImage(mImgUrl,
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                Toast.makeText(VellatorMallWebviewActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                                HaloToast.dismissWaitDialog();
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                BitmapUtils.saveBitmap(bitmap, VellatorMallWebviewActivity.this);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {
                                HaloToast.dismissWaitDialog();
                            }
                        });
            } else {
                toOrders();
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event goes through back(). Repeats from a held key fall through
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = false)
    private void toOrders() {
        String httpUrl = ParameterUtil.getOrderUrl();
        actionToVellatorMallActivity(this, addPersonId(httpUrl));
    }

    /**
     * The hardware back key follows the same steps as the title back button, but leaves the right
     * button as it is.
     */
    private void back() {
        if (isVellatorMallHome) {
            finish();
        }
        if (!canBack()) {
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            showCloseBtn();
        } else {
            finish();
        }
    }

    @Override
    public String getShareTitle() {
        return mTitle;
    }

    @Override
    protected void loadScript(){
        // Posting queues the call on the web view's message queue. The null check skips it if the
        // field holds no web view by the time it runs.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    return;
                }
                // Passes the value of the page element 'showBack' to window.common.setShowBack.
                // setShowBack below is the bridge method with that name.
                webView.loadUrl("javascript:window.common.setShowBack(document.getElementById('showBack').value)");
            }
        });
        super.loadScript();
    }

    /**
     * WebView calls bridge methods off the main thread, so the view changes are handed to
     * setUpRightBtn.
     */
    @JavascriptInterface
    public void setShowBack(String value){
        CLog.e("showBack=", ""+value);
        setUpRightBtn(value);
    }

    /**
     * Emits the value once and observes it on the main thread, so the button changes run on the UI
     * thread. "1" means not home: the button is hidden and WebViewLogic is told false. Any other
     * value, including null or empty, shows the orders button with no background and reports both
     * home and loaded as true.
     */
    void setUpRightBtn(String value) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
                observableEmitter.onNext(value);
                observableEmitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(String value) {
                        if (!TextUtils.isEmpty(value) && value.equals("1")) {
                            btnRight.setVisibility(View.INVISIBLE);
                            WebViewLogic.getInstance().onHomeActivity(false);
                        } else {
                            btnRight.setVisibility(View.VISIBLE);
                            btnRight.setText(HealthApplication.getContext().getString(R.string.title_order));
                            btnRight.setBackgroundResource(0);
                            WebViewLogic.getInstance().onHomeActivity(true);
                            WebViewLogic.getInstance().webViewLoaded(true);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Delivered on the main thread. Each OperateFinishEvent re-runs loadScript, so the page
     * reports its home state again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(OperateFinishEvent operateFinishEvent) {
        loadScript();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the guarded registration in onCreate, so the bus keeps no
        // reference to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
