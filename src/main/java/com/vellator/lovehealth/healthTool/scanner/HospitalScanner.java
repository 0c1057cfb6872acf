package com.vellator.lovehealth.healthTool.scanner;

import android.app.Activity;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.ScannerResult;
import com.sydevex.baseframework.util.JsonUtil;
import com.vellator.lovehealth.main.MainActivity;

/**
 * 
 * @描述: 医院扫描结果处理
 */
public class HospitalScanner implements IHospitalScanner {

	private Activity mScanActivity;

	public HospitalScanner(Activity context) {
		this.mScanActivity = context;
	}

	@Override
	public void addObserver() {
	}

	@Override
	public void removeObserver() {
	}

	/**
	 * This leaves mScanActivity null, so analyzeQRcode needs the Activity constructor.
	 */
	public HospitalScanner() {
	}

	@Override
	public void analyzeQRcode(ScannerResult scannerResult) {
		ScannerResult.Hospital hospital = JsonUtil.parse(scannerResult.data.content,
				ScannerResult.Hospital.class);
		mScanActivity.finish();
		String hospitalId = hospital.hmoId;
		String hospitalName = hospital.name;
		// Marks the user as logged in and follows the scanned hmoId before opening the main screen
		// from the finished scan activity.
		HealthApplication.mUserCache.setLogined(true);
		HealthApplication.mUserCache.setAttentionHmoId(hospitalId);
		MainActivity.action2MainActivity(mScanActivity);
	}
}
