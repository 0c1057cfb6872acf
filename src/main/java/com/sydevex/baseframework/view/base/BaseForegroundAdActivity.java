package com.sydevex.baseframework.view.base;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.mobstat.StatService;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.R;
import com.sydevex.baseframework.entity.DistrictImgEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.ToastUtil;

/**
 * Base of the app's screens. It registers the activity with the application's activity list,
 * counts the page for Baidu statistics under getBaiduCountPageName(), keeps a shared prompt view
 * for empty and failed lists, and offers fragment and keyboard helpers.
 * <p>
 * Foreground ad: when the app has been in the background (APPCache active is false) and a page
 * whose showForegroundAd() returns true comes back, the cached ad image (the district ad the splash
 * caches) is shown through the foreground-ad route, unless the user has closed that image before.
 * ForegroundAdActivity marks the app active again when it is left.
 */
public abstract class BaseForegroundAdActivity extends FragmentActivity {

    /**
     * The activity created last. Screens use it to close the main screen from elsewhere.
     */
    public static Activity mActivity;

    /**
     * Number of started pages. When it drops to 0 the app has gone to the background.
     */
    private static int sStartedCount = 0;

    protected HealthApplication app;

    /**
     * Number font for measured values.
     */
    protected Typeface mTypeFace;

    /**
     * Shared "loading / no data / tap to retry" view (layout net_request_prompt). Subclasses add
     * it to a list's parent and set it as the list's empty view; showPromptView fills it.
     */
    protected View promptView;

    private OnPromptViewClickListener onPromptViewClickListener;

    /**
     * Name this page is counted under in Baidu statistics.
     */
    protected abstract String getBaiduCountPageName();

    /**
     * Whether this page may show the foreground ad when the app comes back from the background.
     */
    protected abstract boolean showForegroundAd();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        app = (HealthApplication) getApplication();
        app.addActivity(this);
        mTypeFace = Typeface.createFromAsset(getAssets(), "font/LeagueGothic-Regular.otf");
        promptView = LayoutInflater.from(this).inflate(R.layout.net_request_prompt, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sStartedCount++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, getBaiduCountPageName());
        if (showForegroundAd() && !APPCache.getInstance().isActive()) {
            showCachedForegroundAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, getBaiduCountPageName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        sStartedCount--;
        // No page of the app is visible any more: the next page that comes back may show the ad.
        if (sStartedCount <= 0) {
            sStartedCount = 0;
            APPCache.getInstance().setActive(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.removeActivity(this);
        if (mActivity == this) {
            mActivity = null;
        }
    }

    /**
     * Opens the foreground-ad page with the first cached ad image. Without a cached image, or with
     * an image the user closed before, the app is just marked active again.
     */
    private void showCachedForegroundAd() {
        DistrictImgEntity entity = APPCache.getInstance().getNowDistrictImgEntity();
        if (entity != null && entity.getData() != null
                && entity.getData().getData() != null
                && entity.getData().getData().size() > 0
                && !TextUtils.isEmpty(entity.getData().getData().get(0).getImg_url())
                && !APPCache.getInstance().isForegroundAdClosed(entity.getData().getData().get(0).getImg_url())) {
            RTCModuleConfig.ForeGroundAdParameter parameter = new RTCModuleConfig.ForeGroundAdParameter();
            // The image address identifies the image, so a closed image stays closed.
            parameter.imageId = entity.getData().getData().get(0).getImg_url();
            parameter.imageUrl = entity.getData().getData().get(0).getImg_url();
            parameter.title = entity.getData().getData().get(0).getContent();
            parameter.url = entity.getData().getData().get(0).getUrl();
            parameter.imageType = entity.getData().getData().get(0).getImg_type();
            RTCModuleTool.launchNormal(this, RTCModuleConfig.MODULE_APPLICATION_FOREGROUND_AD, parameter);
        } else {
            APPCache.getInstance().setActive(true);
        }
    }

    /**
     * Registers the listener called when the prompt view is tapped after a failed load.
     */
    public void setOnPromptViewClickListener(OnPromptViewClickListener listener) {
        onPromptViewClickListener = listener;
        promptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPromptViewClickListener != null) {
                    onPromptViewClickListener.onPromptViewClick(promptView);
                }
            }
        });
        promptView.setClickable(false);
    }

    /**
     * Fills the prompt view. Type 0: loading, with text; type 1: no data; type 2: load failed, tap
     * to retry (calls the OnPromptViewClickListener).
     */
    protected void showPromptView(boolean isProgressShow, String text, int type) {
        View afterLoadingHint = promptView.findViewById(R.id.after_loding_hint_layout);
        View loadingHint = promptView.findViewById(R.id.loding_hint);
        ImageView hintImage = (ImageView) promptView.findViewById(R.id.hint_image);
        TextView hintTxt = (TextView) promptView.findViewById(R.id.hint_txt);
        View progressBar = promptView.findViewById(R.id.net_request_prompt_progressBar);
        TextView promptTextView = (TextView) promptView.findViewById(R.id.net_request_prompt_textView);
        promptView.setClickable(false);
        if (type == 0) {
            loadingHint.setVisibility(View.VISIBLE);
            afterLoadingHint.setVisibility(View.GONE);
            progressBar.setVisibility(isProgressShow ? View.VISIBLE : View.GONE);
            promptTextView.setText(text);
        } else if (type == 1) {
            loadingHint.setVisibility(View.GONE);
            hintImage.setClickable(false);
            hintImage.setImageResource(R.drawable.not_data);
            hintTxt.setText(text);
            afterLoadingHint.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            promptView.setClickable(true);
            loadingHint.setVisibility(View.GONE);
            hintImage.setImageResource(R.drawable.click_refresh_selector);
            hintTxt.setText(text);
            hintImage.setClickable(true);
            hintImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPromptViewClickListener != null) {
                        onPromptViewClickListener.onPromptViewClick(promptView);
                    }
                }
            });
            afterLoadingHint.setVisibility(View.VISIBLE);
        }
    }

    protected void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    /**
     * Closes the soft keyboard of the focused view.
     */
    protected void hideSoft() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * "Ask a doctor" button of the record and report pages: opens the consultation list.
     */
    protected void askBtnOnClicked() {
        RTCModuleTool.launchNormal(this, RTCModuleConfig.HEALTH_CONSULTATION_CHAT_LIST);
    }

    /**
     * Appends the report id and type to a page url: "list" gives "list?rptId=12&type=3", and
     * "list?a=1" gives "list?a=1&rptId=12&type=3".
     */
    public String getRptUrl(String url, String reportId, int type) {
        if (!TextUtils.isEmpty(url) && !url.contains("?")) {
            return url + "?rptId=" + reportId + "&type=" + type;
        } else {
            return url + "&rptId=" + reportId + "&type=" + type;
        }
    }

    /**
     * Appends the institution id to a page url; an empty id leaves the url as it is.
     */
    protected String addHmoId(String url, String hmoId) {
        if (TextUtils.isEmpty(hmoId)) {
            return url;
        }
        if (!TextUtils.isEmpty(url) && !url.contains("?")) {
            return url + "?hmoId=" + hmoId;
        } else {
            return url + "&hmoId=" + hmoId;
        }
    }

    /**
     * Puts fragment into the container, replacing what it held.
     */
    protected void replaceFragment(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    protected void addFragment(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    protected void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    protected void hideFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
}
