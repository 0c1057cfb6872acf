/*
 * Hosts a web page in a WebView, sets it up, exposes a JavaScript bridge, and answers the page's
 * file-upload requests with a camera shot or a gallery image. onCreate runs getExtras, initView,
 * initTitle, setUpWebView and setWebViewClient in that order, so the WebView and its bridge exist
 * before the client is attached; the chrome client is attached in onResume. Subclasses supply the
 * URL, a script to run after load, and right-button handling. An upload request is held in one of
 * two callback fields until the picker or onActivityResult passes a single Uri, or null, through
 * setCallBack, which then clears it.
 */
package com.dravodor.android.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.PhotoUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.ListViewPicker;
import com.sydevex.report.ui.ChooseImageActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.JSHelper;
import com.vellator.lovehealth.common.webview.WebviewReceiver;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公用的WebView抽象类
 */
public abstract class BaseWebActivity extends BaseForegroundAdActivity implements View.OnClickListener {

	protected static final String TAG = "BaseWebActivity";
	protected WebView webView;
	protected Context context;
	protected Intent intent;
	protected ProgressBar pbLoading;
	protected String mUrl;
	/**
	 * Request codes that let onActivityResult tell a camera result from a gallery result.
	 */
	private final int SELECT_PIC_BY_TACK_PHOTO = 1111;
	private final int SELECT_PIC_BY_PICK_PHOTO = 2222;
	/**
	 * Set by the openFileChooser overloads; setCallBack uses it only when uploadMessageAboveL is
	 * null.
	 */
	private ValueCallback<Uri> uploadMessage;
	/**
	 * Set by onShowFileChooser and answered with a Uri array.
	 */
	private ValueCallback<Uri[]> uploadMessageAboveL;
	/**
	 * Camera output file; takePhoto sets it and onActivityResult reads it back.
	 */
	private File tempFile;

	private LinearLayout mAfterLoadingLayout = null;
	/**
	 * True from a list tap until setCallBack runs, so the picker's dismiss listener does not
	 * cancel the upload that the tap started.
	 */
	private boolean mIsSelecting;
	public WebviewReceiver mWebViewReceiver;//接受网页调用后的返回事件监听

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initView, whose findViewById calls rely on this layout.
		setContentView(getActivityLayout());
		context = this;
		intent = getIntent();
		// Runs first so that mUrl is set before later steps read it; mUrl stays null when the
		// intent has no "url" extra.
		getExtras();
		initView();
		initTitle();
		setUpWebView();
		setWebViewClient();
	}

	protected void getExtras() {
		mUrl = intent.getStringExtra("url");

	}

	protected void initView() {
		webView = (WebView) findViewById(R.id.webview);
		String ua = webView.getSettings().getUserAgentString();
		// Appends tokens to the default user agent so that pages can detect they run inside the
		// app.
		ua += " ciyunapp vellator";
		webView.getSettings().setUserAgentString(ua);
		pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
		mAfterLoadingLayout = (LinearLayout) findViewById(R.id.after_loding_hint_layout);
		// Tapping the offline hint retries through onClick and loadUrl().
		mAfterLoadingLayout.setOnClickListener(this);
	}

	@JavascriptInterface
	protected void setUpWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setDefaultTextEncodingName("utf-8");

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
		webSettings.setAppCacheEnabled(false);//禁用缓存

		// Starts with no cache; shouldOverrideUrlLoading switches to LOAD_DEFAULT at the first
		// in-page navigation.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webSettings.setDatabaseEnabled(true); //开启本地缓存功能
		webSettings.setDomStorageEnabled(true); //开启本地缓存功能
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
			webView.getSettings().setAllowUniversalAccessFromFileURLs(true);//js请求跨域
		}
		// The receiver serves as both the JavaScript object named "vellator" and a broadcast
		// receiver for this package's WXPAY action.
		mWebViewReceiver = new WebviewReceiver(this, webView);
		webView.addJavascriptInterface(mWebViewReceiver, "vellator");
		// Removes interfaces that the platform may have added to the WebView.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");

		IntentFilter ifilter = new IntentFilter();
		ifilter.addAction(getPackageName() + ".WXPAY");
		// Registered here and unregistered in onDestroy.
		registerReceiver(mWebViewReceiver, ifilter);
	}

	protected abstract void loadScript();

	protected void setWebViewClient() {

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancels on any certificate error, so the load stops instead of going on.
				handler.cancel();
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					WebResourceRequest request) {
				// getRequestHeaders exists only from API 21; each request overwrites the cached
				// JSON, so APPCache holds the headers of the latest request, which may come from a
				// background thread.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Map<String, String> headerMap = request.getRequestHeaders();
					String headerJsonStr = JsonUtil.toJson(headerMap);
					APPCache.getInstance().setCommonWebviewHeaders(headerJsonStr);
				}
				return super.shouldInterceptRequest(view, request);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String finalUrl) {
				view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
				WebView.HitTestResult hitTestResult = view.getHitTestResult();

				// A new URL that arrives before the last page finished is marked as a redirect,
				// and onPageFinished then leaves loadingFinished false.
				if (!loadingFinished) {
					redirect = true;
				}

				loadingFinished = false;
				// With no hit-test result the URL is loaded in this WebView directly, and true
				// tells WebView the navigation is handled.
				if (!TextUtils.isEmpty(finalUrl) && hitTestResult == null) {
					view.loadUrl(finalUrl);
					return true;
				} else if (finalUrl.startsWith("tel://")) {
					TedPermission.Builder builder = TedPermission.with(BaseWebActivity.this);
					builder.setPermissionListener(new PermissionListener() {
						@Override
						public void onPermissionGranted() {
							String phone = finalUrl.substring(6);
							Intent phoneIntent = new Intent("android.intent.action.CALL",
									Uri.parse("tel:" + phone));
							//启动
							startActivity(phoneIntent);
						}

						// A denial does nothing here beyond TedPermission's own denied message.
						@Override
						public void onPermissionDenied(List<String> deniedPermissions) {

						}
					}).setDeniedMessage(getString(R.string.permission_tips))
							.setGotoSettingButtonText(R.string.setting)
							.setDeniedCloseButtonText(R.string.close)
							.setPermissions(Manifest.permission.CALL_PHONE).check();

					return true;
				}
				return super.shouldOverrideUrlLoading(view, finalUrl);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loadingFinished = false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// After every page finish, the subclass script and the right-button update run
				// first, then the JSHelper functions are injected before finishAppJsInsert is
				// called.
				loadScript();
				rightBtnControl();//这里执行js加载标题刷新右上角按钮

				if (!redirect) {
					loadingFinished = true;
				}
				/*js回调*/
				String js = JSHelper.createJSFuctionString(context);
				webView.loadUrl("javascript:" + js);
				/*js回调 空白函数*/
				webView.loadUrl("javascript:finishAppJsInsert()");
			}

		});
	}

	/**
	 * Called from onResume, so each resume installs a new chrome client.
	 */
	protected void setWebChromeClient() {
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress goes through updateProgress, which applies it on the main thread.
				updateProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}


			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				loadScript();
				rightBtnControl();//这里执行js加载标题刷新右上角按钮
			}

			// These overloads carry no @Override; older WebViews find them by name, and each
			// stores the callback and opens the picker.
			public void openFileChooser(ValueCallback<Uri> valueCallback) {
				uploadMessage = valueCallback;
				openImageChooserActivity();

			}

			public void openFileChooser(ValueCallback valueCallback, String acceptType) {
				uploadMessage = valueCallback;
				openImageChooserActivity();

			}

			public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
				uploadMessage = valueCallback;
				openImageChooserActivity();
			}


			/**
			 * Android  >= 5.0  调用这个
			 */
			@Override
			public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
				// Returning true takes charge of the request, so the callback must later get
				// exactly one value, which setCallBack gives.
				uploadMessageAboveL = valueCallback;
				openImageChooserActivity();
				return true;
			}

		});
	}


	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// Gives "IMG_" then year, month and day, an underscore, and hours, minutes and seconds;
		// two shots in the same second get the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * Builds a Uri for every returned item but returns only the first; it returns null when
	 * "items" is absent or empty.
	 */
	private Uri getUploadMessage(Intent intent) {
		Uri[] results = null;
		// Check that the response is a good one
		@SuppressWarnings("unchecked")
		ArrayList<PictureReportImageItem> items = (ArrayList<PictureReportImageItem>) intent.getExtras().getSerializable("items");
		if (items != null && items.size() > 0) {
			results = new Uri[items.size()];
			for (int i = 0; i < items.size(); i++) {
				String pictureReportImageItemPath = items.get(i).getPath();
				CLog.e(TAG, pictureReportImageItemPath);
				results[i] = Uri.fromFile(new File(pictureReportImageItemPath));
			}

		}
		return results != null ? results[0] : null;
	}


	private void openImageChooserActivity() {
		// Resets the flag so a dismiss without a choice counts as a cancel.
		mIsSelecting = false;
		final ListViewPicker picker = new ListViewPicker(new String[]{"拍照", "从图库选取"}, this);
		picker.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// A dismiss without a choice answers the page with null, which completes its
				// pending request.
				if (!mIsSelecting) {
					picker.dismiss();
					BaseWebActivity.this.setCallBack(null);
				}
			}
		});
		picker.setCancelListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				picker.dismiss();
				BaseWebActivity.this.setCallBack(null);
			}
		});
		picker.setOnSelectListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int pos, long id) {
				// Set before dismiss, because dismiss fires onDismiss, which must then skip the
				// null answer.
				mIsSelecting = true;
				// Position 0 is the first label, "拍照", so it opens the camera; any other position
				// opens the gallery.
				if (pos == 0) {
					BaseWebActivity.this.takePhoto();
				} else {
					BaseWebActivity.this.pickPhoto();
				}
				picker.dismiss();
			}
		});
		picker.show();
	}

	private void takePhoto() {
		tempFile = new File(LoveHealthConstant.FILE_PATH, getPhotoFileName());

		PhotoUtils.takePictures(this, tempFile, SELECT_PIC_BY_TACK_PHOTO);
	}

	private void pickPhoto() {
		Intent pickImageIntent = new Intent(this, ChooseImageActivity.class);
		// Asks for one image, matching getUploadMessage, which uses only the first item.
		pickImageIntent.putExtra("size", 1);
		// 是否支持拍照
		pickImageIntent.putExtra("canChangePhoto", true);
		startActivityForResult(pickImageIntent, SELECT_PIC_BY_PICK_PHOTO);
	}

	/**
	 * A non-null uri goes to the newer callback as a one-element array and null stays null;
	 * clearing the fields makes sure each request is answered once.
	 */
	private void setCallBack(Uri uri) {
		mIsSelecting = false;
		if (this.uploadMessageAboveL != null) {
			this.uploadMessageAboveL.onReceiveValue(uri != null ? new Uri[]{uri} : null);
			this.uploadMessageAboveL = null;
		} else {
			if (this.uploadMessage != null) {
				this.uploadMessage.onReceiveValue(uri);
				this.uploadMessage = null;
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results that arrive while no upload is pending are ignored.
		if (uploadMessage == null && uploadMessageAboveL == null)
			return;

		Uri result = null;

		// resultCode is not checked: a cancel yields null data or no decodable file, so result
		// stays null and the page gets a cancel.
		if (requestCode == SELECT_PIC_BY_PICK_PHOTO && data != null) {
			//此处重写返回值
			result = getUploadMessage(data);

		}

		// A non-null decode shows the camera wrote a readable image to tempFile.
		if (requestCode == SELECT_PIC_BY_TACK_PHOTO && BitmapFactory.decodeFile(tempFile.getPath()) != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// From Android N a content URI is used; this authority must match the FileProvider
				// declared for the app.
				result = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", tempFile);
			} else {
				result = Uri.fromFile(tempFile);
			}

		}

		setCallBack(result);

	}

	/**
	 * Posts the value to the main thread; the bar shows below 100 and hides at exactly 100.
	 */
	void updateProgress(int progress) {
		Flowable.just(progress)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Integer>() {
					@Override
					public void accept(Integer integer) throws Exception {
						pbLoading.setProgress(integer);
						if (integer != 100) {
							pbLoading.setVisibility(View.VISIBLE);
						} else {
							pbLoading.setVisibility(View.GONE);
						}
					}
				});

	}

	protected void loadUrl() {
		// Offline, the hint layout replaces the WebView until a tap on the hint retries.
		if (NetUtil.isNetworkAvailable(this)) {
			mAfterLoadingLayout.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl(getTheUrl(), addHeaders());
		} else {
			mAfterLoadingLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		}
	}


	protected void loadUrl(String url) {
		webView.loadUrl(url, addHeaders());
	}

	/**
	 * Each load through either loadUrl method sends these headers: a fixed DeviceType of "11" and
	 * the cached user token as DeviceFingerprint.
	 */
	private Map<String, String> addHeaders() {
		Map<String, String> headers = new HashMap<>();

		headers.put("DeviceType", "11");
		headers.put("DeviceFingerprint", HealthApplication.mUserCache.getToken());
		return headers;
	}


	/**
	 * Counts onResume calls so that only returns to the screen trigger a page refresh.
	 */
	protected int count = 0;
	protected boolean loadingFinished = true;
	protected boolean redirect = false;


	@Override
	protected void onResume() {
		super.onResume();
		// The first resume is skipped; later resumes call the page's refreshPage().
		if (count > 0) {
			if (webView != null) {
				webView.loadUrl("javascript:refreshPage()");
			}
		}
		count++;
		setWebChromeClient();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration from setUpWebView and clears the bridge's observers before the
		// WebView is destroyed.
		if (mWebViewReceiver != null) {
			unregisterReceiver(mWebViewReceiver);
			mWebViewReceiver.getBrowserStateLogicInstace().clearObservers();
		}

		if (webView != null) {
			webView.destroy();
			webView = null;
		}
	}

	/**
	 * 点击加载失败界面，重新加载
	 */
	@Override
	public void onClick(View v) {
		// Only the offline hint layout is handled.
		switch (v.getId()) {
			case R.id.after_loding_hint_layout:
				this.loadUrl();
				break;
		}
	}

	/**
	 * Empty by default; it runs after initView, so views are already bound.
	 */
	protected void initTitle() {
	}

	/**
	 * An override must still contain the webview, pb_loading and after_loding_hint_layout ids that
	 * initView looks up.
	 */
	protected int getActivityLayout() {
		return R.layout.activity_base_web;
	}

	/**
	 * Used by loadUrl() as the address to load.
	 */
	public abstract String getTheUrl();

	/**
	 * Called after every page finish and every title received.
	 */
	public abstract void rightBtnControl();
}
