/*
 * Hosts a WebView that loads an authorization page and watches each page start for callback URLs
 * that report whether a device binding succeeded or failed. The static launcher stores the URL,
 * the BongEntity, the origin code and the sport-only flag in static fields before starting the
 * activity, and onCreate reads them, finishing at once when no URL was stored. On a success
 * callback the entity is marked bound, given the decoded qrcode value and handed to
 * MyWristbandActivity, and two of the three success paths also insert it into the device data
 * source database. On a failure callback a dialog shows the decoded msg value and closes the
 * activity when dismissed.
 */
package com.vellator.lovehealth.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.util.ToastUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.healthTool.bong.MyWristbandActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LexinAuthorizeWebActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    /**
     * These static fields are written by action2LexinAuthorizeWebActivity and read by onCreate and
     * the WebViewClient; they are not tied to one instance, so each launch overwrites the previous
     * values.
     */
    private static String mUrl;
    private static int mFrom;
    private static boolean mOnlySportDevice;
    private static BongEntity mBongEntity;
    /**
     * Guards the success branches so the toast, database insert and navigation run once per
     * instance even if a success page start is reported more than once.
     */
    private boolean isFirst = true;

    private WebView webView;

    private TextView btnLeft;
    private TextView tvTitle;


    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    /**
     * Use this instead of a plain Intent: the Intent carries no extras, so every input reaches the
     * activity only through the static fields set here.
     */
    public static void action2LexinAuthorizeWebActivity(Activity activity, String url, BongEntity bongEntity, int from, boolean onLySportDevice) {
        mUrl = url;
        mFrom = from;
        mBongEntity = bongEntity;
        mOnlySportDevice = onLySportDevice;

        Intent intent = new Intent(activity, LexinAuthorizeWebActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no URL was stored before launch there is nothing to load, so the activity closes
        // before inflating its layout.
        if (mUrl == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_lexin_authorize_web);
        // Reset on each creation so a new instance can handle its own success callback.
        isFirst = true;
        webView = (WebView) findViewById(R.id.webview);
        btnLeft = (TextView) findViewById(R.id.btn_title_left);
        tvTitle = (TextView) findViewById(R.id.text_title_center);

        // The title bar's left button goes to onClick, which closes the page.
        btnLeft.setOnClickListener(this);

        setUpWebView();
        webView.loadUrl(mUrl);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "乐心介绍页面";
    }

    /**
     * Needs webView and tvTitle already found, so onCreate calls it after findViewById and before
     * loadUrl; it configures settings and installs both clients.
     */
    protected void setUpWebView() {
        tvTitle.setText("授权页");
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);//js交互
        settings.setAllowFileAccess(false);//禁止访问文件
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(false);
        // LOAD_NO_CACHE governs the initial load; shouldOverrideUrlLoading switches the same
        // settings to LOAD_DEFAULT once navigation inside the page begins.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, secure pages will not load insecure subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        setWebViewClient();
        setWebChromeClient();

        //防止JS接口注入漏洞
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    protected void setWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view,
                                           final SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding, so such a page
                // stays blank.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {// 重新载入
                view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                //加载的url是否是重定向后的真实地址
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    //加载将要重定向的url
                    view.loadUrl(url);
                    // Returning true tells the WebView the navigation was handled here; in every
                    // other case the default decision from the superclass applies.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Only the URL path is matched, so markers in the host or query do not trigger a
                // branch; a null URL or one without a path becomes "" and matches none of the
                // branches.
                String path = url == null ? null : Uri.parse(url).getPath();
                if (path == null) {
                    path = "";
                }

                if (path.contains("/lexin/oauthback/success")) {
                    if (isFirst) {
                        Toast.makeText(LexinAuthorizeWebActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                        String qrCode = "";
                        try {
                            // Example: for ".../success?qrcode=A%20B", lastIndexOf finds the key,
                            // adding 7 skips the seven characters of "qrcode=", and decoding gives
                            // "A B"; anything after the key, including later parameters, is kept
                            // in the value.
                            qrCode = URLDecoder.decode(url.substring(url.lastIndexOf("qrcode=") + 7), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        mBongEntity.setIsBind(1);
                        // Data source code 9 is used by the first two success branches; the third
                        // uses 1.
                        mBongEntity.setIsSetDataSource(9);
                        mBongEntity.setQrCode(qrCode);
                        DeviceDataSourceDbHelper.getInstance().insert(mBongEntity);

                        MyWristbandActivity.actionToMyBongAcitvity(LexinAuthorizeWebActivity.this, mBongEntity, mOnlySportDevice,
                                true, mFrom);
                        // finish does not stop further WebView callbacks at once, so clearing
                        // isFirst keeps a repeated success page start from inserting and
                        // navigating again.
                        finish();
                        isFirst = false;
                    }
                } else if (path.contains("/lexin/oauthback/failure")) {
                    String message = "绑定失败";
                    try {
                        int msgIndex = url.lastIndexOf("msg=");
                        // Example: "...failure?msg=Token%20expired" decodes to "Token expired";
                        // with no "msg=" key the message becomes "" and falls back to the default
                        // text below.
                        message = msgIndex < 0 ? "" : URLDecoder.decode(url.substring(msgIndex + 4), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(message)) {
                        message = "绑定失败";
                    }

                    // The dialog closes the activity from either of its buttons.
                    bindFailedHint(message);

                } else if (path.contains("/xiaomi/oauthback/success")) {
                    if (isFirst) {
                        Toast.makeText(LexinAuthorizeWebActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                        String qrCode = "";
                        try {
                            qrCode = URLDecoder.decode(url.substring(url.lastIndexOf("qrcode=") + 7), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        mBongEntity.setIsBind(1);
                        mBongEntity.setIsSetDataSource(9);
                        mBongEntity.setQrCode(qrCode);
                        DeviceDataSourceDbHelper.getInstance().insert(mBongEntity);

                        MyWristbandActivity.actionToMyBongAcitvity(LexinAuthorizeWebActivity.this, mBongEntity, mOnlySportDevice,
                                true, mFrom);
                        finish();
                        isFirst = false;
                    }
                } else if (path.contains("/xiaomi/oauthback/failure")) {
                    String message = "绑定失败";
                    try {
                        int msgIndex = url.lastIndexOf("msg=");
                        message = msgIndex < 0 ? "" : URLDecoder.decode(url.substring(msgIndex + 4), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(message)) {
                        message = "绑定失败";
                    }
                    bindFailedHint(message);
                } else if (path.contains("/huawei/oauthback/success")) {
                    if (isFirst) {
                        ToastUtil.showToast("绑定成功");
                        String qrCode = "";
                        try {
                            qrCode = URLDecoder.decode(url.substring(url.lastIndexOf("qrcode=") + 7), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        mBongEntity.setIsBind(1);
                        mBongEntity.setIsSetDataSource(1);
                        mBongEntity.setQrCode(qrCode);

                        MyWristbandActivity.actionToMyBongAcitvity(LexinAuthorizeWebActivity.this, mBongEntity, mOnlySportDevice,
                                false, mFrom);
                        finish();
                        isFirst = false;
                    }
                } else if (path.contains("/huawei/oauthback/failure")) {
                    String message = "绑定失败";
                    try {
                        int msgIndex = url.lastIndexOf("msg=");
                        message = msgIndex < 0 ? "" : URLDecoder.decode(url.substring(msgIndex + 4), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(message)) {
                        message = "绑定失败";
                    }
                    bindFailedHint(message);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {// 结束
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Both the confirm and cancel callbacks dismiss the dialog and finish, so once a failure is
     * shown the activity always closes, whichever button is pressed.
     */
    private void bindFailedHint(String message) {
        HaloToast.showUpdateForceDialog(LexinAuthorizeWebActivity.this, "提示", message, new DialogOKInterface() {
            @Override
            public void onDialogListener(AlertDialog alertDialog) {
                alertDialog.dismiss();
                finish();
            }

            @Override
            public void onDialogCancelListener(AlertDialog alertDialog) {
                alertDialog.dismiss();
                finish();
            }
        }, false);
    }

    protected void setWebChromeClient() {
        // Both overrides only delegate to the superclass; the page title is not applied, so
        // tvTitle keeps the fixed text set in setUpWebView.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {// 百分比
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {// 标题
                super.onReceivedTitle(view, title);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the left title button is registered with this listener, so any click here closes
        // the page without binding.
        finish();
    }
}
