package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;

import com.vellator.lovehealth.common.webview.CommonSimpleWebActivity;

/**
 * The page behind a tapped advert (foreground ad): the advert's web page under its title.
 */
public class AdDetailActivity extends CommonSimpleWebActivity {

    /** type and showShare are kept for the page: showShare offers the share button. */
    public static void action2AdDetail(Context context, String url, int type, boolean showShare, String title) {
        Intent intent = new Intent(context, AdDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("showShare", showShare);
        context.startActivity(intent);
    }

    @Override
    public boolean showShareBtn() {
        return getIntent().getBooleanExtra("showShare", false);
    }
}
