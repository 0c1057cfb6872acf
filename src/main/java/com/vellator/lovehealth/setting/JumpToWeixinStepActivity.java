/*
 * Shows a QR image with a button that saves it to the photo store and then launches another app,
 * found by a hard-coded package name. The central area and the button are sized as fractions of
 * the screen. The host URL decides which of two QR drawables is shown. On a tap, the displayed
 * bitmap is inserted into the media store, and its content URI is resolved to a file path for a
 * media-scan broadcast. After that the app's launch intent is started. Saving runs before
 * launching, so the image is already stored when the other app opens.
 */
package com.vellator.lovehealth.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.ScreenUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

public class JumpToWeixinStepActivity extends BaseForegroundAdActivity{
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jump_weixinstep);
		initialization();
	}

	private void initialization(){
		//需要把布局资源适应不同分辨率，将布局的大小用屏幕大小来设置
		//中间区域大小设置
		ViewGroup mViewGroup = (ViewGroup)findViewById(R.id.sd_center_linear);
		LinearLayout.LayoutParams mLp = (LinearLayout.LayoutParams)mViewGroup.getLayoutParams();
		// The height is the screen height scaled by 772/1334, and the width copies it to keep the
		// area square. A 1920 px tall screen gives 1920*772/1334 ≈ 1111 px.
		mLp.height = (int)(ScreenUtils.getScreenHeight(this)*772/1334.0);
		mLp.width  = mLp.height;
		mViewGroup.setLayoutParams(mLp);

		//跳转按钮大小设置
		Button jumpButton = (Button)findViewById(R.id.sd_jump2weixin);
		mLp = (LinearLayout.LayoutParams)jumpButton.getLayoutParams();
		// The button width is 630/750 of the screen width; a 1080 px wide screen gives 907 px.
		mLp.width = (int) (ScreenUtils.getScreenWidth(this) * 630 / 750.0);
		jumpButton.setLayoutParams(mLp);
		//定义跳转按钮点击事件
		jumpButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				//保存微信公众号二维码
				saveWeixinQRToAblum();
				//打开微信
				openWeixinToQE_Code();
			}
		});

		ImageView closeButton = (ImageView)findViewById(R.id.sd_close);
		closeButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				finish();
			}
		});

		imageView = (ImageView) findViewById(R.id.sd_center_image);
		// Only this one exact host address selects the alternate QR drawable; every other host
		// gets the regular one.
		if(true == HealthApplication.getHostURL().equals("http://api.example/Service"))
			imageView.setImageResource(R.drawable.weixin_step_qr_test);
		else
			imageView.setImageResource(R.drawable.weixin_step_qr);
	}

	/**
	 * Inserts the shown bitmap into the media store under a fixed title and description. A null
	 * path means the insert failed, and the method stops before any broadcast. The cast assumes
	 * the image view holds a BitmapDrawable.
	 */
	public void saveWeixinQRToAblum(){
		//获取bitmap
		Bitmap bitmapImage = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
		String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmapImage, "weixin_qr", "weixin_step_qr");
		if (path == null) {
			return;
		}
		Uri resultUri = Uri.parse(path);
		path = getFilePathByContentResolver(this, resultUri);
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.parse("file://" + path);
		mediaScanIntent.setData(contentUri);
		this.sendBroadcast(mediaScanIntent);
	}

	/**
	 * Returns the DATA column for a content URI. A null URI gives null, a null cursor throws
	 * IllegalArgumentException, and any row count other than exactly one gives null. The cursor is
	 * closed on every path after a successful query.
	 */
	public static String getFilePathByContentResolver(Context context, Uri uri) {
		if (null == uri) {
			return null;
		}
		Cursor c = context.getContentResolver().query(uri, null, null, null, null);

		if (c == null) {
			throw new IllegalArgumentException("Query on " + uri + " returns null result.");
		}
		try {
			if ((c.getCount() != 1) || !c.moveToFirst()) {
				return null;
			}
			return c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		} finally {
			c.close();
		}
	}

	/**
	 * Does nothing when the package has no launch intent, for example when it is not installed.
	 * The screen finishes only after a launch. Any exception on the way shows a toast asking the
	 * user to open the app by hand.
	 */
	public void openWeixinToQE_Code(){
		try{
			PackageManager pm = this.getPackageManager();
			Intent i = pm.getLaunchIntentForPackage("com.tencent.mm");
			if(i != null){
				i.putExtra("LauncherUI.From.Scaner.Shortcut", true);
				startActivity(i);
				finish();
			}
		}
		catch(Exception e){
			Toast.makeText(this, "不能自动打开微信扫一扫界面，请手动打开", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected String getBaiduCountPageName() {
		return "跳转微信计步界面";
	}

	@Override
	protected boolean showForegroundAd() {
		// No foreground ad is shown on this screen.
		return false;
	}
}
