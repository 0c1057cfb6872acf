/*
 * Shows a carousel of images built from the boot page response, one per OrganizInfo item with its
 * name as caption, plus buttons leading to login, registration or the guide screen. onCreate
 * registers the activity as a GetBootInfoLogic observer before init starts the request, and
 * onDestroy removes it again. When boot data arrives the adapter is refilled and a Handler loop
 * advances the pager every 3000 ms. Back press asks for confirmation before closing every
 * activity, stopping the upload service and clearing notifications.
 */
package com.vellator.lovehealth.setting;

import com.vellator.lovehealth.setting.controller.GetBootInfoLogic;
import com.vellator.lovehealth.setting.observer.GetBootInfoLogicObserver;
import com.vellator.lovehealth.setting.adapter.GuideImageViewPagerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.entity.BootEntity;
import com.sydevex.baseframework.entity.OrganizInfo;
import com.sydevex.report.util.NotificationUtils;
import com.sydevex.report.util.UploadService;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;

import java.util.ArrayList;

public class GuideHelpActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        GetBootInfoLogicObserver {
    /*
     * viewpager相关
	 */
    private TextView tvImageDescription;
    private GuideImageViewPagerAdapter imageViewPagerAdapter;
    // 进入页面的按钮
    private Button loginBtn;
    private Button firstUseBtn;
    private Activity mContext;
    //用于轮播图
    private Runnable imageRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable only reschedules itself. The page advance happens in
            // imageHandler.dispatchMessage, which Handler runs for every message, including the
            // one carrying this Runnable, so each 3000 ms tick moves the pager on by one.
            imageHandler.postDelayed(this, 3000);
        }
    };
    @SuppressLint("HandlerLeak")
    private final Handler imageHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // With 0 or 1 items the adapter reports a count of 1, so there is no next page. From 2
            // items the count is Integer.MAX_VALUE, and getCurrentItem() + 1 keeps moving forward
            // while getItem wraps through the items by modulo.
            if(imageViewPagerAdapter.getSize()>1)
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        }
    };
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide_help);
        // Registered before init so this activity is already listed when the request started in
        // initData reports back.
        GetBootInfoLogic.getInstance().addObserver(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GetBootInfoLogic.getInstance().removeObserver(this);
        // Without this the runnable would keep reposting itself and moving the pager after the
        // activity is gone.
        imageHandler.removeCallbacks(imageRunnable);
    }

    private void init(){
        APPCache.getInstance().setIsFirstIn(false);
        // 初始化viewpager
        tvImageDescription = (TextView) findViewById(R.id.tv_image_description);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        loginBtn = (Button) findViewById(R.id.login);
        firstUseBtn = (Button) findViewById(R.id.first);
        loginBtn.setOnClickListener(this);
        firstUseBtn.setOnClickListener(this);
        initData();
        mContext = this;
        // init image viewpager adapter
        imageViewPagerAdapter = new GuideImageViewPagerAdapter(mContext,
                new ArrayList<OrganizInfo>());
        // The adapter starts with an empty list, so until boot data arrives it shows a single page
        // with the bundled logo and default item.
        mViewPager.setAdapter(imageViewPagerAdapter);
        mViewPager.setOnPageChangeListener(this);
        tvImageDescription.setText(R.string.organition_default);
    }
    /**
     * 初始化数据
     */
    @SuppressLint("NewApi")
    private void initData() {
        GetBootInfoLogic.getInstance().getBootPageInfo();
    }

    private void refreshImageViewData(ArrayList<OrganizInfo> orgs){
        imageViewPagerAdapter.refresh(orgs);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions can be far above the item count; getItem reduces them by modulo, so position 5
        // with 3 items shows the name of item 2.
        tvImageDescription.setText(imageViewPagerAdapter.getItem(position)
                .getName());
    }

    @Override
    public void onBackPressed() {
        HaloToast.showExitDialog(this, getString(R.string.quit_application),
                getString(R.string.are_you_sure_quit_vellator_app),
                getString(R.string.str_cancel), getString(R.string.sure_str), new DialogOKInterface() {
                    @Override
                    public void onDialogListener(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog dialog) {
                        // Only this callback exits: it closes every activity through the
                        // application, stops UploadService and cancels all notifications. The
                        // other callback just closes the dialog.
                        dialog.dismiss();
                        HealthApplication app = (HealthApplication)getApplication();
                        app.finishAll();
                        Intent intent = new Intent(GuideHelpActivity.this, UploadService.class);
                        stopService(intent);
                        NotificationUtils.cancelAll(GuideHelpActivity.this);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.first:
                // Users already marked as guided go straight to registration; others see
                // GuideActivity with direction extra 3. Unlike login, this branch leaves the
                // current screen on the back stack.
                if(HealthApplication.mAPPCache.getIsGuided()){
                    Intent regist = new Intent(this, RegistActivity.class);
                    startActivity(regist);
                }else {
                    Intent i = new Intent(this, GuideActivity.class);
                    i.putExtra("direction", 3);
                    startActivity(i);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onGetBootInfoSuccess(BootEntity result) {
        // Saves the token carried by the boot response before rebuilding the pages, and starts the
        // carousel loop only once real data is present.
        HealthApplication.mUserCache.setToken(result.getToken());
        ArrayList<OrganizInfo> orgs = result.getData();
        refreshImageViewData(orgs);
        imageHandler.postDelayed(imageRunnable, 3000);
    }

    @Override
    public void onGetBootInfoFailed(int errorCode, String msg) {
        // Only error code 200 is acted on: the cached login flag is cleared and LoginActivity is
        // opened without finishing this screen. Any other failure, including the -1 network error,
        // leaves the default page showing.
        if(errorCode == 200){
            HealthApplication.mUserCache.setLogined(false);
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }
}
