/*
 * Builds the launch intent. onCreate then shows the title, chooses the page address and loads it
 * in a WebView. The backToMain flag is fixed at creation and decides whether the back button and
 * the back key open the main page first. The WebView has a plain WebViewClient, which keeps link
 * navigation inside the view.
 */
package com.vellator.lovehealth.healthInformation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;

/**
 * A news article: its title and the web page at its URL. Opened from the splash ad, the news lists and push
 * messages (extras "title", "url" or "weburl", "imgurl", "imgtype", "id", "isFromPush"); when opened from the
 * splash or a push, going back leads to the main page.
 */
public class InformationDetailActivity extends BaseForegroundAdActivity {

    private boolean backToMain;

    public static void actionToInformationDetailActivity(Context context, String url, String webUrl, String imgUrl,
                                                         String title, int imgType, String id, boolean fromSplash) {
        // fromSplash is stored under "isFromSplash". onCreate treats it the same way as an
        // "isFromPush" extra.
        Intent intent = new Intent(context, InformationDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("weburl", webUrl);
        intent.putExtra("imgurl", imgUrl);
        intent.putExtra("title", title);
        intent.putExtra("imgtype", imgType);
        intent.putExtra("id", id);
        intent.putExtra("isFromSplash", fromSplash);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_detail);
        Intent intent = getIntent();
        // Either flag makes back open the main page. Both default to false, so a launch from a
        // news list just closes on back.
        backToMain = intent.getBooleanExtra("isFromSplash", false) || intent.getBooleanExtra("isFromPush", false);
        TextView title = findViewById(R.id.tv_act_title);
        title.setText(intent.getStringExtra("title"));
        findViewById(R.id.btn_act_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar button goes through onBackPressed, so it gets the same main-page
                // handling as the system back key.
                onBackPressed();
            }
        });
        WebView webView = findViewById(R.id.wv_act);
        // With a WebViewClient set, clicked links load in this WebView and are not handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // url is used when it is non-empty; otherwise weburl is used. For example, url "" with
        // weburl set loads weburl. If both are empty, nothing is loaded.
        String url = TextUtils.isEmpty(intent.getStringExtra("url")) ? intent.getStringExtra("weburl") : intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (backToMain) {
            // The main page is started first, and super.onBackPressed then closes this page,
            // leaving the main page on top.
            MainActivity.action2MainActivity(this);
        }
        super.onBackPressed();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "资讯详情";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
