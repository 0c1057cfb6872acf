/*
 * Shows a report-import web page and lets the page itself decide whether its add button appears.
 * setUpWebView exposes this activity to scripts as "report". loadScript then runs two javascript:
 * URLs that pass the value of the element with id isShowAllList and the body's app-ishide
 * attribute back into getIsShowAllReport and getIsShowAddReport. Those calls arrive on a WebView
 * background thread, so the button change is sent through MyHandler to the main thread. Tapping
 * the button offers a photo option that opens NewPictureReportActivity, and a result code of 100
 * reloads the page.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.PopupWindow;

import com.sydevex.baseframework.entity.PlanTypeItem;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.report.ui.NewPictureReportActivity;
import com.sydevex.report.util.OnPopupClickListener;
import com.sydevex.report.util.PopupWindowUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * @描述 导入报告页面
 */
public class ImportReportWebActivity extends CommonWebActivity implements View.OnClickListener {

    /**
     * Created in onCreate on the main thread, so the messages it handles run there.
     */
    private MyHandler handler;
    /**
     * Taken from the page and forwarded to NewPictureReportActivity; it is false until the page
     * reports, and true when the page gives null or "0".
     */
    private boolean isShowAllList;
    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-activity context;
     * FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps it out of the recent-apps list.
     */
    public static void actionToImportReportWebActivity(Context mContext, String url) {
        Intent intent = new Intent(mContext, ImportReportWebActivity.class);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new MyHandler(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The add button starts hidden and becomes visible only when the page reports app-ishide
        // as "0".
        btnRight.setOnClickListener(this);
        btnRight.setVisibility(View.INVISIBLE);
        btnRight.setBackgroundResource(R.drawable.selector_evaluation_add);
    }

    @Override
    protected void setUpWebView() {
        super.setUpWebView();
        // Pages reach the two @JavascriptInterface methods below as window.report.
        webView.addJavascriptInterface(this, "report");
    }

    @Override
    protected String getBaiduCountPageName() {
        return "导入报告页面";
    }

    @Override
    public boolean showPersonalityConsult() {
        return false;
    }

    @Override
    public boolean showPersonalityAnalysis() {
        return false;
    }

    @Override
    public boolean showShareBtn() {
        return false;
    }

    @Override
    public void rightBtnControl() {
    }

    @Override
    public boolean showBottomButton() {
        return false;
    }

    @Override
    public String getShareTitle() {
        return mTitle;
    }

    @Override
    public String getTheUrl() {
        return mUrl;
    }

    @Override
    public String getTheImgUrl() {
        return mImgUrl;
    }

    @Override
    public String getTheTitle() {
        return mTitle;
    }

    @Override
    public String getCustomButtonTitle() {
        return null;
    }

    @Override
    public ShareVellaTor.BusinType getShareType() {
        return ShareVellaTor.BusinType.SHARE_ACTIVITY;
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public String getServiceID() {
        return null;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        return true;
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                // Going back hides the add button first; it stays hidden unless a later
                // getIsShowAddReport call reports "0". With no history the activity closes.
                if (webView.canGoBack()) {
                    btnRight.setVisibility(View.INVISIBLE);
                    webView.goBack();
                    showCloseBtn();
                } else {
                    finish();
                }
                break;
            case R.id.btn_title_back:
                if (webView.canGoBack()) {
                    btnRight.setVisibility(View.INVISIBLE);
                    webView.goBack();
                    showCloseBtn();
                } else {
                    finish();
                }
                break;
            case R.id.btn_title_right:
                // Builds a one-entry action menu for taking a photo; choosing it dismisses the
                // popup and starts NewPictureReportActivity with request code 1113.
                ArrayList<PlanTypeItem> list = new ArrayList<>();
                PlanTypeItem itemPhoto = new PlanTypeItem();
                itemPhoto.setTypeid(2);
                itemPhoto.setTypename(getString(R.string.free_take_photo));
                list.add(itemPhoto);
                PopupWindowUtil<PlanTypeItem> popupWindowUtil = new PopupWindowUtil<>(this, new OnPopupClickListener() {
                    @Override
                    public void onClick(View v, PopupWindow popupWindow) {
                        popupWindow.dismiss();
                        Intent intent = new Intent(ImportReportWebActivity.this, NewPictureReportActivity.class);
                        intent.putExtra("isShowAllList", isShowAllList);
                        startActivityForResult(intent, 1113);
                    }
                }, 3);
                popupWindowUtil.showActionWindow(v, list);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void loadScript() {
        super.loadScript();
        // post puts the evaluation on the WebView's UI queue; each script reads one DOM value and
        // calls back through the report bridge.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:window.report.getIsShowAllReport(document.getElementById(\"isShowAllList\").value)");
                webView.loadUrl("javascript:window.report.getIsShowAddReport(document.getElementsByTagName('body')[0].getAttribute('app-ishide'))");

            }
        });

    }


    @JavascriptInterface
    public void getIsShowAddReport(String data) {
        CLog.e("BaseWebActivity", "getIsShowAddReport: " + data);
        // Only the exact string "0" shows the button (message 1); null or any other value hides it
        // (message 0).
        if (data == null) {
            handler.sendEmptyMessage(0);
            return;
        }
        if (data.equals("0")) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(0);
        }


    }

    @JavascriptInterface
    public void getIsShowAllReport(String data) {
        CLog.e("BaseWebActivity", "getIsShowAllReport: " + data);
        // null and "0" both set the flag; any other value clears it.
        if (data == null || "0".equals(data)) {
            isShowAllList = true;
        } else {
            isShowAllList = false;
        }
    }

    private static class MyHandler extends Handler {
        /**
         * Holds the activity weakly so a queued message does not keep a closed activity in memory;
         * messages for a finishing activity are ignored.
         */
        private WeakReference<ImportReportWebActivity> mInstance;

        public MyHandler(ImportReportWebActivity instance) {
            mInstance = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ImportReportWebActivity theInstance = null;
            if (mInstance != null) {
                theInstance = mInstance.get();
            }

            if (theInstance != null && !theInstance.isFinishing()) {
                theInstance.doHandleMessage(msg);
            }
        }
    }


    /**
     * what 1 shows the add button, 0 hides it, and anything else is ignored.
     */
    private void doHandleMessage(Message message) {
        switch (message.what) {
            case 0:
                btnRight.setVisibility(View.INVISIBLE);
                break;
            case 1:
                btnRight.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 from the started screen reloads the page; other results leave it as
        // it is.
        if (resultCode == 100) {
            loadUrl();
        }
    }
}
