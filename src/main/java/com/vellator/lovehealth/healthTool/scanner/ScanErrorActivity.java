/*
 * Shows why a scan failed. The caller's error text goes into tv_hint, and an int type picks a
 * fixed not-found message for the tv field. actionToScanErrorActivity packs both extras and starts
 * the screen. The title is always the scan-result string, and the left title button closes the
 * screen.
 */
package com.vellator.lovehealth.healthTool.scanner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

public class ScanErrorActivity extends BaseForegroundAdActivity {

	private TextView btnLeft;
	private TextView tvhint;
	private TextView tv;
	private TextView titleCenter;
	private TextView hint;

	public static void actionToScanErrorActivity(Context context, String error, int type) {
		Intent intent = new Intent();
		intent.setClass(context, ScanErrorActivity.class);
		intent.putExtra("error", error);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_scan_error);
		btnLeft = (TextView) findViewById(R.id.btn_title_left);
		tvhint = (TextView) findViewById(R.id.tv_hint);
		tv = (TextView) findViewById(R.id.tv);
		titleCenter = (TextView) findViewById(R.id.text_title_center);
		hint = (TextView) findViewById(R.id.hint);
		titleCenter.setText(R.string.scan_result);
		Intent intent = getIntent();
		String error = intent.getStringExtra("error");
		// A missing extra reads as 0. Like any value outside 1 to 5, it leaves tv with its layout
		// text and keeps the extra hint hidden.
		int type = intent.getIntExtra("type", 0);
		tvhint.setText(error);
		switch (type) {
		case 1:
			// Only type 1 also reveals the extra hint view below the message.
			hint.setVisibility(View.VISIBLE);
			tv.setText(getString(R.string.not_found_page));
			break;
		case 2:
			tv.setText(getString(R.string.not_found_hospital));
			break;
		case 3:
			tv.setText(getString(R.string.not_found_doc));
			break;
		case 4:
			tv.setText(getString(R.string.not_found_device));
			break;
		case 5:
			tv.setText(getString(R.string.not_found_medicine));
			break;
		default:
			break;
		}
		
		btnLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected boolean showForegroundAd() {
		return true;
	}

	@Override
	protected String getBaiduCountPageName() {
		return "扫描错误界面";
	}
}
