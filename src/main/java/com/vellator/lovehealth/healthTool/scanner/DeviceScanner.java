package com.vellator.lovehealth.healthTool.scanner;

import android.app.Activity;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BindDeviceEntity;
import com.sydevex.baseframework.entity.ScannerResult;
import com.sydevex.baseframework.util.CLog;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordByDeviceActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 
 * @描述: 设备扫描结果处理
 */
public class DeviceScanner implements IDeviceScanner {
	private final Activity mScanActivity;
	private final String mPersonId;
	private final int mFrom;
	public DeviceScanner(Activity context, String personId, int from) {
		this.mScanActivity = context;
		mPersonId = personId;
		mFrom = from;
	}

	@Override
	public void analyzeQRcode(ScannerResult scannerResult, int codeType) {
		Toast.makeText(mScanActivity, R.string.bind_success, Toast.LENGTH_LONG)
				.show();
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		Type type = new TypeToken<List<BindDeviceEntity>>() {
		}.getType();
		List<BindDeviceEntity> result = null;
		try {
			result = gson.fromJson(
					scannerResult.data.content, type);
		} catch (JsonParseException e) {
			CLog.e("ScanActivity", "绑定出错了！");
		}
		// Only the first entry of the array is used.
		goToDeviceRecord(result == null || result.isEmpty() ? null : result.get(0), codeType);
	}

	@Override
	public void addObserver() {
	}

	@Override
	public void removeObserver() {
	}

	void goToDeviceRecord(BindDeviceEntity result, int codeType) {
		// The scan activity is finished first but is still used as the Context that starts the
		// next screen.
		mScanActivity.finish();
		if (null == result) {
			CLog.e("ScanActivity", "绑定出错了！");
		} else {
            // Code type 41 sets the blood pressure type to 1 and opens the blood-pressure record
            // screen. Every other type, such as 42, opens the unbind screen.
            if(codeType == 41) {
                HealthApplication.mAPPCache.setBloodPressureType(1);
                BloodPressureRecordByDeviceActivity.actionToBloodPressureRecordByDeviceActivity(mScanActivity, result,mFrom, mPersonId);
            } else {
                DeviceUnbindActivity.actionToDeviceUnbindActivity(mScanActivity, result,mFrom, mPersonId);
            }

		}
	}

}
