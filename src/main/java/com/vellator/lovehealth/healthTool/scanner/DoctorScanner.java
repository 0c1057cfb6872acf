package com.vellator.lovehealth.healthTool.scanner;

import android.app.Activity;
import android.widget.Toast;

import com.sydevex.baseframework.entity.GetChatUrlEntity;
import com.sydevex.baseframework.entity.ScannerResult;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.JsonUtil;
import com.vellator.lovehealth.healthConsult.controller.ChatUrlLogic;
import com.vellator.lovehealth.healthConsult.observer.ChatUrlObserver;

/**
 * 
 * @描述: 医生服务扫描结果处理
 */
public class DoctorScanner implements IDoctorScanner {

	private Activity mScanActivity;

	public DoctorScanner(Activity context) {
		this.mScanActivity = context;
	}
	
	/**
	 * This leaves mScanActivity null, so analyzeQRcode needs the Activity constructor.
	 */
	public DoctorScanner() {
	}
	

	@Override
	public void analyzeQRcode(ScannerResult scannerResult) {
		ScannerResult.Doctor doctor = JsonUtil.parse(scannerResult.data.content,
				ScannerResult.Doctor.class);
		// Looks up the chat URL for the scanned serviceId. On success it opens the H5 IM page; a
		// failure shows the returned message.
		ChatUrlLogic.getInstance().getAskDoctorList(doctor.serviceId, "", "", new ChatUrlObserver() {

			@Override
			public void onSuccess(GetChatUrlEntity result) {
				RTCModuleTool.launchNormal(
					mScanActivity,
					"/application/h5_im", result.data.chatUrl);
			}

			@Override
			public void onFailed(int retcode, String message) {
				Toast.makeText(mScanActivity.getApplicationContext(), message,
						Toast.LENGTH_SHORT).show();
			}
		});
		// Runs right after the request starts, before either callback; onSuccess still launches
		// from this activity.
		mScanActivity.finish();
	}

	@Override
	public void addObserver() {
	}

	@Override
	public void removeObserver() {
	}

}
