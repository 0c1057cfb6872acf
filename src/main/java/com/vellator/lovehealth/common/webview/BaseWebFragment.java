/*
 * An abstract fragment that shows a WebView whose start URL, title and back behaviour come from
 * subclass hooks. onCreateView wires the views, installs the clients and JavaScript bridges, then
 * loads the start URL with device headers, or shows a retry layout when there is no network. The
 * page reports share data, its title and whether it wants a back button through the "share"
 * bridge, and these calls post numbered messages to mHandler, which makes every view change. A
 * WebviewReceiver serves as the "vellator" bridge and as a broadcast receiver for the
 * package-qualified WXPAY action until onDestroy unregisters it.
 */
package com.vellator.lovehealth.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.ShareBoardPicker;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the start URL, the static title, whether the HTML title may replace it,
 * whether the title bar shows, and a veto over back navigation in canBack.
 */
public abstract class BaseWebFragment extends BaseNetFragment implements View.OnClickListener {
    private LinearLayout ll_client, ll_orderList;
    /**
     * Both the "vellator" JavaScript bridge and a registered broadcast receiver; only one instance
     * is kept registered, because setupWebView unregisters the old one before making a new one.
     */
    private WebviewReceiver loveHealthInterface;
    /**
     * Filled by page script through the bridge; loadScript sets contentCircle from the
     * 'shareremark' element but never calls setContent.
     */
    public String content, contentCircle;
    /**
     * currentUrl is overwritten by every onPageStarted and by the page's own setCurrentUrl call;
     * tempTitle holds the last reported document.title until message 8 applies it on the handler's
     * thread.
     */
    public String currentUrl, tempTitle;
    private TextView tvTitle, btnLeft, btnClose, btnBack;
    private TextView btnRight;
    private RelativeLayout rl_title_actionbar;

    /**
     * Set once a title has arrived or loadScript has run for the current page, so onPageFinished
     * does not run loadScript a second time; each new navigation clears it.
     */
    private boolean isReceivedTitle = false;
    // set when the page asks for a back button; lets the back key walk the web history
    private boolean canGoBack = false;

    protected Activity mActivity;

    private RelativeLayout rlTitle;
    private ProgressBar pbLoading;

    /**
     * Share metadata read from hidden page elements by loadScript and left here for subclasses or
     * the share board to use.
     */
    public String mImgUrl;
    public String shareName;
    public String shareDesc;

    /**
     * Retry layout, visible only after a load was attempted without network; clicking it calls
     * loadUrl again.
     */
    private LinearLayout mAfterLoadingLayout;

    private WebView mWebView;
    /**
     * A navigation that begins while loadingFinished is false marks redirect, so the next
     * onPageFinished only clears redirect and skips script injection. Injection then waits for a
     * finish with no pending redirect.
     */
    protected boolean loadingFinished = true;
    protected boolean redirect = false;

    /**
     * Receives forwarded activity results in onActivityResult whenever it is set and the result
     * Intent is not null.
     */
    public ShareBoardPicker shareBoardPicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_webview, null);
        // init must run first because setUpWebView and loadUrl both use the views it looks up,
        // including mWebView.
        init(view);
        setUpWebView();
        loadUrl();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Counts onResume calls. The first resume is skipped because the start page is already
     * loading; every later resume asks the page to run its refreshPage() function.
     */
    int count = 0;
    @Override
    public void onResume() {
        super.onResume();
        if (count > 0 && mWebView != null) {
            mWebView.loadUrl("javascript:refreshPage()");
        }
        count++;
    }

    private void init(View view) {
        rlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
        btnLeft = (TextView) view.findViewById(R.id.btn_title_left);
        btnLeft.setOnClickListener(this);
        btnLeft.setVisibility(View.INVISIBLE);

        btnBack = (TextView) view.findViewById(R.id.btn_title_back);
        btnBack.setOnClickListener(this);

        btnClose = (TextView) view.findViewById(R.id.btn_title_close);
        btnClose.setOnClickListener(this);

        tvTitle = (TextView) view.findViewById(R.id.text_title_center);

        btnRight = (TextView) view.findViewById(R.id.btn_title_right);
        // The share icon is preset only when the source-app flag is exactly "1"; the button stays
        // invisible either way until message 4.
        if (HealthApplication.getSourceApp().equals("1")) {
            btnRight.setBackgroundResource(R.drawable.share_normal);
        }
        btnRight.setOnClickListener(this);
        btnRight.setVisibility(View.INVISIBLE);

        pbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
        mWebView = (WebView) view.findViewById(R.id.webview);
        // Runs the settings and bridge setup here; it reads mActivity, so onAttach must already
        // have run.
        setupWebView(mWebView);
        mAfterLoadingLayout = (LinearLayout) view.findViewById(R.id.after_loding_hint_layout);
        mAfterLoadingLayout.setOnClickListener(this);

        if (showTitleBar()) {
            rlTitle.setVisibility(View.VISIBLE);
        } else {
            rlTitle.setVisibility(View.GONE);
        }

        // The subclass title is shown only when non-empty; the layout's default text stays
        // otherwise.
        if (!TextUtils.isEmpty(getTheTitle())) {
            tvTitle.setText(getTheTitle());
        }

        rl_title_actionbar = (RelativeLayout) view.findViewById(R.id.rl_title_actionbar);
        ll_client = (LinearLayout) view.findViewById(R.id.ll_client);
        ll_orderList = (LinearLayout) view.findViewById(R.id.ll_orderList);
        ll_client.setOnClickListener(this);
        ll_orderList.setOnClickListener(this);

    }

    @JavascriptInterface
    public void setupWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        }

        // Unregisters any receiver left from an earlier call, so calling this method twice does
        // not leave two registered receivers.
        if (loveHealthInterface != null) {
            getActivity().unregisterReceiver(loveHealthInterface);
        }
        loveHealthInterface = new WebviewReceiver(getActivity(), webView);

        webView.addJavascriptInterface(loveHealthInterface, "vellator");
        // Removes interface names that WebView versions may add on their own, so page script
        // cannot reach them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        IntentFilter intentFilter = new IntentFilter();
        // The action name is built from the host activity's package name, so each app build
        // listens only for its own broadcast.
        intentFilter.addAction(mActivity.getPackageName() + ".WXPAY");
        getActivity().registerReceiver(loveHealthInterface, intentFilter);
    }

    private void setUpWebView() {

        // Exposes this fragment's @JavascriptInterface methods to page script as window.share.
        // Those calls arrive on a WebView background thread, which is why they post handler
        // messages instead of touching views.
        mWebView.addJavascriptInterface(this, "share");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // On API 21 and above, saves each request's headers as JSON in APPCache. It then
                // returns the default response, so loading itself is unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Map<String, String> headers = request.getRequestHeaders();
                    String headesJson = JsonUtil.toJson(headers);
                     APPCache.getInstance().setCommonWebviewHeaders(headesJson);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String finalUrl) {
                view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

                WebView.HitTestResult hr = view.getHitTestResult();

                // A navigation that starts while a page is still loading counts as a redirect for
                // the onPageFinished logic.
                if (!loadingFinished) {
                    redirect = true;
                }

                isReceivedTitle = false;
                loadingFinished = false;

                if (!TextUtils.isEmpty(finalUrl) && hr == null) {
                    view.loadUrl(finalUrl);
                    return true;
                } else {
                    if (finalUrl.startsWith("tel://")) {
                        if (mActivity != null) {
                            TedPermission.with(mActivity).setPermissionListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    String phoneNum = finalUrl.substring(6);
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                                    startActivity(intent);
                                }

                                @Override
                                public void onPermissionDenied(List<String> deniedPermissions) {

                                }

                            }).setDeniedMessage(getString(R.string.permission_tips)).setGotoSettingButtonText(R.string.setting).setDeniedCloseButtonText(R.string.close).setPermissions("android.permission.CALL_PHONE").check();
                        }
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, finalUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingFinished = false;
                currentUrl = url;
                isReceivedTitle = false;
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                // Pages that never sent a title still get their share fields read, and the share
                // button is hidden until the page reports share "1".
                if (!isReceivedTitle) {
                    loadScript();
                    mHandler.sendEmptyMessage(3);//在不是html设置mShare的情况下隐藏分享按钮
                    isReceivedTitle = true;
                }

                if (!redirect) {
                    loadingFinished = true;
                }

                if (loadingFinished && !redirect) {
                    // Injects the helper functions only on a real final finish, then calls
                    // finishAppJsInsert() so the page knows the helpers exist.
                    String fcUrl = JSHelper.createJSFuctionString(HealthApplication.getContext());
                    mWebView.loadUrl("javascript:" + fcUrl);
                    mWebView.loadUrl("javascript:finishAppJsInsert()");

                } else {
                    // Clears the redirect mark set in shouldOverrideUrlLoading, so the following
                    // page finish can inject.
                    redirect = false;
                }

            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Runs on every progress tick. Once history allows going back, it shows the title
                // bar with its back button and tells WebViewLogic the view is not at its loaded
                // root.
                if (mWebView.canGoBack()) {
                    mHandler.sendEmptyMessage(5);
                    mHandler.sendEmptyMessage(9);
                }

                super.onProgressChanged(view, newProgress);

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A received title makes the later onPageFinished skip its own loadScript call;
                // share data is read here instead.
                isReceivedTitle = true;
                mHandler.sendEmptyMessage(3);
                loadScript();
            }
        });
    }

    @JavascriptInterface
    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    @JavascriptInterface
    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    @JavascriptInterface
    public void setContent(String content) {
        this.content = content;
    }

    @JavascriptInterface
    public void setContentCircle(String contentCircle) {
        this.contentCircle = contentCircle;
    }

    @JavascriptInterface
    public void setShare(String value) {
        // Only the exact string "1" shows the share button; null, empty or any other value hides
        // it.
        if (!TextUtils.isEmpty(value) && value.equals("1")) {
            mHandler.sendEmptyMessage(4);
        } else {
            mHandler.sendEmptyMessage(3);
        }
    }

    @JavascriptInterface
    public void setImgUrl(String imgUrl) {
        this.mImgUrl = imgUrl;
    }

    @JavascriptInterface
    public void setShowBack(String value) {
        // "1" shows the in-page title bar and enables web-history back. Any other value restores
        // the native action bar and disables it.
        if (!TextUtils.isEmpty(value) && value.equals("1")) {
            mHandler.sendEmptyMessage(5);
        } else {
            mHandler.sendEmptyMessage(6);
        }
    }

    @JavascriptInterface
    public void setTitle(String title) {
        // Stored first and applied through message 8, because this runs on the bridge thread.
        tempTitle = title;
        mHandler.sendEmptyMessage(8);
    }

    @JavascriptInterface
    public void setCurrentUrl(String url) {
        this.currentUrl = url;
    }

    public String getCookiesSettings() {

        String common_js = "var setHttpsCookiesFun = function () {";
        // DeviceType 11 and the user token match the values addHeaders sends, so pages reached by
        // in-page navigation also carry them as cookies.
        common_js += " document.cookie = 'DeviceType=" + 11 + "';";
        common_js += " document.cookie = 'DeviceFingerprint=" + HealthApplication.mUserCache.getToken()
                + "';";
        common_js += " };";
        common_js += "setHttpsCookiesFun();";
        return common_js;
    }

    private void loadUrl() {

        // The network is checked on every call, so a tap on the retry layout tries the load again.
        if (NetUtil.isNetworkAvailable(getActivity())) {
            mHandler.sendEmptyMessage(1);
        } else {
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Created with the thread's default looper when the fragment is built; every view change
     * requested by the bridge or the clients runs here.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;

            switch (what) {
                case 1:
                    mAfterLoadingLayout.setVisibility(View.GONE);
                    // Sends the device headers only with this first request; later requests depend
                    // on the cookies injected by loadScript.
                    mWebView.loadUrl(getTheUrl(), addHeaders());
                    break;
                case 2:
                    mAfterLoadingLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    btnRight.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    btnRight.setVisibility(View.VISIBLE);
                    btnRight.setBackgroundResource(R.drawable.share_normal);
                    btnRight.setText("");
                    break;
                case 5:
                    rlTitle.setVisibility(View.VISIBLE);
                    // Swaps the native action bar for the in-page title bar and lets back
                    // navigation walk the web history.
                    rl_title_actionbar.setVisibility(View.GONE);
                    btnLeft.setVisibility(View.VISIBLE);
                    WebViewLogic.getInstance().webViewLoaded(false);
                    canGoBack = true;
                    break;
                case 6:
                    rlTitle.setVisibility(View.GONE);
                    rl_title_actionbar.setVisibility(View.VISIBLE);
                    canGoBack = false;
                    WebViewLogic.getInstance().webViewLoaded(true);
                    hideCloseBtn();

                case 8:
                    // The HTML title replaces the subclass title only when the subclass opts in
                    // and the page title is non-empty.
                    if (!TextUtils.isEmpty(tempTitle) && getTheTitleFromHtml()) {
                        tvTitle.setText(tempTitle);
                    }
                    break;
                case 9:
                    WebViewLogic.getInstance().webViewLoaded(false);
                    break;
            }
        }

    };

    //所有设备需要的头部
    private Map addHeaders() {
        // Same values as the cookie script: DeviceType "11" and the current user token as
        // DeviceFingerprint.
        Map headers = new HashMap();
        headers.put("DeviceType", "11");
        headers.put("DeviceFingerprint", HealthApplication.mUserCache.getToken());
        return headers;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in setupWebView; a receiver registered more than
        // once would still leave one registration behind.
        if (this.loveHealthInterface != null) {
            this.getActivity().unregisterReceiver(this.loveHealthInterface);
        }
    }

    public boolean onBackPressedForFragment() {
        // Consumes the back key only when the page asked for a back button and the WebView has
        // history. It then reveals the close and back buttons; otherwise it returns false so the
        // host can handle back.
        if (mWebView != null && mWebView.canGoBack() && canGoBack) {
            mWebView.goBack();
            showCloseBtn();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_title_left:
                // The left and back buttons act the same way: the subclass may veto, and otherwise
                // one history step is taken if available.
                if (!canBack()) {
                    return;
                }

                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    showCloseBtn();
                    return;
                }
                break;
            case R.id.btn_title_right:
                break;
            case R.id.btn_title_back:
                if (!canBack()) {
                    return;
                }
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    showCloseBtn();
                    return;
                }
                break;
            case R.id.btn_title_close:
                // "Close" reloads the subclass start URL with device headers, returning to the
                // root page instead of leaving the fragment.
                mWebView.loadUrl(getTheUrl(), addHeaders());
                break;

            case R.id.after_loding_hint_layout:
                loadUrl();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && shareBoardPicker != null) {
            shareBoardPicker.activityResult(requestCode, resultCode, data);
        }
    }

    public void loadScript() {
        // Posted to the WebView's thread because the bridge calls and handler paths that reach it
        // may run elsewhere. Each snippet reads a hidden element's value and hands it to a
        // window.share setter. If an element is missing, that snippet throws in the page and its
        // setter is simply not called.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:window.share.setShareName(document.getElementById('sharename').value)");
                mWebView.loadUrl("javascript:window.share.setShareDesc(document.getElementById('sharedesc').value)");
                mWebView.loadUrl("javascript:window.share.setContentCircle(document.getElementById('shareremark').value)");
                mWebView.loadUrl("javascript:window.share.setImgUrl(document.getElementById('shareimage').value)");
                mWebView.loadUrl("javascript:window.share.setShare(document.getElementById('share').value)");
                mWebView.loadUrl("javascript:window.share.setShowBack(document.getElementById('showBack').value)");
                mWebView.loadUrl("javascript:window.share.setTitle(document.title)");
                mWebView.loadUrl("javascript:window.share.setCurrentUrl(document.location.href)");
                // The cookie script runs only when the current page shares its host with the start
                // URL.
                if (isOwnHost(mWebView.getUrl())) {
                    mWebView.loadUrl("javascript:" + getCookiesSettings());
                }
            }
        });
    }

    private boolean isOwnHost(String url) {
        // Returns false if either URL is empty. Hosts are compared ignoring case, so the path,
        // query and port do not affect the result.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(getTheUrl())) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(getTheUrl()).getHost());
    }

    /**
     * Shown after any in-history back step; hidden again by message 6.
     */
    public void showCloseBtn() {
        btnClose.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
    }

    public void hideCloseBtn() {
        btnClose.setVisibility(View.GONE);
        btnBack.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the permission request and the receiver's action name, both used before
        // getActivity might be trusted in callbacks.
        this.mActivity = activity;
    }

    /**
     * Start URL, used for the first load, for the close button and as the reference host for
     * cookie injection.
     */
    public abstract String getTheUrl();

    public abstract boolean canBack();

    public abstract String getTheTitle();

    public abstract boolean getTheTitleFromHtml();

    public abstract boolean showTitleBar();
}
