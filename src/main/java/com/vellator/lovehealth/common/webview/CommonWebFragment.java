/*
 * Shows one URL in a WebView. The page can sit inside a ViewPager, whose swipes are held off while
 * a finger is on it. onCreateView inflates the layout, configures the WebView and its JavaScript
 * bridge in init, then installs the clients and loads the URL in setUpWebView, so a constructor
 * must set url first. The bridge object is also registered as a local broadcast receiver for a
 * package-scoped WXPAY action. It is unregistered when the bridge is set up again and in
 * onDestroy. A static helper probes a URL for an HTTP 200 response.
 */
package com.vellator.lovehealth.common.webview;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.vellator.lovehealth.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;

public class CommonWebFragment extends BaseNetFragment {

    /**
     * Accept and User-Agent header values sent by IsCanConnect.
     */
    protected static final String HTTP_S_KACCEPT = "*/*";
    protected static final String HTTP_S_KUSERAGENT = "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1) vellator";

    private WebView mWebView;//当前webview
    private String url;
    private ProgressBar pbLoading;
    private ViewPager viewpager;//多页面（和WebView可以左右滑动的viewpager）

    public WebView getCurrentWebView() {
        return mWebView;
    }

    public CommonWebFragment() {
    }

    /**
     * A fragment re-created by the system goes through the no-argument constructor, which leaves
     * url and viewpager null.
     */
    public CommonWebFragment(String url) {
        this.url = url;
    }

    public CommonWebFragment(String url, ViewPager viewpager) {
        this.url = url;
        this.viewpager = viewpager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_web, null);
        init(view);
        setUpWebView();
        return view;
    }

    private void init(View view) {
        mWebView = (WebView) view.findViewById(R.id.webview);
        pbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);

        setupWebView(mWebView);
        // Returns false in every case, so the WebView still handles the touch. It only stops the
        // ViewPager from intercepting during a gesture, and allows it again on ACTION_UP.
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (viewpager == null) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //当触摸抬起时，切换viewpager左右滑动
                    viewpager.requestDisallowInterceptTouchEvent(false);
                } else {
                    viewpager.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    /**
     * Bridge object created by each setupWebView call. The reference is kept so the same object
     * can be unregistered as a broadcast receiver.
     */
    private WebviewReceiver loveHealthInterface;

    @JavascriptInterface
    public void setupWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 设置可以支持js
        webSettings.setAllowFileAccess(false); // 禁止访问文件
        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        webSettings.setAppCacheEnabled(false);// 禁用WebView的缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Unregisters the receiver from an earlier call before replacing it, so repeated setup
        // does not leave the old object registered.
        if (loveHealthInterface != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(loveHealthInterface);
        }
        // A new WebviewReceiver bound to the activity and this WebView serves as both the page
        // bridge and the broadcast receiver.
        webView.addJavascriptInterface(
                loveHealthInterface = new WebviewReceiver(getActivity(), webView),
                "vellator");

        // 移除有安全风险的接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        IntentFilter filter = new IntentFilter();
        // Only the local broadcast action made of the package name plus .WXPAY reaches the
        // receiver.
        filter.addAction(mActivity.getPackageName() + ".WXPAY");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(loveHealthInterface, filter);

    }

    void setUpWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {

                if (url.startsWith("tel://")) {
                    if (mActivity != null) {
                        TedPermission.with(mActivity)
                                .setPermissionListener(new PermissionListener() {

                                    @Override
                                    public void onPermissionGranted() {
                                        String mTel = url.substring(6);
                                        Intent intent = new Intent(Intent.ACTION_CALL,
                                                Uri.parse("tel:" + mTel));
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onPermissionDenied(List<String> deniedPermissions) {

                                    }
                                })
                                .setDeniedMessage(getString(R.string.permission_tips))
                                .setGotoSettingButtonText(R.string.setting)
                                .setDeniedCloseButtonText(R.string.close)
                                .setPermissions(
                                        Manifest.permission.CALL_PHONE)
                                .check();
                    }
                    return true;
                } else {
                    // Every other URL loads in the same WebView, and returning true stops default
                    // handling, so links stay in this view.
                    view.loadUrl(url);

                    return true;
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pbLoading.setProgress(newProgress);
                // The bar shows while progress is below 100 and hides at 100.
                if (newProgress != 100) {
                    pbLoading.setVisibility(View.VISIBLE);
                } else {
                    pbLoading.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // Loads the URL given to the constructor.
        mWebView.loadUrl(url);
    }

    /**
     * Blocking network probe; call it off the main thread. It returns true only for HTTP 200. It
     * returns false for a malformed URL, a failure to open the connection or an I/O error while
     * reading the status.
     */
    public static boolean IsCanConnect(String urlString) {
        URL url;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }
        HttpURLConnection urlcon;
        try {
            urlcon = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        urlcon.setDoInput(false);
        urlcon.setUseCaches(false);
        urlcon.setConnectTimeout(10000);
        urlcon.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try {
            // A ProtocolException here is only logged; the connection's default method is already
            // GET.
            urlcon.setRequestMethod("GET");
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
        urlcon.setRequestProperty("Accept", HTTP_S_KACCEPT);
        urlcon.setRequestProperty("User-Agent", HTTP_S_KUSERAGENT);

        int m_isError;
        try {
            m_isError = urlcon.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Disconnects on both success and failure before the status is checked.
            urlcon.disconnect();
        }
        return (m_isError == 200);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loveHealthInterface != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(loveHealthInterface);
        }
    }

    /**
     * Lets the host activity consume back presses. It returns true after stepping back in WebView
     * history, and false when there is no history, so the caller handles the press.
     */
    public boolean onBackPressedForFragment() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }
}
