/*
 * Starts through actionToPhotoImageViewActivity, which puts the URL and the orientation flag in
 * the intent. onCreate reads them back, locks landscape when asked, and has the image loader fill
 * a PhotoView whose tap listener closes the activity.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One picture full screen, to pinch and zoom (a chat photo, an ECG strip); a tap closes it. Wide
 * pictures such as ECG strips are shown in landscape.
 */
public class PhotoImageViewActivity extends BaseForegroundAdActivity {

    public static void actionToPhotoImageViewActivity(Context context, String url, boolean isLandscape) {
        Intent intent = new Intent(context, PhotoImageViewActivity.class);
        // The keys url and isLandscape must match the ones onCreate reads.
        intent.putExtra("url", url);
        intent.putExtra("isLandscape", isLandscape);
        context.startActivity(intent);
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "查看大图页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default false also covers an intent without the flag; in that case the orientation
        // is left to the system.
        if (getIntent().getBooleanExtra("isLandscape", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_photo_image_view);
        PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
        // A missing url extra hands null to the loader.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"), photoView);
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
    }
}
