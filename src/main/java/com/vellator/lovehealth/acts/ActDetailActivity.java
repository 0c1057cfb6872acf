/*
 * Shows an event page in a WebView with a title bar and a back button. backToMain is read once in
 * onCreate. onBackPressed is reached both from the title-bar button and from the system back key;
 * when backToMain is set it starts the main page first, then finishes as usual.
 */
package com.vellator.lovehealth.acts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;

/**
 * An activity's (event's) detail page: the web page at the given URL. Opened from the splash ad, an app link and
 * push messages; when opened from the splash, going back leads to the main page.
 */
public class ActDetailActivity extends BaseForegroundAdActivity {

    private boolean backToMain;

    /**
     * Sets no "title" extra, so pages opened this way show the default act_detail_title.
     */
    public static void action2ActivityDetail(Context context, String url, int from, boolean backToMain) {
        Intent intent = new Intent(context, ActDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("from", from);
        intent.putExtra("backToMain", backToMain);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_detail);
        backToMain = getIntent().getBooleanExtra("backToMain", false);
        TextView title = findViewById(R.id.tv_act_title);
        title.setText(getIntent().getStringExtra("title") != null ? getIntent().getStringExtra("title")
                : getString(R.string.act_detail_title));
        findViewById(R.id.btn_act_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        WebView webView = findViewById(R.id.wv_act);
        // A plain WebViewClient keeps followed links inside this WebView instead of passing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url nothing is loaded and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (backToMain) {
            // Main is started before super finishes this screen, so back leads to the main page
            // rather than to whatever was below this one.
            MainActivity.action2MainActivity(this);
        }
        super.onBackPressed();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "活动详情";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
