/*
 * Hosts a web page whose title bar the page can drive through JavaScript. The activity registers
 * itself as the page's window.common bridge. After each page load (onH5loadFinish calls
 * loadScript) it injects scripts that call back into setCurrentUrl, setTitle, setBackTo and
 * setBackTips, and any UI changes from those callbacks are handed to the main thread. The back
 * key, the left button and the back title button all go through back(), which reads the
 * page-supplied backToFlag to choose between history navigation, reloading, a confirmation dialog
 * or finishing. Subclasses decide whether back is allowed, where the title comes from and which
 * URL counts as the page's own host.
 */
package com.vellator.lovehealth.common.webview;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.evaluation.BrowserStateLogic;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 一些共性的功能：h5控制native button 如右上角，分享等
 * 绑定js
 */
public abstract class CommonWebActivity extends ShareWebActivity implements WebViewObserver {
    private TextView btnLeft;
    private TextView btnBack;
    private TextView btnClose;
    public TextView tvTitle;
    public ImageView ivBtnRight;
    /**
     * Set by the observer callbacks onGoHome and onGoHomeActivity.
     */
    protected boolean isVellatorMallHome;

    /**
     * 是否是从PUSH信息过来
     */
    protected boolean isFromPushFlag = false;

    /**
     * Last right-button config parsed in setNavRightBtn. While it is non-null, clicks on the right
     * button or image are handled here instead of by the superclass.
     */
    public NavRightBtnEntity navRightBtnEntity;

    protected String mTitle = ""; //标题

    /**
     * Back-behaviour code supplied by the page. '0' steps back in history, '1' reloads the launch
     * page and then moves to '3', '2' asks before doing the same, '3' finishes, '4' asks before
     * finishing and '5' asks before stepping back. Any other value finishes.
     */
    private String backToFlag = "0";
    /**
     * Message shown in the confirmation dialogs for codes '2', '4' and '5'.
     */
    private String backTipsStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts this activity on WebViewLogic's observer list for its lifetime. It is paired with
        // removeObserver in onDestroy.
        WebViewLogic.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebViewLogic.getInstance().removeObserver(this);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void getExtras() {
        super.getExtras();
        // Becomes null when the launching intent has no title extra, replacing the empty default.
        mTitle = intent.getStringExtra("title");
        isFromPushFlag = intent.getBooleanExtra("isFromPush", false);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        btnLeft = (TextView) findViewById(R.id.btn_title_left);
        // btnRight is inherited and is shared by the share button and the page-defined right
        // button.
        btnRight = (TextView) findViewById(R.id.btn_title_right);
        btnBack = (TextView) findViewById(R.id.btn_title_back);
        btnClose = (TextView) findViewById(R.id.btn_title_close);
        tvTitle = (TextView) findViewById(R.id.text_title_center);
        ivBtnRight = (ImageView) findViewById(R.id.iv_btn_right);
        ivBtnRight.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        // 非html的文件title需要设置下,如果是html就通过js调用setTitle设置
        if (!getTheTitleFromHtml()) {
            tvTitle.setText(getTheTitle());
        }

        // 是否显示分享按钮
        if (showShareBtn()) {
            btnRight.setVisibility(View.VISIBLE);
            // When the source app is '1', the share icon is used as the button background.
            if (HealthApplication.getSourceApp().equals("1")) {
                btnRight.setBackgroundResource(R.drawable.share_normal);
            }
        }
    }

    /**
     * 初始化标题宽度
     */
    private void initTitleWid(int titleLeft) {
        // Reserves the same room on both sides of the title: the larger of twice titleLeft dp and
        // twice (15 dp plus the right button's width), plus a further 20 dp. Example at density 2
        // with titleLeft 110, a 100 px right button and a 1080 px screen: max(440, 260) = 440, so
        // the width is 1080 - 440 - 40 = 600 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        int all = DensityUtil.dip2px(this, titleLeft * 2);
        int left = Math.max(all, (DensityUtil.dip2px(this, 15) + btnRight.getWidth()) * 2);
        layoutParams.width = DensityUtil.getScreenWidth(this) - left - DensityUtil.dip2px(this, 20);
        tvTitle.setLayoutParams(layoutParams);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrowserStateLogic browserStateLogic = mWebViewReceiver.getBrowserStateLogicInstace();
        // Reports state 3, leaving the browser, for the current method id; onResume reports state
        // 2, entering.
        browserStateLogic.onFireBrowserState(browserStateLogic.getMethodIdentify(), 3, "离开浏览器");
    }

    @Override
    protected void onResume() {
        super.onResume();
        BrowserStateLogic browserStateLogic = mWebViewReceiver.getBrowserStateLogicInstace();
        browserStateLogic.onFireBrowserState(browserStateLogic.getMethodIdentify(), 2, "进入浏览器");
    }

    @Override
    protected void setUpWebView() {
        super.setUpWebView();
        // Exposes this activity to page scripts as window.common. Only methods annotated
        // @JavascriptInterface can be called, and these are the ones the scripts in loadScript
        // invoke.
        webView.addJavascriptInterface(CommonWebActivity.this, "common");

        webView.getSettings().setJavaScriptEnabled(true);

        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are accepted for file URLs as well as network ones.
        CookieManager.setAcceptFileSchemeCookies(true);
        cookieManager.setAcceptCookie(true);
        cookieManager.acceptCookie();
    }

    /**
     * 根据h5传来的数据设置右上角按钮
     */
    public void setNavRightBtn(String method, final String data) {
        // Parsing and view changes run on the UI thread because the caller may not be on it. At
        // most one right control is shown: the image if navImageUrl is set, otherwise the text
        // button with navLabel, otherwise neither. A null parse result hides both controls and
        // sends later right-button clicks back to the superclass.
        CommonWebActivity.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                navRightBtnEntity = JsonUtil.parse(data, NavRightBtnEntity.class);
                if (navRightBtnEntity != null) {
                    if (!TextUtils.isEmpty(navRightBtnEntity.getNavImageUrl())) {
                        btnRight.setVisibility(View.GONE);
                        ivBtnRight.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(navRightBtnEntity.getNavImageUrl(),
                                ivBtnRight);
                    } else if (!TextUtils.isEmpty(navRightBtnEntity.getNavLabel())) {
                        btnRight.setVisibility(View.VISIBLE);
                        ivBtnRight.setVisibility(View.GONE);

                        btnRight.setText(navRightBtnEntity.getNavLabel());
                    } else {
                        btnRight.setVisibility(View.GONE);
                        ivBtnRight.setVisibility(View.GONE);
                    }
                } else {
                    btnRight.setVisibility(View.GONE);
                    ivBtnRight.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                // When canBack() is false, the click is swallowed entirely.
                if (!canBack()) {
                    return;
                }
                back();
                break;
            case R.id.iv_btn_right:
            case R.id.btn_title_right:

                // With a page-defined button, only the action openBrowser does anything. Type
                // newBrowser opens the URL in a separate simple web activity. Any other type loads
                // it in this WebView, first hiding both right controls if the button is single-use
                // (isDisposable). Any other action ignores the click.
                if (navRightBtnEntity != null) {
                    if ("openBrowser".equals(navRightBtnEntity.getAction())) {
                        if ("newBrowser".equals(navRightBtnEntity.getType())) {
                            CommonSimpleWebActivity.action2CommonSimpleWebActivity(this, navRightBtnEntity.getWebUrl(), "");
                        } else {
                            if (navRightBtnEntity.isDisposable()) {
                                btnRight.setVisibility(View.INVISIBLE);
                                ivBtnRight.setVisibility(View.INVISIBLE);
                            }
                            webView.loadUrl(navRightBtnEntity.getWebUrl());
                        }
                    }
                } else {
                    // Without page config, the right button keeps its inherited behaviour.
                    super.onClick(v);
                }
                break;
            case R.id.btn_title_back:
                if (!canBack()) {
                    return;
                }
                back();
                break;

            case R.id.btn_title_close:
                // Close finishes the activity regardless of canBack() and backToFlag.
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the share picker only when the picker exists and data is non-null;
        // otherwise only the superclass sees them.
        if (null != data && shareBoardPicker != null) {
            shareBoardPicker.activityResult(requestCode, resultCode, data);
        }
    }


    //----------- js/h5 交互 [start]----------

    @JavascriptInterface
    public void setTitle(String title) {
        CLog.e("setTitle====", title);
        // Ignored when the subclass supplies its title through getTheTitle. Otherwise the page
        // title also becomes mTitle, which the back dialogs show.
        if (getTheTitleFromHtml()) {
            mTitle = title;
            setUpTitle(title);
        }
    }

    void setUpTitle(final String title) {
        // 切换到主线程设置标题
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(title);
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String o) {
                        tvTitle.setText(o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    @JavascriptInterface
    public void setCurrentUrl(String currentUrl) {
        CLog.e("setCurrentUrl====", currentUrl);
        // mCurrentUrl is inherited and is set from document.location.href after each load.
        mCurrentUrl = currentUrl;
    }

    @JavascriptInterface
    public void setBackTo(String backTo) {
        CLog.e("backTo=", "" + backTo);
        // Stores the raw value of the page's backTo input; back() compares it against the codes
        // '0' to '5'.
        backToFlag = backTo;
    }

    @JavascriptInterface
    public void setBackTips(String backTips) {
        CLog.e("backTips=", "" + backTips);
        backTipsStr = backTips;
    }
    //----------- js/h5 交互 [end]----------


    /**
     * 获取写到浏览器的cookie
     */
    public String getCookiesSettings() {
        // Builds a script that defines and immediately calls a function setting two document
        // cookies: a fixed DeviceType and a DeviceFingerprint taken from the cached user token.
        // loadScript injects it only when the current page is on the launch URL's host.
        StringBuilder jsBuilder = new StringBuilder();

        jsBuilder.append("var setHttpsCookiesFun = function () { ");
        jsBuilder.append("document.cookie = 'DeviceType=11'; ");
        jsBuilder.append("document.cookie = 'DeviceFingerprint=" + HealthApplication.mUserCache.getToken() + "';");
        jsBuilder.append(" };");
        jsBuilder.append("setHttpsCookiesFun();");

        return jsBuilder.toString();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While canBack() is false, this returns true for any key, so no key reaches the
        // superclass.
        if (!canBack()) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void loadScript() {
        // Posted to the WebView's message queue, so the scripts run after the current callback
        // returns. The null check covers the field being null by the time the runnable runs.
        webView.post(new Runnable() {

            @Override
            public void run() {
                if (null == webView) {
                    return;
                }
                // Only pages on the same host as getTheUrl() receive the cookie script.
                if (isOwnHost(webView.getUrl())) {
                    webView.loadUrl("javascript:" + getCookiesSettings());
                }
                //获取当前url
                webView.loadUrl(
                        "javascript:window.common.setCurrentUrl(document.location.href)");
                //获取title
                webView.loadUrl(
                        "javascript:window.common.setTitle(document.title)");

                // Reset before the page is asked. If the page has no backTo element,
                // getElementById returns null and reading .value throws, so setBackTo never runs
                // and back() falls back to the code '0' history behaviour.
                backToFlag = "0";
                webView.loadUrl(
                        "javascript:window.common.setBackTo(document.getElementById('backTo').value)");

                webView.loadUrl(
                        "javascript:window.common.setBackTips(document.getElementById('backTips').value)");
            }
        });
        // The superclass injection runs right away, before the runnable posted above.
        super.loadScript();
    }

    private boolean isOwnHost(String url) {
        // Returns false for an empty current or launch URL. Hosts are compared ignoring case, and
        // a URL with no host, such as about:blank, never matches.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(getTheUrl())) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(getTheUrl()).getHost());
    }

    /**
     * 是否可以返回
     */
    public abstract boolean canBack();

    /**
     * 标题是否从html获取
     */
    public abstract boolean getTheTitleFromHtml();

    /**
     * 获取标题
     */
    public abstract String getTheTitle();

    /**
     * 获取Url
     */
    @Override
    public abstract String getTheUrl();


    /**
     * Called after each history step back, so the user gets a direct close button. The title is
     * narrowed to leave 110 dp on each side for the extra buttons.
     */
    public void showCloseBtn() {
        btnClose.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
        initTitleWid(110);
    }

    public void hideCloseBtn() {
        btnClose.setVisibility(View.GONE);
        btnBack.setVisibility(View.GONE);
    }

    @Override
    public void onShare(String paramJson) {

    }

    @Override
    public void onGoHome(boolean isVellatorMallHome) {
        CLog.e("BOBO===", "onGoHome===" + isVellatorMallHome);
        this.isVellatorMallHome = isVellatorMallHome;
    }

    @Override
    public void onH5loadFinish() {
        CLog.e("common onH5loadFinish===", "onH5loadFinish");
        // Each load-finish notification re-runs loadScript, which re-injects the cookies and
        // re-reads the title, URL and back settings for the new page.
        loadScript();
    }

    @Override
    public void onGoHomeActivity(boolean isVellatorMallHome) {
        CLog.e("BOBO===", "onGoHomeActivity===" + isVellatorMallHome);
        this.isVellatorMallHome = isVellatorMallHome;
    }

    private void back() {
        CLog.e("backToFlag====", "" + backToFlag);
        CLog.e("webView.canGoBack()====", "" + webView.canGoBack());

        // Code '0' steps back only when there is history. With no history it matches none of the
        // later codes and reaches the final finish().
        if ("0".equals(backToFlag) && webView.canGoBack()) {
            if (webView.canGoBack()) {
                webView.goBack();
                showCloseBtn();
            } else {
                finish();
            }
        } else if ("1".equals(backToFlag)) {
            // Reloads the launch page and moves to '3', so the next back press finishes the
            // activity.
            loadUrl();
            backToFlag = "3";
        } else if ("2".equals(backToFlag)) {//提示
            // Code '2' shows backTipsStr under mTitle. onDialogCancelListener reloads the launch
            // page and sets '3'; onDialogListener only dismisses the dialog.
            HaloToast.showExitDialog(context, mTitle, backTipsStr,
                    getString(R.string.str_cancel),
                    getString(R.string.str_ok),
                    new DialogOKInterface() {

                        @Override
                        public void onDialogListener(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                            loadUrl();
                            backToFlag = "3";
                        }

                    });
        } else if ("3".equals(backToFlag)) {
            finish();
        } else if ("4".equals(backToFlag)) {//提示关闭
            // Code '4' uses the same dialog, but onDialogCancelListener finishes the activity.
            HaloToast.showExitDialog(context, mTitle, backTipsStr,
                    getString(R.string.str_cancel),
                    getString(R.string.str_ok),
                    new DialogOKInterface() {

                        @Override
                        public void onDialogListener(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                            finish();
                        }

                    });
        } else if ("5".equals(backToFlag)) {//提示回退上一页
            // Code '5' uses the same dialog, but onDialogCancelListener steps back one entry in
            // WebView history.
            HaloToast.showExitDialog(context, mTitle, backTipsStr,
                    getString(R.string.str_cancel),
                    getString(R.string.str_ok),
                    new DialogOKInterface() {

                        @Override
                        public void onDialogListener(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog alertDialog) {
                            alertDialog.dismiss();
                            webView.goBack();
                        }

                    });
        } else {
            finish();
        }
    }
}
