/*
 * Shows a full-screen ad image described by an injected ForeGroundAdParameter and closes on any
 * tap. onCreate runs injection, binds views, copies the parameter into plain fields, then loads
 * the image and wires every clickable view to onClick. Each exit path marks the app cache active
 * before finishing, and the overridden finish adds a closing animation to all of them.
 */
package com.vellator.lovehealth.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ForegroundAdActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    /**
     * These fields are copied from mParameter by initData. They stay null or zero when no
     * parameter was injected.
     */
    private String title;
    private String url;
    private String imageUrl;
    private String imageId;
    private int imageType;

    // Injected by ForegroundAdActivity$$ARouter$$Autowired
    public RTCModuleConfig.ForeGroundAdParameter mParameter;

    @BindView(R.id.iv_ad_foreground)
    ImageView ivAdForeground;
    @BindView(R.id.btn_ad_close)
    Button btnAdClose;
    @BindView(R.id.view_ad_left)
    View viewAdLeft;
    @BindView(R.id.view_ad_right)
    View viewAdRight;
    @BindView(R.id.view_ad_top)
    View viewAdTop;
    @BindView(R.id.view_ad_bottom)
    View viewAdBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come before super.onCreate and initData, since initData reads mParameter.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreground_ad);
        ButterKnife.bind(this);

        // initData runs before initView because initView loads imageUrl into the image view.
        initData();
        initView();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "广告页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    void initData() {
        if (mParameter != null){
            title = mParameter.title;
            url = mParameter.url;
            imageUrl = mParameter.imageUrl;
            imageId = mParameter.imageId;
            imageType = mParameter.imageType;
        }
    }

    private void initView() {
        ImageLoader.getInstance().displayImage(imageUrl, ivAdForeground);
        btnAdClose.setOnClickListener(this);
        ivAdForeground.setOnClickListener(this);

        viewAdBottom.setOnClickListener(this);
        viewAdRight.setOnClickListener(this);
        viewAdLeft.setOnClickListener(this);
        viewAdTop.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Every exit path, including the back key, sets the app cache active before finishing.
        HealthApplication.mAPPCache.setActive(true);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ad_close) {
            // Only the close button records the ad as closed, keyed by its imageId. The edge views
            // just dismiss.
            HealthApplication.mAPPCache.setForegroundAdClosed(true, imageId);
            HealthApplication.mAPPCache.setActive(true);
            finish();
        } else if (id == R.id.view_ad_bottom) {
            HealthApplication.mAPPCache.setActive(true);
            finish();
        } else if (id == R.id.view_ad_top) {
            HealthApplication.mAPPCache.setActive(true);
            finish();
        } else if (id == R.id.view_ad_right) {
            HealthApplication.mAPPCache.setActive(true);
            finish();
        } else if (id == R.id.view_ad_left) {
            HealthApplication.mAPPCache.setActive(true);
            finish();
        } else if (id == R.id.iv_ad_foreground) {
            // Type 4 opens the mall web view. Type 1 and every other type open the ad detail page
            // with the same url and title.
            if (imageType == 1) {
                AdDetailActivity.action2AdDetail(ForegroundAdActivity.this, url, 0,
                        false, title);
            } else if (imageType == 4){
                VellatorMallWebviewActivity.actionToVellatorMallActivity(ForegroundAdActivity.this, url);
            }
            else{
                AdDetailActivity.action2AdDetail(ForegroundAdActivity.this, url, 0,
                        false, title);
            }
            HealthApplication.mAPPCache.setActive(true);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish, so the exit animation covers the back key, the close
        // button, the edge views and the image tap alike.
        this.overridePendingTransition(R.anim.normal, R.anim.pop_bottom_out);
    }

}
