package com.vellator.lovehealth.healthTool.scanner;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.sydevex.baseframework.entity.DrugData;
import com.sydevex.baseframework.entity.ScannerResult;
import com.sydevex.baseframework.util.JsonUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.medicalassistant.AddMedicalAssistActivity;

/**
 * 
 * @描述: 药品扫描结果处理
 */
public class MedicationScanner implements IMedicationScanner {

	private Activity mScanActivity;

	public MedicationScanner(Activity context) {
		this.mScanActivity = context;
	}

	@Override
	public void addObserver() {
	}

	@Override
	public void removeObserver() {
	}

	public MedicationScanner() {
	}

	@Override
	public void analyzeQRcode(ScannerResult scannerResult, String result) {
		// A null result means no response, so the timeout text is shown and the screen closes.
		if (null == scannerResult) {
			Toast.makeText(mScanActivity, R.string.str_network_timeout_msg,
					Toast.LENGTH_SHORT).show();
			mScanActivity.finish();
		} else if (scannerResult.getRetcode() != 0) {
			// A nonzero retcode with an empty message shows nothing and leaves the scan screen
			// open.
			if (!TextUtils.isEmpty(scannerResult.getMessage())) {
				Toast.makeText(mScanActivity, scannerResult.getMessage(),
						Toast.LENGTH_SHORT).show();
				mScanActivity.finish();
			}
		} else {
			DrugData drugData = JsonUtil.parse(
					scannerResult.data.content, DrugData.class);
			// The drug code comes from the entered code, not from the parsed content.
			drugData.setDrugCode(result);
			mScanActivity.finish();
			AddMedicalAssistActivity.action2AddAssist(mScanActivity,
					drugData);
		}
	}
}
