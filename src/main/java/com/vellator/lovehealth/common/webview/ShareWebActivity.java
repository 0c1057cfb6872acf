/*
 * Exposes this web activity to page scripts under the name "share" and collects sharing details,
 * either from intent extras or from hidden page fields that loadScript pushes back through the
 * @JavascriptInterface setters. When the title-bar button is pressed, onClick shares with a fixed
 * logo image if no page image is known. Otherwise it loads mImgUrl and has BitmapUtils save it
 * with this activity as the OnSaveImageListener, and onComplete then builds the share from the
 * saved file in showShare. The share fields are mutable state written by the intent, by the script
 * bridge and by the share methods themselves, which fill in fallbacks from the abstract hooks that
 * subclasses implement.
 */
package com.vellator.lovehealth.common.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.observer.OnSaveImageListener;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.util.BitmapUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.view.ShareBoardPicker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public abstract class ShareWebActivity extends ConsultWebActivity implements
        OnSaveImageListener {

    protected String mContent;
    protected String mShareFlag;//h5那边提供的标记
    public String mShareName;
    public String mShareDesc;
    public String mCurrentUrl;
    public String mShareUrl;
    public String mContentCircle;
    public String mImgUrl = null;
    protected ShareVellaTor.BusinType mType = ShareVellaTor.BusinType.SHARE_ACTIVITY;
    protected boolean mShowShareBtn = false;
    protected String mServiceId = null;
    /**
     * Nothing in this class assigns it; onActivityResult forwards results to it only when it is
     * non-null.
     */
    public ShareBoardPicker shareBoardPicker = null;

    protected TextView btnRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void setUpWebView() {
        super.setUpWebView();
        // Registering the activity as "share" creates the page's window.share object, and
        // loadScript's javascript: calls depend on this having run first.
        webView.addJavascriptInterface(this, "share");
    }

    @Override
    protected void getExtras() {
        // Each extra is null when the caller did not supply it; the share methods substitute
        // getShareTitle() for an empty share name.
        super.getExtras();
        mShareName = intent.getStringExtra("shareName");
        mImgUrl = intent.getStringExtra("imgUrl");
        mShareDesc = intent.getStringExtra("shareDesc");
        mCurrentUrl = intent.getStringExtra("currentUrl");
        mContent = intent.getStringExtra("content");
        mContentCircle = intent.getStringExtra("contentCircle");
        mShareFlag = intent.getStringExtra("shareFlag");
        mServiceId = intent.getStringExtra("serviceId");
    }

    @Override
    protected void initTitle() {
        super.initTitle();
    }

    @Override
    protected void initBtns() {
        super.initBtns();
    }

    /**
     * Shares with the fixed logo URL (TYPE_URL) instead of a bitmap.
     */
    private void shareWithLogo() {
        // The URL from the page's shareurl field takes priority; only when it is empty does the
        // current page URL from getTheUrl() get shared.
        if (TextUtils.isEmpty(mShareUrl)) {
            mShareUrl = getTheUrl();
        }
        // 商品页分享时改用分享专用页面
        if (mShareUrl.contains("goods.html")) {
            // For example, a URL ending in goods.html?id=5 becomes goods.share.html?id=5, and
            // every occurrence in the string is replaced.
            mShareUrl = mShareUrl.replace("goods.html", "goods.share.html");
        }
        mShareName = TextUtils.isEmpty(mShareName) ? getShareTitle() : mShareName;
        String suffixStr = "- " + AppUtil.getAppInfo(HealthApplication.getContext(), "appFullName");
        // When the title ends with "- " plus the app's full name, a fixed six characters are cut
        // off the end; a title without that ending is used as it is.
        if (mShareName.endsWith(suffixStr)) {
            mShareName = mShareName.substring(0, mShareName.length() - 6);
        }
        // TYPE_URL passes the image as a fixed web address, so on this path no bitmap is loaded or
        // saved.
        new ShareVellaTor.Builder()
                .setContext(this)
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_URL)
                .setImgOfUrl("https://www.company.example/style/images/logo-for-share.jpg")
                .setBusinType(getShareType())
                .setTitle(mShareName)
                .setDesc(mShareDesc)
                .setUrl(mShareUrl)
                .setmType(getBusinessType())
                .setmServiceId(mServiceId)
                .build()
                .show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_title_right:
                // An empty image URL skips the download entirely, and with it the wait dialog.
                if(TextUtils.isEmpty(getTheImgUrl())){
                    // Without a page image, share with the fixed logo URL as onLoadingFailed does.
                    shareWithLogo();
                }else {

                    // The wait dialog is dismissed by the failed or cancelled callbacks here, or,
                    // after a successful load, by onComplete or onError once the bitmap has been
                    // saved.
                    HaloToast.showNewWaitDialog(this, false, "");
                    ImageLoader.getInstance().loadImage(mImgUrl, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            HaloToast.dismissWaitDialog();
                            shareWithLogo();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Passing the activity as the listener routes the saved file path to
                            // onComplete, which dismisses the dialog and calls showShare.
                            BitmapUtils.saveBitmap(loadedImage, ShareWebActivity.this);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            HaloToast.dismissWaitDialog();
                        }
                    });
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Page scripts call these setters on the WebView's JavaScript bridge thread, not on the main
     * thread, so they only store strings that the share methods read later.
     */
    @JavascriptInterface
    public void setShareName(String value) {
        mShareName = value;
    }

    @JavascriptInterface
    public void setShareDesc(String value) {
        mShareDesc = value;
    }

    @JavascriptInterface
    public void setContent(String value) {
        mContent = value;
    }

    @JavascriptInterface
    public void setContentCircle(String value) {
        mContentCircle = value;
    }

    @JavascriptInterface
    public void setShare(String value) {
        // Only logs the page's value; the flag that drives the share button comes from onShare.
        CLog.e("setShare", value);
    }

    /**
     * Wraps the current mShareFlag in an Observable observed on the main thread, so the view
     * changes in onNext run on the main thread whatever thread subscribes.
     */
    void showShareButton() {

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(mShareFlag);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {
                // An empty flag or "0" hides the button but keeps its layout space; any other
                // value shows the share icon with its text cleared and passes the flag to
                // WebViewLogic.h5Share.
                if (TextUtils.isEmpty(value) || "0".equals(value)) {
                    btnRight.setVisibility(View.INVISIBLE);
                } else {
                    btnRight.setVisibility(View.VISIBLE);
                    btnRight.setBackgroundResource(R.drawable.share_normal);
                    btnRight.setText("");
                    WebViewLogic.getInstance().h5Share(mShareFlag);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @JavascriptInterface
    public void setImgUrl(String value) {
        CLog.e("setImgUrl", value);
        mImgUrl = value;
    }

    @Override
    protected void loadScript() {
        super.loadScript();
        // Posting runs the calls on the UI thread after its current work, and each javascript: URL
        // reads one element of the loaded page and hands its value back through the "share"
        // bridge.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:window.share.setShareName(document.getElementById('sharename').value)");
                webView.loadUrl("javascript:window.share.setShareDesc(document.getElementById('sharedesc').value)");
                webView.loadUrl("javascript:window.share.setContentCircle(document.getElementById('shareremark').value)");
                webView.loadUrl("javascript:window.share.setContentCircle(document.getElementById('shareremark').value)");
                webView.loadUrl("javascript:window.share.setImgUrl(document.getElementById('shareimage').value)");
                webView.loadUrl("javascript:window.share.setShareUrl(document.getElementById('shareurl').value)");
                // The location and title are read from the document itself rather than from hidden
                // fields.
                webView.loadUrl("javascript:window.share.setCurrentUrl(document.location.href)");
                webView.loadUrl("javascript:window.share.setTitle(document.title)");
                webView.loadUrl("javascript:window.share.setShare(document.getElementById('share').value)");
            }
        });
    }

    @JavascriptInterface
    public void setCurrentUrl(String value) {
        mCurrentUrl = value;
    }

    @JavascriptInterface
    public void setShareUrl(String value) {
        mShareUrl = value;
    }

    /**
     * Stores the flag that showShareButton reads later to decide whether the share button is
     * visible.
     */
    @JavascriptInterface
    public void onShare(String value) {
        CLog.e("onShare", "onShare");
        mShareFlag = value;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mShareName = "";
    }

    public abstract ShareVellaTor.BusinType getShareType();

    public abstract String getServiceID();

    public abstract String getShareTitle();

    public abstract boolean showShareBtn();

    public abstract String getTheImgUrl();

    /**
     * Requires a saved image path; an empty one ends here without a share, which relies on
     * onComplete having already dismissed the wait dialog.
     */
    protected void showShare(String saveImgPath) {
        if(TextUtils.isEmpty(saveImgPath)){
            return;
        }
        if(TextUtils.isEmpty(mShareUrl)) {
            mShareUrl = getTheUrl();
        }
        // 商品页分享时改用分享专用页面
        if(mShareUrl.contains("goods.html")){
            mShareUrl = mShareUrl.replace("goods.html","goods.share.html");
        }

        mShareName =  TextUtils.isEmpty(mShareName) ? getShareTitle():mShareName;
        String suffixStr = "- " + AppUtil.getAppInfo(this, "appFullName");
        if(mShareName.endsWith(suffixStr)){
            mShareName = mShareName.substring(0,mShareName.length() - 6);
        }

        new ShareVellaTor.Builder()
                .setContext(this)
                .setBusinType(getShareType())
                .setTitle(mShareName)
                .setDesc(mShareDesc)
                .setUrl(mShareUrl)
                .setmType(getBusinessType())
                .setmServiceId(mServiceId)
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_BITMAP)
                .setImgOfBitmap(BitmapFactory.decodeFile(saveImgPath))
                .build()
                .show();
    }

    @Override
    public void onComplete(String saveImgPath) {
        HaloToast.dismissWaitDialog();
        showShare(saveImgPath);
    }

    @Override
    public void onError() {
        HaloToast.dismissWaitDialog();
        // Shows a short failure toast using the inherited context, and no share is attempted.
        Toast.makeText(context, "获取图片失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, or arriving while no picker exists, are handled only by the
        // parent.
        if (data != null && shareBoardPicker != null) {
            shareBoardPicker.activityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Maps the subclass's share type to the number passed to the builder's setmType; for example,
     * SHARE_STORE gives 7 and SHARE_HEALTH_LIVE gives 9.
     */
    private int getBusinessType() {
        int type = 4;
        switch (getShareType()) {
            case SHARE_ACTIVITY:
                type = 2;
                break;
            case SHARE_STORE:
                type = 7;
                break;
            case SHARE_NEWS:
                type = 4;
                break;
            case SHARE_HEALTH_LIVE:
                type = 9;
                break;
            case SHARE_HEALTH_TEST:
                type = 10;
                break;
            // Every listed case assigns its own value and unlisted types get 11, so the starting
            // value 4 is always replaced.
            default:
                type = 11;
                break;
        }
        return type;
    }
}
