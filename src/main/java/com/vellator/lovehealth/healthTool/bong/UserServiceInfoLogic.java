/*
 * Asks the server for the user's bound services through ProtocolImpl and reports the outcome to
 * registered UserInfoServiceObserver instances. Each request runs in a BackForeTask: onBack
 * fetches the result and onFore interprets it. A null result is reported as a timeout with code
 * -1, a nonzero retcode forwards the server's code and message, and success stores the returned
 * token. The type-1 query also caches the entity and rewrites the local sport data-source row
 * before firing the device-info callbacks. The type-3 query only passes the entity to the
 * service-info callbacks.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.content.Context;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.UserInfoServiceEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.pedometer.PedometerLogic;

import java.util.ArrayList;
import java.util.List;

public class UserServiceInfoLogic extends BaseLogic<UserInfoServiceObserver> {
	/**
	 * Written by the type-1 query's onBack and read back in its onFore; the type-3 query leaves it
	 * untouched.
	 */
	private UserInfoServiceEntity userInfoServiceEntity;

	private static final String TAG = "UserServiceInfoLogic";

	public static UserServiceInfoLogic getInstance() {
		return Singlton.getInstance(UserServiceInfoLogic.class);
	}

	/**
	 * The first pair of fire methods serves the type-3 query; the device-info pair serves the
	 * type-1 query.
	 */
	private void fireUserInfoServiceFail(int code, String msg) {
		for (UserInfoServiceObserver observer : getObservers()) {
			observer.onUserInfoServiceFail(code, msg);
		}
	}

	private void fireUserInfoServiceSuccess(UserInfoServiceEntity entity) {
		for (UserInfoServiceObserver observer : getObservers()) {
			observer.onUserInfoServiceSuccess(entity);
		}
	}

	private void onGetDeviceInfoFail(int code, String msg) {
		for (UserInfoServiceObserver observer : getObservers()) {
			observer.onGetDeviceInfoFail(code, msg);
		}
	}

	private void onGetDeviceInfoSuccess() {
		for (UserInfoServiceObserver observer : getObservers()) {
			observer.onGetDeviceInfoSuccess();
		}
	}

	private UserInfoServiceEntity getUserServiceInfo() {
		return userInfoServiceEntity;
	}

	public void getUserServiceInfo1(final Context context) {
		new BackForeTask(true) {
			// Shared between the two halves: onFore reads whatever onBack stored.
			UserInfoServiceEntity result = null;

			@Override
			public void onBack() {
				List<Integer> type = new ArrayList<Integer>();
				type.add(1);
				result = ProtocolImpl.getInstance()
						.getUserServiceInfo(type);
				// Cached even when null or failed, which replaces any earlier entity.
				userInfoServiceEntity = result;
			}

			@Override
			public void onFore() {
				if (result == null) {
					onGetDeviceInfoFail(-1, HealthApplication.getContext()
							.getResources().getString(R.string.str_network_timeout_msg));
					return;
				}
				if (result.getRetcode() != 0) {
					onGetDeviceInfoFail(result.getRetcode(), result.getMessage());
					return;
				}

				HealthApplication.mUserCache.setToken(result.getToken());

				// 有绑定的服务时，重新写入运动数据来源；否则清除
				if(UserServiceInfoLogic.getInstance().getUserServiceInfo() != null
						&& UserServiceInfoLogic.getInstance().getUserServiceInfo().data != null
						&& UserServiceInfoLogic.getInstance().getUserServiceInfo().data.size() > 0
						&& UserServiceInfoLogic.getInstance().getUserServiceInfo().data.get(0).serviceList != null){
					// Runs when the cached entity's first data item has a serviceList. Any rows
					// from getAllByType(1,5) are deleted first, then one new row is inserted, so
					// the table is left with a single row built from that serviceList.
					PedometerLogic.getInstance().updatePedometerNotification(context);
					List<BongEntity> temp = DeviceDataSourceDbHelper.getInstance().getAllByType(1,5);
					if (temp != null && temp.size() > 0)
						DeviceDataSourceDbHelper.getInstance().deleteByDataSourceForSport1();

					// The new row is marked both bound and set as data source, and takes the
					// device type, company code and QR code of the first service.
					BongEntity bongEntity = new BongEntity();
					bongEntity.setIsBind(1);
					bongEntity.setIsSetDataSource(1);
					bongEntity.setDeviceType(UserServiceInfoLogic
							.getInstance().getUserServiceInfo().data.get(0).serviceList.deviceType);
					bongEntity.setCompanyCode(UserServiceInfoLogic
							.getInstance().getUserServiceInfo().data.get(0).serviceList.companyCode);
					bongEntity.setQrCode(UserServiceInfoLogic
							.getInstance().getUserServiceInfo().data.get(0).serviceList.qrCode);
					DeviceDataSourceDbHelper.getInstance().insert(bongEntity);
				}else{
					// With no bound service the sport row is deleted without a check, and the
					// notification is refreshed only after the delete.
					DeviceDataSourceDbHelper.getInstance().deleteByDataSourceForSport1();
					PedometerLogic.getInstance().updatePedometerNotification(context);
				}
				// Fired on both branches, so observers learn that the local table was rewritten,
				// not whether a device is bound.
				onGetDeviceInfoSuccess();
			}
		};
	}

	/**
	 * Sends type 3 and neither caches the result nor touches the database.
	 */
	public void getUserServiceInfo3() {
		new BackForeTask(true) {
			UserInfoServiceEntity result = null;

			@Override
			public void onBack() {
				List<Integer> type = new ArrayList<Integer>();
				type.add(3);
				result = ProtocolImpl.getInstance()
						.getUserServiceInfo(type);
			}

			@Override
			public void onFore() {
				if (result == null) {
					fireUserInfoServiceFail(-1, HealthApplication.getContext()
							.getResources().getString(R.string.str_network_timeout_msg));
					return;
				}
				if (result.getRetcode() != 0) {
					fireUserInfoServiceFail(result.getRetcode(), result.getMessage());
					return;
				}
				HealthApplication.mUserCache.setToken(result.getToken());
				fireUserInfoServiceSuccess(result);
			}
		};
	}
}
