/*
 * Lets the user find, bind and measure with a Bluetooth meter of the type in mParameter, then
 * saves, syncs and displays each reading. onResume either reconnects to a MAC cached in UserCache
 * or starts a scan that fills the list, and picking an entry caches it and connects. The measure
 * button's text doubles as the screen's state, and onClick branches on it. Readings reach
 * dataSync, which lets one through per onResume via isFlag and routes it by device type to a blood
 * pressure, blood fat, blood sugar or uric acid save path.
 */
package com.vellator.lovehealth.setting;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.ESanNuoDevice;
import com.sydevex.baseframework.entity.StepDataSourceEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.databinding.ActivityBluetoothDeviceListBinding;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.RecordSyncObserver;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureLogic;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureResultActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarLogic;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarResultActivity;
import com.vellator.lovehealth.healthTool.bloodfat.BloodFatLogic;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidLogic;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidResultActivity;
import com.vellator.lovehealth.setting.adapter.BluetoothDeviceListAdapter;
import com.vellator.lovehealth.setting.callback.ISNConnectCallBack;
import com.vellator.lovehealth.setting.callback.ISNScanCallBack;
import com.vellator.lovehealth.setting.callback.SanNuoSDKManager;
import com.vellator.lovehealth.setting.observer.StepDataSourceObserver;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.sinocare.multicriteriasdk.bean.DeviceDetectionData;
import com.sinocare.multicriteriasdk.bean.SnDataBp;
import com.sinocare.multicriteriasdk.bean.SnDataCardioCbek;
import com.sinocare.multicriteriasdk.bean.SnDataEaka;
import com.sinocare.multicriteriasdk.entity.SNDevice;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BluetoothDeviceListActivity extends BaseForegroundAdActivity implements View.OnClickListener, StepDataSourceObserver, RecordSyncObserver {

	protected static final String TAG = "BluetoothDeviceListActivity";
	/**
	 * Shared SDK singleton set in initDevice. It is null only when onCreate finished early, which
	 * onDestroy and finish() check for.
	 */
	private SanNuoSDKManager mSdkManager;
	private ActivityBluetoothDeviceListBinding mBinding;
	private BluetoothDeviceListAdapter mAdapter;
	/**
	 * BLE name of the bound device, read from the cache or set on bind. onClick checks it against
	 * the expected model before measuring.
	 */
	private String mDeviceName;
	/**
	 * SDK type code chosen in initDevice from mParameter.deviceType; it stays 0 for any type not
	 * listed there.
	 */
	private int snDeviceType;
	/**
	 * Set by the first dataSync call and cleared in onResume, so at most one reading is saved
	 * between resumes.
	 */
	private boolean isFlag = false;
	/**
	 * Whether the current EA18 session has delivered a uric acid reading; ea18Blood below does the
	 * same for glucose. Both are reset at each startConnect.
	 */
	private boolean ea18Au;
	private boolean ea18Blood;
	/**
	 * EA18 session timer. It is created on the first reading and set back to null when it ends, so
	 * the next session can create a new one.
	 */
	private CountDownTimer mTime;

	/**
	 * SDK handle for the device. It is built without a MAC in initDevice and rebuilt with the MAC
	 * once one is cached or chosen.
	 */
	private SNDevice snDevice;

	/**
	 * Injected from the launch intent; onCreate finishes at once when it is null, so every later
	 * method assumes it is set.
	 */
	@Autowired
	public RTCModuleConfig.SanNuoDeviceParameter mParameter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the null check below, since this call is what fills mParameter.
		ARouter.getInstance().inject(this);

		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bluetooth_device_list);
		if (mParameter == null) {
			finish();
			return;
		}
		TextView leftButton = (TextView) findViewById(R.id.btn_title_left);
		TextView titleTV = (TextView) findViewById(R.id.text_title_center);
		leftButton.setOnClickListener(this);
		titleTV.setText("查找蓝牙设备");

		// Starts with an empty list; scan hits are appended by the callback in startScan.
		mAdapter = new BluetoothDeviceListAdapter(this, R.layout.item_scan_layout, new ArrayList<BluetoothDevice>());
		mBinding.tvState.setOnClickListener(this);
		mBinding.ivDeviceLogo.setImageResource(R.drawable.sannuobp);
		mBinding.list.setAdapter(mAdapter);
		mBinding.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showBundleDialog(position);
			}
		});
		// Must come before onResume, which relies on snDeviceType, snDevice and mSdkManager.
		initDevice();

		mBinding.tv1201.setOnClickListener(this);
		mBinding.tv1202.setOnClickListener(this);
		mBinding.tv181.setOnClickListener(this);
		mBinding.tv182.setOnClickListener(this);
	}


	/**
	 * Asks for fine and coarse location on API 23 and above. Both listener callbacks are empty, so
	 * the outcome changes nothing here.
	 */
	private void locationPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			TedPermission.with(this)
					.setDeniedMessage(getString(R.string.permission_tips))
					.setGotoSettingButtonText(R.string.setting)
					.setDeniedCloseButtonText(R.string.close)
					.setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
					.setPermissionListener(new PermissionListener() {
						@Override
						public void onPermissionGranted() {
						}

						@Override
						public void onPermissionDenied(List<String> deniedPermissions) {
						}
					})
					.check();
		}
	}


	/**
	 * EA18 and EA18_SNPB share one SDK code. The first SNDevice has no MAC; recoverData or the
	 * bind dialog adds one later.
	 */
	private void initDevice() {
		if (mParameter.deviceType == ESanNuoDevice.ClinkBlood) {
			snDeviceType = 7;
		} else if (mParameter.deviceType == ESanNuoDevice.SLX120) {
			snDeviceType = 13;
		} else if (mParameter.deviceType == ESanNuoDevice.EA18 || mParameter.deviceType == ESanNuoDevice.EA18_SNPB) {
			snDeviceType = 31;
		}

		snDevice = new SNDevice(snDeviceType);
		mSdkManager = SanNuoSDKManager.getInstance();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing isFlag re-arms dataSync, for example after the user returns from the result
		// screen the previous reading opened.
		isFlag = false;
		recoverData();
		mSdkManager.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Scanning stops whenever the screen leaves the foreground; recoverData starts it again on
		// resume if nothing is bound.
		stopScan();
		mSdkManager.onPause();
	}

	@Override
	protected void onDestroy() {
		// mSdkManager is null when onCreate finished early because mParameter was missing.
		if (mSdkManager != null) {
			mSdkManager.stopScan();
		}
		super.onDestroy();
	}

	/**
	 * Reads the cached MAC and name for the current type. Only ClinkBlood, SLX120 and EA18 have
	 * cache slots, so any other type, EA18_SNPB included, finds an empty MAC and scans instead.
	 */
	private void recoverData() {
		String deviceMac = "";
		if (mParameter.deviceType == ESanNuoDevice.ClinkBlood) {
			deviceMac = UserCache.getInstance().getSannuoMac();
			mDeviceName = UserCache.getInstance().getSannuoDeviceName();
		} else if (mParameter.deviceType == ESanNuoDevice.SLX120) {
			deviceMac = UserCache.getInstance().getSannuoSLX120Mac();
			mDeviceName = UserCache.getInstance().getSannuoSLX120DeviceName();

		} else if (mParameter.deviceType == ESanNuoDevice.EA18) {
			deviceMac = UserCache.getInstance().getSannuoEA18Mac();
			mDeviceName = UserCache.getInstance().getSannuoEA18DeviceName();

		}
		if (!TextUtils.isEmpty(deviceMac)) {
			snDevice = new SNDevice(snDeviceType, deviceMac);
			setTvName(mDeviceName);
			mBinding.tvNum.setText("mac：" + deviceMac);
			mBinding.tvState.setText("取消绑定");
			mBinding.list.setVisibility(View.GONE);
			mBinding.rlBindedlist.setVisibility(View.VISIBLE);
			mBinding.btnMeasure.setVisibility(View.VISIBLE);
			// Keeps a remeasure label left from an earlier session instead of resetting it to the
			// start label.
			if (!"重新测量".equals(mBinding.btnMeasure.getText().toString())) {
				mBinding.btnMeasure.setText("开始测量");
			}
			startListenMeasure();
		} else {
			startScan();
		}
	}


	/**
	 * Disconnects the current device and stops any earlier scan before clearing the list, so the
	 * list shows only this scan's hits. It also shows a two-second wait tip.
	 */
	public void startScan() {
		mSdkManager.onPause();
		List<SNDevice> list = new ArrayList<>();
		list.add(snDevice);
		mSdkManager.disConnectDevice(list);
		enableBluetooth();
		stopScan();
		mAdapter.clearData();
		mBinding.list.setVisibility(View.VISIBLE);
		mBinding.rlBindedlist.setVisibility(View.GONE);
		// This label makes the next measure-button tap call startScan again.
		mBinding.btnMeasure.setText("重新扫描设备");
		delayDisTips("扫描中，请稍候...");

		mSdkManager.scanDevices(snDevice, new ISNScanCallBack() {
			@Override
			public void scanResult(BluetoothDevice bluetoothDevice) {
				mAdapter.addDevice(bluetoothDevice);
			}
		});
	}

	public void enableBluetooth() {
		BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothAdapter adapter = manager.getAdapter();
		// Asks the system to turn Bluetooth on; it runs before every scan and every connect.
		adapter.enable();
	}

	protected void stopScan() {
		mSdkManager.stopScan();
	}

	/**
	 * Confirming rebuilds snDevice with the chosen MAC, switches to the bound layout, persists MAC
	 * and name for this device type and starts connecting. Cancelling changes nothing.
	 */
	private void showBundleDialog(int position) {
		final BluetoothDevice item = mAdapter.getItem(position);
		CLog.e(TAG, item.getName());
		final String deviceName = item.getName();
		final String mac = item.getAddress();
		new AlertDialog.Builder(BluetoothDeviceListActivity.this)
				.setTitle("提示")
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						snDevice = new SNDevice(snDeviceType, mac);
						mBinding.list.setVisibility(View.GONE);
						mBinding.rlBindedlist.setVisibility(View.VISIBLE);
						mBinding.tvState.setText("取消绑定");
						mBinding.btnMeasure.setVisibility(View.VISIBLE);
						mBinding.btnMeasure.setText("开始测量");
						setTvName(deviceName);
						mBinding.tvNum.setText("mac：" + mac);
						mDeviceName = deviceName;
						setSanNuoCache(mac, deviceName);
						startListenMeasure();
					}
				})
				.setMessage("您确定绑定该设备吗？\n  mac:" + mac)
				.setNegativeButton(android.R.string.no, null)
				.show();
	}

	private void setTvName(String deviceName) {
		// Maps the BLE advertised name to the display name shown in the bound-device row.
		String showName = ESanNuoDevice.getDeviceNameByBle(deviceName);
		mBinding.tvName.setText(showName);
	}

	private void setSanNuoCache(String mac, String deviceName) {
		if (mParameter.deviceType == ESanNuoDevice.ClinkBlood) {
			UserCache.getInstance().setSannuoMac(mac);
			UserCache.getInstance().setSannuoDeviceName(deviceName);
		} else if (mParameter.deviceType == ESanNuoDevice.SLX120) {
			UserCache.getInstance().setSannuoSLX120Mac(mac);
			UserCache.getInstance().setSannuoSLX120DeviceName(deviceName);
		} else if (mParameter.deviceType == ESanNuoDevice.EA18) {
			UserCache.getInstance().setSannuoEA18Mac(mac);
			UserCache.getInstance().setSannuoEA18DeviceName(deviceName);
		}
	}

	/**
	 * Writing empty strings makes recoverData treat this type as unbound on the next resume.
	 */
	private void clearSanNuoCache() {
		if (mParameter.deviceType == ESanNuoDevice.ClinkBlood) {
			UserCache.getInstance().setSannuoMac("");
			UserCache.getInstance().setSannuoDeviceName("");
		} else if (mParameter.deviceType == ESanNuoDevice.SLX120) {
			UserCache.getInstance().setSannuoSLX120Mac("");
			UserCache.getInstance().setSannuoSLX120DeviceName("");
		} else if (mParameter.deviceType == ESanNuoDevice.EA18) {
			UserCache.getInstance().setSannuoEA18Mac("");
			UserCache.getInstance().setSannuoEA18DeviceName("");
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The button's current label decides the action, so the literals compared here must match
		// the ones set elsewhere in this class.
		if (id == R.id.btn_measure) {
			String buttonText = mBinding.btnMeasure.getText().toString();
			if ("重新扫描设备".equals(buttonText)) {
				startScan();
			} else if ("开始测量".equals(buttonText) || "重新测量".equals(buttonText)) {
				// The bound device's name must match the expected model, and EA18 also accepts an
				// EA18_SNPB name. A mismatch shows a dialog whose OK unbinds and rescans.
				if (mParameter.deviceType == ESanNuoDevice.ClinkBlood && !ESanNuoDevice.ClinkBlood.isSameBluetooth(mDeviceName)) {
					showDialog(getString(R.string.device_not_fit, ESanNuoDevice.ClinkBlood.getDeviceName()));
					return;
				} else if (mParameter.deviceType == ESanNuoDevice.SLX120 && !ESanNuoDevice.SLX120.isSameBluetooth(mDeviceName)) {
					showDialog(getString(R.string.device_not_fit, ESanNuoDevice.SLX120.getDeviceName()));
					return;
				} else if (mParameter.deviceType == ESanNuoDevice.EA18 && !ESanNuoDevice.EA18.isSameBluetooth(mDeviceName) && !ESanNuoDevice.EA18_SNPB.isSameBluetooth(mDeviceName)) {
					showDialog(getString(R.string.device_not_fit, ESanNuoDevice.EA18.getDeviceName()));
					return;
				}
				delayDisTips("  请点击设备的开始按钮  ");
				mBinding.btnMeasure.setText("设备已连接，请测量...");
				startListenMeasure();
			}
		} else if (id == R.id.tv_state) {
			clearSanNuoCache();
			startScan();
		} else if (id == R.id.tv_120_1) {
			testBF120();
		} else if (id == R.id.tv_120_2) {
			testBlood120();
		} else if (id == R.id.tv_18_1) {
			testBloodEA18();
		} else if (id == R.id.tv_18_2) {
			testAU18();
		} else if (id == R.id.btn_title_left) {
			finish();
		}
	}

	/**
	 * Connects only once READ_PHONE_STATE is granted; on denial it shows a toast and stays
	 * disconnected.
	 */
	private void startListenMeasure() {
		new RxPermissions(BluetoothDeviceListActivity.this)
				.request(Manifest.permission.READ_PHONE_STATE)
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean aBoolean) throws Exception {
						if (aBoolean) {
							startConnect();
						} else {
							Toast.makeText(BluetoothDeviceListActivity.this, "请先给设备赋权限", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}


	/**
	 * Used for a model mismatch. The dialog can only be closed with OK, which unbinds and rescans.
	 */
	private void showDialog(String message) {
		new android.app.AlertDialog.Builder(BluetoothDeviceListActivity.this)
				.setTitle("提示")
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						clearSanNuoCache();
						startScan();
					}
				})
				.setMessage(message)
				.show();
	}

	private void startConnect() {
		enableBluetooth();
		// EA18 can send glucose and uric acid as separate readings, so the per-session flags start
		// over here.
		if (mParameter.deviceType == ESanNuoDevice.EA18) {
			ea18Au = false;
			ea18Blood = false;
		}

		mSdkManager.startConnect(snDevice, new ISNConnectCallBack() {
			@Override
			public void onDataComing(String name, DeviceDetectionData data) {
				if (mParameter.deviceType == ESanNuoDevice.EA18) {
					SnDataEaka snDataEaka = data.getSnDataEaka();
					// Uric acid is checked first, so a reading that carries both values counts
					// only as uric acid.
					if (snDataEaka.getUaResult() != 0) {
						ea18Au = true;
					} else if (snDataEaka.getGlucose() != 0) {
						ea18Blood = true;
					}
					// The first EA18 reading starts a session timer: 30000 ms when that reading
					// was uric acid, else 60000 ms. For example, a glucose-first reading waits up
					// to 60 s for the uric acid one. When the timer runs out, the session ends
					// through listenerFinish.
					if (mTime == null) {
						int i = 30000;
						if (ea18Au) {
							i = 30000;
						} else {
							i = 60000;
						}
						mTime = new CountDownTimer(i, 1000) {
							@Override
							public void onTick(long millisUntilFinished) {

							}

							@Override
							public void onFinish() {
								listenerFinish();
								mTime.cancel();
								mTime = null;
							}
						};
						mTime.start();
					}
					// Once both kinds have arrived, the session ends at once and the timer is
					// cancelled. mTime is non-null here because the block above creates it when
					// needed.
					if (ea18Blood && ea18Au) {
						listenerFinish();
						mTime.cancel();
						mTime = null;
					}
				} else {
					// Other device types end the session after their first reading.
					listenerFinish();
				}
				// Runs for every reading, but isFlag lets only the first one per resume through.
				dataSync(name, data);
			}

			@Override
			public void isRunning() {
				delayDisTips("  设备测量中，请稍后...   ");
				mBinding.btnMeasure.setText("设备已连接，请测量...");
			}

			// This is the SDK callback's finish, not the activity's. It only relabels the button
			// when a measurement was in progress.
			@Override
			public void finish() {
				if ("设备已连接，请测量...".equals(mBinding.btnMeasure.getText().toString())) {
					mBinding.btnMeasure.setText("重新测量");
				}
			}
		});
	}

	/**
	 * Disconnects the bound device and, if the button showed the measuring label, switches it to
	 * the remeasure label.
	 */
	private void listenerFinish() {
		mSdkManager.onPause();
		List<SNDevice> list = new ArrayList<>();
		list.add(snDevice);
		mSdkManager.disConnectDevice(list);
		if ("设备已连接，请测量...".equals(mBinding.btnMeasure.getText().toString())) {
			mBinding.btnMeasure.setText("重新测量");
		}
	}

	/**
	 * Sample lipid reading with cholesterol 4.12, comparison strings and a dash placeholder.
	 * syncBFSlx120 stores all of these as given, since none is empty.
	 */
	private void testBF120() {
		if (mParameter.deviceType != ESanNuoDevice.SLX120) {
			return;
		}
		DeviceDetectionData data = new DeviceDetectionData();
		data.setCreateTime(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
		SnDataCardioCbek snDataCardioCbek = new SnDataCardioCbek();
		snDataCardioCbek.setValueChol("4.12");
		snDataCardioCbek.setValueTrig("<0.57");
		snDataCardioCbek.setValueHdlChol("<0.52");
		snDataCardioCbek.setValueCalcLdl("----");
		data.setSnDataCardioCbek(snDataCardioCbek);
		snDataCardioCbek.setTestTime(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
		dataSync("三诺掌阅血脂血糖仪", data);
	}


	/**
	 * Sample glucose text "8.8", which syncBloodSlx120 parses to 8.8.
	 */
	private void testBlood120() {
		if (mParameter.deviceType != ESanNuoDevice.SLX120) {
			return;
		}
		DeviceDetectionData data = new DeviceDetectionData();
		data.setCreateTime(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
		SnDataCardioCbek snDataCardioCbek = new SnDataCardioCbek();
		snDataCardioCbek.setGlucose("8.8");
		snDataCardioCbek.setTestTime(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
		data.setSnDataCardioCbek(snDataCardioCbek);
		dataSync("三诺掌阅血脂血糖仪", data);
	}

	/**
	 * Sample uric acid result of 888 with no glucose, so only syncAUEa18 acts on it.
	 */
	private void testAU18() {
		if (mParameter.deviceType != ESanNuoDevice.EA18) {
			return;
		}
		DeviceDetectionData data = new DeviceDetectionData();
		data.setCreateTime(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
		SnDataEaka snDataEaka = new SnDataEaka();
		snDataEaka.setTestTime(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
		snDataEaka.setUaResult(888);
		data.setSnDataEaka(snDataEaka);
		dataSync("三诺血糖尿酸仪", data);
	}

	/**
	 * Sample glucose of 5.6 with no uric acid, so only syncBloodEa18 acts on it.
	 */
	private void testBloodEA18() {
		if (mParameter.deviceType != ESanNuoDevice.EA18) {
			return;
		}
		DeviceDetectionData data = new DeviceDetectionData();
		data.setCreateTime(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
		SnDataEaka snDataEaka = new SnDataEaka();
		snDataEaka.setGlucose(5.6f);
		snDataEaka.setTestTime(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
		data.setSnDataEaka(snDataEaka);
		dataSync("三诺血糖尿酸仪", data);
	}

	/**
	 * The flag is set before routing, so even a reading that no save path accepts uses up the one
	 * sync allowed per resume. SLX120 and EA18 call both of their paths, and each returns early
	 * when its value is absent. A reading with both values therefore saves both and opens two
	 * result screens.
	 */
	private void dataSync(String name, DeviceDetectionData data) {
		if (isFlag) {
			return;
		}
		isFlag = true;
		if (mParameter.deviceType == ESanNuoDevice.ClinkBlood) {
			syncBp2Result(name, data);
		} else if (mParameter.deviceType == ESanNuoDevice.SLX120) {
			SnDataCardioCbek snDataCardioCbek = data.getSnDataCardioCbek();
			syncBFSlx120(name, snDataCardioCbek);
			syncBloodSlx120(name, snDataCardioCbek);
		} else if (mParameter.deviceType == ESanNuoDevice.EA18) {
			SnDataEaka snDataEaka = data.getSnDataEaka();
			syncBloodEa18(name, snDataEaka);
			syncAUEa18(name, snDataEaka);
		}
	}

	/**
	 * Skips readings with no cholesterol value. It builds eight items with fixed keys, using an
	 * empty string for any missing value, and wraps them with the test time in a record whose JSON
	 * becomes the DownItem value. That single item goes to RecordSyncLogic, and the lipid detail
	 * opens from the first four items.
	 */
	private void syncBFSlx120(String name, SnDataCardioCbek snDataCardioCbek) {
		if (snDataCardioCbek == null || TextUtils.isEmpty(snDataCardioCbek.getValueChol())) {
			return;
		}
		String checkTime = snDataCardioCbek.getTestTime();
		String cholesterol = snDataCardioCbek.getValueChol();
		String trig = snDataCardioCbek.getValueTrig();
		String hdcl = snDataCardioCbek.getValueHdlChol();
		String ldlc = snDataCardioCbek.getValueCalcLdl();
		String tchl_hdl = snDataCardioCbek.getValueTcHdl();
		String blood = snDataCardioCbek.getGlucose();
		String ldlChdl = snDataCardioCbek.getLdlcHdlc();
		String nonHdl = snDataCardioCbek.getNonHdlc();

		CLog.e(TAG, "TC总胆固醇：" + cholesterol + "，TG甘油三酯：" + trig + "，HDL-C高密度脂蛋白：" + hdcl + "，LDL-C低密度脂蛋白：" + ldlc);
		List<SignItemEntity> list = new ArrayList<>();
		SignItemEntity chol = new SignItemEntity();
		chol.setItemKey("BF_TCHOL");
		chol.setItemId("BF_TCHOL");
		chol.setItemValue(TextUtils.isEmpty(cholesterol) ? "" : cholesterol);

		SignItemEntity trigl = new SignItemEntity();
		trigl.setItemKey("BF_TAG");
		trigl.setItemId("BF_TAG");
		trigl.setItemValue(TextUtils.isEmpty(trig) ? "" : trig);

		SignItemEntity hdl = new SignItemEntity();
		hdl.setItemKey("BF_HDL");
		hdl.setItemId("BF_HDL");
		hdl.setItemValue(TextUtils.isEmpty(hdcl) ? "" : hdcl);

		SignItemEntity ldl = new SignItemEntity();
		ldl.setItemKey("BF_LDL");
		ldl.setItemId("BF_LDL");
		ldl.setItemValue(TextUtils.isEmpty(ldlc) ? "" : ldlc);

		SignItemEntity tc_hdl = new SignItemEntity();
		tc_hdl.setItemKey("BF_TC_HDL");
		tc_hdl.setItemId("BF_TC_HDL");
		tc_hdl.setItemValue(TextUtils.isEmpty(tchl_hdl) ? "" : tchl_hdl);

		SignItemEntity glucose = new SignItemEntity();
		glucose.setItemKey("BF_GLUCOSE");
		glucose.setItemId("BF_GLUCOSE");
		glucose.setItemValue(TextUtils.isEmpty(blood) ? "" : blood);

		SignItemEntity ldl_hdl = new SignItemEntity();
		ldl_hdl.setItemKey("BF_LDL_HDL");
		ldl_hdl.setItemId("BF_LDL_HDL");
		ldl_hdl.setItemValue(TextUtils.isEmpty(ldlChdl) ? "" : ldlChdl);

		SignItemEntity mon_hdl = new SignItemEntity();
		mon_hdl.setItemKey("BF_NON_HDL");
		mon_hdl.setItemId("BF_NON_HDL");
		mon_hdl.setItemValue(TextUtils.isEmpty(nonHdl) ? "" : nonHdl);

		list.add(chol);
		list.add(trigl);
		list.add(hdl);
		list.add(ldl);
		list.add(tc_hdl);
		list.add(glucose);
		list.add(ldl_hdl);
		list.add(mon_hdl);

		SignEntity signEntity = new SignEntity();
		signEntity.extValue = "0";
		signEntity.items = list;
		signEntity.companyCode = "sannuo";
		signEntity.deviceType = 9;
		signEntity.inputSources = "29";
		signEntity.deviceName = name;
		signEntity.itemKey = "BLOODFAT";
		signEntity.checkTime = checkTime;
		signEntity.personId = UserCache.getInstance().getPersonId();


		DownItem downItem = new DownItem();
		downItem.setType("BLOODFAT");
		downItem.setSource("29");
		downItem.setTime(checkTime);
		downItem.setValue(JsonUtil.toJson(signEntity));
		downItem.setIsUpload(1);
		// The device name is set only when present; otherwise DownItem keeps its default.
		if (!TextUtils.isEmpty(name)) {
			downItem.setDeviceName(name);
		}
		ArrayList<DownItem> downItemList = new ArrayList<>();
		downItemList.add(downItem);

		RecordSyncLogic.getInstance(this)
				.startRecordSync(downItemList);
		BloodFatLogic.getInstance().toDetailByLocal(this, chol, trigl, hdl, ldl, downItem);
	}


	/**
	 * Glucose arrives as text: "8.8" gives the stored value "8.8|000061617200|0||0" and 8.8 for
	 * the result screen. Text that does not parse as a double throws before anything is saved, and
	 * the catch only prints it, so nothing is stored or shown.
	 */
	private void syncBloodSlx120(String deviceName, SnDataCardioCbek snDataCardioCbek) {
		if (snDataCardioCbek == null || TextUtils.isEmpty(snDataCardioCbek.getGlucose())) {
			return;
		}
		String blood = snDataCardioCbek.getGlucose();

		String time = snDataCardioCbek.getTestTime();
		String value = blood + "|000061617200|0||0";
		try {
			double v = Double.parseDouble(blood);
			BloodSugarLogic.getInstance().savaUpData(time, "29", value, v, deviceName);

			// Registers for the sync result before starting the sync; onSyncSuccess and
			// onSyncFailed remove the observer again.
			RecordSyncLogic.getInstance(this)
					.addObserver(this);
			RecordSyncLogic.getInstance(this)
					.startRecordSync();
			Intent intent = new Intent(this, BloodSugarResultActivity.class);
			intent.putExtra("value", v);
			intent.putExtra("type", "000061617200");
			intent.putExtra("time", time);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * A glucose of 0 means this reading has none. The one-decimal US-locale format keeps a dot as
	 * separator, so the parseDouble below works in any locale. For example, 5.63f becomes "5.6",
	 * is stored as "5.6|000061617200|0||0" and is shown as 5.6.
	 */
	private void syncBloodEa18(String deviceName, SnDataEaka snDataEaka) {
		if (snDataEaka == null || 0 == snDataEaka.getGlucose()) {
			return;
		}
		float glucose = snDataEaka.getGlucose();
		DecimalFormat format = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
		String time = snDataEaka.getTestTime();
		String value = format.format(glucose) + "|000061617200|0||0";
		BloodSugarLogic.getInstance().savaUpData(time, "30", value, glucose, deviceName);

		RecordSyncLogic.getInstance(this)
				.addObserver(this);
		RecordSyncLogic.getInstance(this)
				.startRecordSync();
		Intent intent = new Intent(this, BloodSugarResultActivity.class);
		intent.putExtra("value", Double.parseDouble(format.format(glucose)));
		intent.putExtra("type", "000061617200");
		intent.putExtra("time", time);
		startActivity(intent);
	}

	/**
	 * A result of 0 means this reading has no uric acid. The "###" pattern rounds half-even to a
	 * whole number, so 888 gives "888" and the stored value "888||0", while 412.5 gives 412. The
	 * result screen gets that rounded number.
	 */
	private void syncAUEa18(String deviceName, SnDataEaka snDataEaka) {
		if (snDataEaka == null || snDataEaka.getUaResult() == 0.0) {
			return;
		}


		double uaResult = snDataEaka.getUaResult();
		DecimalFormat format = new DecimalFormat("###");
		String time = snDataEaka.getTestTime();
		String value = format.format(uaResult) + "||0";
		UricAcidLogic.getInstance().savaUpData(time, "30", value, uaResult, deviceName);

		HealthApplication.mAPPCache.saveLatestData(4);
		RecordSyncLogic.getInstance(this)
				.addObserver(this);

		RecordSyncLogic.getInstance(this)
				.startRecordSync();
		Intent intent = new Intent(this, UricAcidResultActivity.class);
		intent.putExtra("value", Double.parseDouble(format.format(uaResult)));
		intent.putExtra("time", time);
		startActivity(intent);
	}


	/**
	 * Takes the time from the reading's create time rather than a test time. It saves the three
	 * values through BloodPressureLogic, keeps them in APPCache memory, starts a sync and passes
	 * them to the result screen.
	 */
	public void syncBp2Result(String deviceName, DeviceDetectionData data) {
		DecimalFormat format = new DecimalFormat("###");
		String checkTime = data.getCreateTime();
		SnDataBp snDataBp = data.getSnDataBp();
		int highValue = snDataBp.getBloodMeasureHigh();
		int lowValue = snDataBp.getBloodMeasureLow();
		int heartValue = snDataBp.getCheckHeartRate();
		BloodPressureLogic.getInstance().saveDeviceData(checkTime, lowValue, highValue, heartValue, format, this, "26", deviceName, "sannuo");
		APPCache.getInstance().setMemoryBPHighValue(snDataBp.getBloodMeasureHigh());
		APPCache.getInstance().setMemoryBPLowValue(lowValue);
		APPCache.getInstance().setMemoryBPHeartValue(heartValue);
		RecordSyncLogic.getInstance(this)
				.addObserver(this);

		RecordSyncLogic.getInstance(this)
				.startRecordSync();

		Intent intent = new Intent(this, BloodPressureResultActivity.class);
		intent.putExtra("highValue", snDataBp.getBloodMeasureHigh());
		intent.putExtra("lowValue", lowValue);
		intent.putExtra("heartValue", heartValue);
		intent.putExtra("notes", "");
		intent.putExtra("time", checkTime);
		startActivity(intent);
	}

	/**
	 * Shows a wait dialog with the given text and posts its dismissal 2000 ms later on a Handler
	 * bound to the calling thread's looper.
	 */
	private void delayDisTips(String s) {
		HaloToast.showNewWaitDialog(this, false, s);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				HaloToast.dismissWaitDialog();
			}
		}, 2000);
	}

	@Override
	public void onSyncSuccess(String ableType, String msg) {
		RecordSyncLogic.getInstance(this)
				.removeObserver(this);
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onSyncFailed(int errorCode, String failureMsg) {
		RecordSyncLogic.getInstance(this)
				.removeObserver(this);
		if (!TextUtils.isEmpty(failureMsg)) {
			Toast.makeText(this, failureMsg, Toast.LENGTH_LONG)
					.show();
		} else {
			Toast.makeText(this, R.string.str_network_error_msg, Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * The step data source callbacks are required by the interface but do nothing here.
	 */
	@Override
	public void onGetStepDataSourceSuccess(StepDataSourceEntity entity) {

	}

	@Override
	public void onGetStepDataSourceFailed(int errorCode, String errorMsg) {

	}

	@Override
	protected boolean showForegroundAd() {
		return false;
	}

	/**
	 * Also disconnects the device. The null checks cover the early finish in onCreate, which
	 * happens before initDevice has run.
	 */
	@Override
	public void finish() {
		super.finish();
		if (snDevice != null && mSdkManager != null) {
			List<SNDevice> list = new ArrayList<>();
			list.add(snDevice);
			mSdkManager.disConnectDevice(list);
		}
	}

	/*********
	 * 百度统计相关
	 **********/
	@Override
	public String getBaiduCountPageName() {
		return "蓝牙设备扫描列表";
	}
}
