/*
 * Runs a camera QR scanner and hands decoded results to a static ScannerVellator; it can also
 * decode a picture picked from the gallery. actionToScanActivity stores the analyzer statically
 * and passes the title, hint, type name and type through the Intent. onResume registers this
 * activity as the analyzer's observer, builds the CameraManager and opens the camera once the
 * surface exists. onPause releases all of this again. Camera decodes and gallery decodes from
 * QrCodeAsyncTask both end in handleDecode and then in analyzeQRcode. Type 1 switches the layout
 * to a code-entry screen with a logout button.
 */
package com.vellator.lovehealth.healthTool.scanner;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.ToastUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.OpenServiceInputCodeActivity;
import com.vellator.lovehealth.setting.RegistActivity;
import com.vellator.lovehealth.setting.controller.PersonCenterLogic;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.camera.BeepManager;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.camera.InactivityTimer;
import com.google.zxing.decode.CaptureActivityHandler;
import com.google.zxing.view.ViewfinderView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 扫描页面
 *
 */
public class ScanActivity extends BaseForegroundAdActivity implements
		SurfaceHolder.Callback, View.OnClickListener, ITouchCallBack {

	/**
	 * Created in initCamera, only while it is null and only after the driver opens. onPause quits
	 * it and nulls it, so each resume builds a fresh one.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;

	/**
	 * True between surfaceCreated and surfaceDestroyed. onResume uses it to decide whether to open
	 * the camera at once or wait for the surface callback, and onPause uses it to decide whether
	 * that callback must be removed.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private BeepManager beepManager;

	/**
	 * Nothing in this class fills decodeFormats, decodeHints or characterSet, and onResume resets
	 * two of them to null. So CaptureActivityHandler receives nulls for all three.
	 */
	private Collection<BarcodeFormat> decodeFormats;
	private Map<DecodeHintType, ?> decodeHints;
	private String characterSet;

	/**
	 * Request code that onActivityResult matches to recognise the gallery pick.
	 */
	private static final int SELECT_PIC_BY_PICK_PHOTO = 1111;

	// 声明CameraManager对象
	private CameraManager cameraManager;
	private String mTitle;
	private TextView btnLeft;
	private TextView titleCenter;
	private SurfaceView surfaceView;
	private View view;
	private Context mContext;

	/**
	 * Static so the caller's analyzer reaches the new activity without passing through the Intent.
	 * It keeps its value after the activity closes, until SetQRScanner replaces it.
	 */
	private static ScannerVellator mScannerVellator = null;
	private String mHint;
	private String mTypeName;

	/**
	 * Stores the analyzer before starting the activity. The title, hint and typeName extras are
	 * read back in onCreate; the type extra is read in onCreate, onResume and onClick.
	 */
	public static void actionToScanActivity(Context context, ScannerVellator snVellator,
											String title, String hint, String typeName, int type) {
		SetQRScanner(snVellator);

		Intent it = new Intent();
		it.setClass(context, ScanActivity.class);
		it.putExtra("title", title);
		it.putExtra("hint", hint);
		it.putExtra("typeName", typeName);
		it.putExtra("type", type);
		context.startActivity(it);
	}

	/**
	 * Replaces the shared analyzer. With null, handleDecode closes the screen instead of
	 * analysing, and onResume and onPause skip observer registration.
	 */
	public static void SetQRScanner(ScannerVellator snVellator) {
		mScannerVellator = snVellator;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		// 保持Activity处于唤醒状态
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_scann);

		mContext = this;

		Intent intent = getIntent();
		mTitle = intent.getStringExtra("title");
		mHint = intent.getStringExtra("hint");
		mTypeName = intent.getStringExtra("typeName");
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		beepManager = new BeepManager(this);

		btnLeft = (TextView) findViewById(R.id.btn_title_left);
		View cancel = findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		titleCenter = (TextView) findViewById(R.id.text_title_center);
		titleCenter.setText(mTitle);
		view = findViewById(R.id.view);
		View child;
		// A missing type extra reads as -1, so it takes the else branch. Type 1 hides the action
		// bar and the gallery (cancel) button, and shows the plain title, the logout button and
		// the code-entry hint. Any other type does the reverse. The input-code row is shown in
		// both cases; only its label differs.
		if (1 == intent.getIntExtra("type", -1)) {
			child = findViewById(R.id.vellator_actionbar);
			child.setVisibility(View.GONE);
			child = findViewById(R.id.tv_title);
			child.setVisibility(View.VISIBLE);
			child = findViewById(R.id.exit_btn);
			child.setVisibility(View.VISIBLE);
			child = findViewById(R.id.rl_input_code);
			child.setVisibility(View.VISIBLE);
			TextView tvInputcode = (TextView) findViewById(R.id.bt_input_code);
			tvInputcode.setText("输入机构代码");
			child = findViewById(R.id.tv_input_code_hint);
			child.setVisibility(View.VISIBLE);
			child = findViewById(R.id.cancel);
			child.setVisibility(View.GONE);
		} else {
			child = findViewById(R.id.vellator_actionbar);
			child.setVisibility(View.VISIBLE);
			child = findViewById(R.id.tv_title);
			child.setVisibility(View.GONE);
			child = findViewById(R.id.exit_btn);
			child.setVisibility(View.GONE);
			child = findViewById(R.id.rl_input_code);
			child.setVisibility(View.VISIBLE);
			TextView tvInputcode = (TextView) findViewById(R.id.bt_input_code);
			tvInputcode.setText("手动输入");
			child = findViewById(R.id.tv_input_code_hint);
			child.setVisibility(View.GONE);
			child = findViewById(R.id.cancel);
			child.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Paired with removeObserver in onPause, so registration follows the resumed state of this
		// activity.
		if (mScannerVellator != null) mScannerVellator.addObserver(this);

		// CameraManager在这里初始化，而不是在onCreate()中
		cameraManager = new CameraManager(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		// Only type 1 gives the viewfinder a bottom margin: 120dp, converted to pixels by
		// DensityUtil. Every other type passes 0.
		int bottomMargin = 0;
		Intent intent = this.getIntent();
		if (1 == intent.getIntExtra("type", -1)) {
			bottomMargin = DensityUtil.dip2px(this, 120f);
		}
		viewfinderView.setCameraManager(cameraManager, bottomMargin);

		if (!TextUtils.isEmpty(mHint)) {
			viewfinderView.setTitle(mHint);
		}
		viewfinderView.setTouchCallBack(ScanActivity.this);
		// Drops any leftover handler reference so that initCamera builds a new one for this
		// resume.
		if (handler != null) {
			handler = null;
		}
		resetStatusView();

		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			surfaceHolder.addCallback(this);
		}

		beepManager.updatePrefs();

		inactivityTimer.onResume();

		decodeFormats = null;
		characterSet = null;
		//检测网络
		if (!NetUtil.isNetworkAvailable(this)) {
			// The dialog only warns; the camera still starts. handleDecode checks the network
			// again before a result is analysed.
			HaloToast.showInfoDialog(this, mTypeName + "扫描失败", getString(R.string.str_network_msg), "确定", new DialogOKInterface() {
				@Override
				public void onDialogListener(AlertDialog alertDialog) {
					alertDialog.dismiss();
				}

				@Override
				public void onDialogCancelListener(AlertDialog alertDialog) {

				}
			}, false);
		}
	}

	@Override
	protected void onPause() {
		// The decode handler is stopped and dropped before closeDriver runs, so decoding ends
		// before the camera is released.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		inactivityTimer.onPause();
		beepManager.close();
		// 关闭摄像头
		cameraManager.closeDriver();
		// If the surface never appeared, the callback added in onResume is still installed and is
		// removed here. If the surface exists, the callback stays, and hasSurface lets the next
		// onResume open the camera directly.
		if (!hasSurface) {
			surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}

		if (mScannerVellator != null) mScannerVellator.removeObserver();

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Shuts the inactivity timer down for good; onPause only pauses it.
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * 初始化SurfaceView
	 *
	 * @param surfaceHolder
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// Both onResume and surfaceCreated can reach this point, and this check stops the driver
		// from being opened twice.
		if (cameraManager.isOpen()) {
			// 相机已打开，不再重复打开
			return;
		}
		// Any exception from opening the driver, not just an IOException, is treated as a missing
		// camera permission and sent to requestCameraPermission.
		try {
			// 打开Camera硬件设备
			cameraManager.openDriver(surfaceHolder);
			if (handler == null) {
				handler = new CaptureActivityHandler(this, decodeFormats,
						decodeHints, characterSet, cameraManager);
			}
		} catch (Exception ioe) {
			requestCameraPermission(mContext, surfaceHolder);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag stops a repeated surfaceCreated from opening the camera a second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume waits for a new surface instead of using the destroyed one.
		hasSurface = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

	}

	/**
	 * Set on the first failed open. Any later failure in this activity instance goes straight to
	 * the explanatory dialog instead of asking for permission again.
	 */
	private boolean hasRequest;
	private void requestCameraPermission(Context context, SurfaceHolder surfaceHolder) {
		if(hasRequest){
			// Both dialog buttons only dismiss it; the camera stays closed.
			HaloToast.showUpdateForceDialog(this, getString(R.string.str_hint),
					getString(R.string.camera_hint, AppUtil.getAppInfo(this, "appFullName")),
					new DialogOKInterface() {

						@Override
						public void onDialogListener(AlertDialog alertDialog) {
							alertDialog.dismiss();
						}

						@Override
						public void onDialogCancelListener(AlertDialog alertDialog) {
							alertDialog.dismiss();
						}
					}, false);

		}else {
			hasRequest = true;
			PermissionListener permissionListener = new PermissionListener() {

				@Override
				public void onPermissionGranted() {
					// After a grant, the open is retried with the holder captured when it failed.
					// Because hasRequest is already set, a second failure shows the dialog
					// instead.
					initCamera(surfaceHolder);
				}

				@Override
				public void onPermissionDenied(List<String> deniedPermissions) {
					// A denial shows a toast only; no retry is made.
					Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
				}
			};

			TedPermission.with(context).setPermissionListener(permissionListener)
					.setDeniedMessage(context.getString(R.string.permission_tips))
					.setGotoSettingButtonText(R.string.setting)
					.setDeniedCloseButtonText(R.string.close)
					.setPermissions(Manifest.permission.CAMERA).check();
		}
	}

	/**
	 * A valid barcode has been found, so give an indication of success and show
	 * the results.
	 *
	 * @param rawResult  The contents of the barcode.
	 * @param barcode    A greyscale bitmap of the camera data which was decoded.
	 * @param scaleFactor amount by which thumbnail was scaled
	 */
	public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
		// Feedback comes first: the inactivity timer is reset and the beep plays even when the
		// network check below fails.
		inactivityTimer.onActivity();
		beepManager.playBeepSoundAndVibrate();

		//检测网络
		if (NetUtil.isNetworkAvailable(this)) {
			// For gallery decodes, QrCodeAsyncTask passes a null bitmap here.
			viewfinderView.drawResultBitmap(barcode);
			//分析二维码
			if (mScannerVellator != null) {
				mScannerVellator.analyzeQRcode(rawResult);
			} else {
				// With no analyzer there is nothing to take the result, so the scan screen simply
				// closes.
				finish();
			}
		} else {
			// Offline, the decode result is dropped and only this dialog appears.
			HaloToast.showInfoDialog(this, mTypeName + "扫描失败", getString(R.string.str_network_msg), "确定", new DialogOKInterface() {
				@Override
				public void onDialogListener(AlertDialog alertDialog) {
					alertDialog.dismiss();
				}

				@Override
				public void onDialogCancelListener(AlertDialog alertDialog) {

				}
			}, false);
		}
	}


	private void resetStatusView() {
		viewfinderView.setVisibility(View.VISIBLE);
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	public CaptureActivityHandler getHandler() {
		return handler;
	}

	public void setHandler(CaptureActivityHandler handler) {
		this.handler = handler;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public void setViewfinderView(ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	public boolean isHasSurface() {
		return hasSurface;
	}

	public void setHasSurface(boolean hasSurface) {
		this.hasSurface = hasSurface;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still falls through to super. The focus and camera keys
		// are consumed so they get no default handling. Volume up turns the torch on and volume
		// down turns it off; both are consumed, so the volume does not change.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			finish();
			break;
		}
		case KeyEvent.KEYCODE_FOCUS:
		case KeyEvent.KEYCODE_CAMERA: {
			// 拦截相机键和对焦键
			return true;
		}
		case KeyEvent.KEYCODE_VOLUME_UP: {
			cameraManager.setTorch(true);
			return true;
		}
		case KeyEvent.KEYCODE_VOLUME_DOWN: {
			cameraManager.setTorch(false);
			return true;
		}
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.cancel:
			// Despite its id, the cancel button opens the gallery picker.
			pickPhoto();
			break;
		case R.id.exit_btn:
			// The exit button calls PersonCenterLogic.logout, clears the cached login flag and
			// person id, then opens registration and closes this screen.
			PersonCenterLogic.getInstance().logout();
			HealthApplication.mUserCache.setLogined(false);
			HealthApplication.mUserCache.setPersonId("");
			back();
			break;
		case R.id.rl_input_code:
			Intent intent = this.getIntent();
			// Type 1 opens the service code entry on top and keeps the scanner underneath. Other
			// types open OpenInputCodeActivity and finish the scanner.
			if (1 == intent.getIntExtra("type", -1)) {
				Intent serviceIntent = new Intent(this, OpenServiceInputCodeActivity.class);
				startActivity(serviceIntent);
			} else {
				OpenInputCodeActivity.actionToInputActivity(this, mTypeName);
				ScanActivity.this.finish();
			}
			break;
		default:
			break;
		}
	}

	private void back() {
		RegistActivity.actionToRegistActivity(this);
		finish();
	}

	/**
	 * 调用系统相册
	 */
	private void pickPhoto() {
		// The gallery opens only after both storage permissions are granted; a denial only shows a
		// toast.
		PermissionListener permissionListener = new PermissionListener() {

			@Override
			public void onPermissionGranted() {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				// The pick comes back in onActivityResult under SELECT_PIC_BY_PICK_PHOTO.
				startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
			}

			@Override
			public void onPermissionDenied(List<String> deniedPermissions) {
				ToastUtil.showToast("授权失败");
			}
		};

		TedPermission.with(mContext)
				.setPermissionListener(permissionListener)
				.setDeniedMessage(getString(R.string.permission_tips))
				.setGotoSettingButtonText(R.string.setting)
				.setDeniedCloseButtonText(R.string.close)
				.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.check();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
			// The preview surface is hidden and the static view shown while the image is decoded.
			// Null data, for example a cancelled pick, restores the preview at once.
			surfaceView.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
			if (data == null) {
				surfaceView.setVisibility(View.VISIBLE);
				view.setVisibility(View.GONE);
				return;
			}

			// The decoder works from a file path, so the content URI is resolved to one first.
			String filePath = getRealFilePath(this, data.getData());

			QrCodeAsyncTask qrCodeAsyncTask = new QrCodeAsyncTask(this,
					filePath);
			qrCodeAsyncTask.execute(filePath);

			// The wait dialog is opened after the task starts; onPostExecute dismisses it.
			HaloToast.showNewWaitDialog(this, false, "图片识别中", null);

		}
	}

	/**
	 * Queries the media DATA column for the URI and returns the first row's value. If the query
	 * gives no cursor, or the cursor has no row, it falls back to uri.getPath().
	 */
	private String getRealFilePath(Context context, Uri uri) {
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.ImageColumns.DATA }, null,
				null, null);
		if (null == cursor) {
			return uri.getPath();
		}
		String realPath = uri.getPath();
		if (cursor.moveToFirst()) {
			realPath = cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
		}
		// Reached on both the row and no-row paths, so the cursor is closed whenever one was
		// returned.
		cursor.close();
		return realPath;
	}

	/**
	 * Holds the activity only through a WeakReference, so a pending decode does not keep a closed
	 * screen alive. The decoder uses the path given to the constructor; the argument passed to
	 * execute goes unused.
	 */
	static class QrCodeAsyncTask extends
			AsyncTask<String, Integer, Result> {

		private WeakReference<Activity> mWeakReference;

		private String path;

		public QrCodeAsyncTask(Activity activity, String path) {
			mWeakReference = new WeakReference<Activity>(activity);
			this.path = path;
		}

		@Override
		protected Result doInBackground(String... params) {
			// Runs on AsyncTask's background thread. A null result means no code was found in the
			// image.
			return QRCodeDecoder.syncDecodeQRCode(path);
		}

		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);

			// Dismissed first, even if the activity is already gone.
			HaloToast.dismissWaitDialog();

			final ScanActivity activity = (ScanActivity) mWeakReference.get();
			if (activity == null) {
				return;
			}
			if (result != null) {
				// Sends the gallery result down the same path as a camera decode, with no bitmap
				// and a scale factor of 0.
				activity.handleDecode(result, null, 0);
			} else {
				// Both buttons dismiss the dialog and bring the camera preview back, so cancel and
				// confirm behave the same way.
				HaloToast.showNewDialog(mWeakReference.get(), "提示", "未发现二维码，点击继续扫码", "取消", "确定",
						new DialogOKInterface() {

							@Override
							public void onDialogListener(AlertDialog alertDialog) {
								alertDialog.dismiss();
								// 重新恢复界面
								activity.surfaceView.setVisibility(View.VISIBLE);
								activity.view.setVisibility(View.GONE);
							}

							@Override
							public void onDialogCancelListener(
									AlertDialog alertDialog) {
								alertDialog.dismiss();
								// 重新恢复界面
								activity.surfaceView.setVisibility(View.VISIBLE);
								activity.view.setVisibility(View.GONE);
							}
						});
			}
		}
	}

	@Override
	public void focus() {
	}

	@Override
	public void zoom(double scale) {
		// Reached through ITouchCallBack, which onResume hands to the viewfinder. The scale goes
		// to CameraManager unchanged.
		cameraManager.setZoom(scale);
	}

	@Override
	protected String getBaiduCountPageName() {
		return "扫描界面";
	}

	@Override
	protected boolean showForegroundAd() {
		return true;
	}
}
