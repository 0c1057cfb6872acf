/*
 * Launching packs the title, url and share fields into the intent under the EXTRA_ keys. onCreate
 * reads the title and url back, shows the title and loads the url in a web view with JavaScript
 * and DOM storage turned on. The back key steps through the page's own history before it leaves,
 * and onDestroy releases the web view.
 */
package com.vellator.lovehealth.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

/**
 * Plays one health live session: its page (liveUrl) in a web view under the session title. The share
 * flag, share image and share text travel with the intent for the share entry.
 */
public class HealthLiveDetailActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    /**
     * These intent keys link the launcher to onCreate; a caller that builds its own intent must
     * use the same keys.
     */
    public static final String EXTRA_TITLE = "liveTitle";
    public static final String EXTRA_URL = "liveUrl";
    public static final String EXTRA_SHARE = "canShare";
    public static final String EXTRA_SHARE_IMG = "shareImg";
    public static final String EXTRA_SHARE_CONTENT = "shareContent";

    WebView webView;

    public static void action2HealthLiveDetailActivity(Context context, String title, String url, boolean canShare, String shareImg, String shareContent) {
        Intent intent = new Intent(context, HealthLiveDetailActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SHARE, canShare);
        intent.putExtra(EXTRA_SHARE_IMG, shareImg);
        intent.putExtra(EXTRA_SHARE_CONTENT, shareContent);
        context.startActivity(intent);
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "健康直播详情页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_live_detail);
        Intent intent = getIntent();
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_title_center)).setText(intent.getStringExtra(EXTRA_TITLE));
        webView = (WebView) findViewById(R.id.live_web_view);
        WebSettings settings = webView.getSettings();
        // Script and DOM storage are turned on before loadUrl, so the page has them from its first
        // load.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps links the page follows inside this web view instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(intent.getStringExtra(EXTRA_URL));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_left) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the web view's history first: after two in-page links, two presses return to
        // the first page and a third closes the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The web view must not be used after destroy.
            webView.destroy();
        }
        super.onDestroy();
    }
}
