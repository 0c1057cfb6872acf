/*
 * Activity that lists the devices of the logged-in user or of another person, or shows a panel
 * that leads to the family-attention screen instead. One of the static launchers puts the extras
 * in place, onCreate reads them, and init picks which panel to show. On every resume the activity
 * registers itself with DeviceLogic and DeviceMeasureLogic and requests the device list. A
 * successful reply rewrites the local bound-device table and refreshes the adapter, while a
 * failure shows a prompt view that reloads when clicked. Observers are removed in onPause, so
 * callbacks arrive only while the screen is in the foreground.
 */
package com.vellator.lovehealth.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.DeviceListEntity;
import com.sydevex.baseframework.entity.DeviceMeasureEntity;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.OnPromptViewClickListener;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.family.AttentionFamliyActivity;
import com.vellator.lovehealth.family.DeviceLogic;
import com.vellator.lovehealth.family.DeviceObserver;
import com.vellator.lovehealth.healthTool.bloodPressure.DeviceMeasureLogic;
import com.vellator.lovehealth.healthTool.bloodPressure.DeviceMeasureObserver;
import com.vellator.lovehealth.healthTool.bong.UserServiceInfoLogic;
import com.vellator.lovehealth.setting.adapter.DeviceListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyDeviceActivity extends BaseForegroundAdActivity implements DeviceObserver, DeviceMeasureObserver, View.OnClickListener, OnPromptViewClickListener, OnRefreshListener {
    private LinearLayout bindDevice = null;
    private LinearLayout notBindDevice = null;
    private TextView btn_go_write = null;
    private ListView myDevideListView = null;
    private DeviceListAdapter deviceListAdapter;
    private TextView titleLeft = null;
    private TextView titleCenter = null;
    private SmartRefreshLayout refreshLayout;
    /**
     * Request code for the family-attention screen; onActivityResult finishes this activity
     * whenever a result with this code comes back.
     */
    private final int CARE_FAMILY = 5555;
    private int mOptype;
    private int mDeviceType;
    private int mDeviceUse;
    private String mRelationId;
    private DeviceListEntity.DeviceEntity item = null;
    /**
     * When true, init shows the not-bound panel, and onResume skips loading the list, so the list
     * views and adapter are never set up.
     */
    private boolean mIsShow = false;
    private String mPersonId;
    private boolean mFromNOdataSource = false;

    /**
     * Launcher without a device use; onCreate then reads deviceUse as 0. FLAG_ACTIVITY_CLEAR_TOP
     * reuses an instance already on the task stack and closes the activities above it.
     */
    public static void actionToMyDeviceActivity(Context context, String personId, int status, int deviceType, boolean fromNOdataSource) {
        final Intent intent = new Intent(context, MyDeviceActivity.class);
        intent.putExtra("personId", personId);
        intent.putExtra("optype", status);
        intent.putExtra("deviceType", deviceType);     //设备类别
        intent.putExtra("fromNOdataSource", fromNOdataSource);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void actionToMyDeviceActivity(Context context, String personId, int status, int deviceType, int deviceUse, boolean fromNOdataSource) {
        final Intent intent = new Intent(context, MyDeviceActivity.class);
        intent.putExtra("personId", personId);
        intent.putExtra("optype", status);
        intent.putExtra("deviceType", deviceType);     //设备类别
        intent.putExtra("deviceUse", deviceUse);
        intent.putExtra("fromNOdataSource", fromNOdataSource);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Launcher for the not-bound panel path: it passes no deviceType or deviceUse, so both read as
     * 0, and it sets no clear-top flag, so a new instance is stacked.
     */
    public static void actionToMyDeviceActivity(Context context, String personId, int status, String relationId, boolean isShow) {
        final Intent intent = new Intent(context, MyDeviceActivity.class);
        intent.putExtra("personId", personId);
        intent.putExtra("optype", status);
        intent.putExtra("relationId", relationId);
        intent.putExtra("isShow", isShow);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_device);
        Intent intent = getIntent();
        if (intent != null) {
            // Absent extras fall back to 0 or false, and the two string extras read as null, which
            // the person-id checks below treat as the current user.
            mOptype = intent.getIntExtra("optype", 0);
            mDeviceType = intent.getIntExtra("deviceType", 0);
            mDeviceUse = intent.getIntExtra("deviceUse", 0);
            mFromNOdataSource = intent.getBooleanExtra("fromNOdataSource", false);
            mIsShow = intent.getBooleanExtra("isShow", false);
            mRelationId = intent.getStringExtra("relationId");
            mPersonId = intent.getStringExtra("personId");
        }
        init();

        if (HealthApplication.mUserCache.isLogined()) {
            UserServiceInfoLogic.getInstance().getUserServiceInfo1(this);
        }
    }

    private void init() {
        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        bindDevice = (LinearLayout) findViewById(R.id.bind_device);
        notBindDevice = (LinearLayout) findViewById(R.id.not_bind);
        btn_go_write = (TextView) findViewById(R.id.btn_go_write);
        myDevideListView = (ListView) findViewById(R.id.my_devide_list);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        if (!mIsShow) {
            bindDevice.setVisibility(View.VISIBLE);
            notBindDevice.setVisibility(View.GONE);

            deviceListAdapter = new DeviceListAdapter(this, mFromNOdataSource, mPersonId);
            myDevideListView.setAdapter(deviceListAdapter);

            refreshLayout.setOnRefreshListener(this);
            ((ViewGroup) myDevideListView.getParent()).addView(promptView);
            myDevideListView.setEmptyView(promptView);
            setOnPromptViewClickListener(this);
        } else {
            bindDevice.setVisibility(View.GONE);
            notBindDevice.setVisibility(View.VISIBLE);

            btn_go_write.setOnClickListener(this);
        }

        titleCenter.setText(getResources().getString(R.string.my_devices));
        final UserCache userCache = UserCache.getInstance();
        final String personId = userCache.getPersonId();

        // The title changes only when a non-empty person id differs from the cached one, meaning
        // another person's devices are shown.
        if (!TextUtils.isEmpty(mPersonId) && !personId.equals(mPersonId)) {
            titleCenter.setText("绑定设备");
        } else {
            titleCenter.setText(getResources().getString(R.string.my_devices));
        }
        titleLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.btn_title_left:
                back();
                break;
            case R.id.btn_go_write:
                AttentionFamliyActivity.antionToAttentionFamliyActivity(MyDeviceActivity.this, mRelationId, CARE_FAMILY);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code and data are ignored; any return from the family-attention screen closes
        // this one.
        if (requestCode == CARE_FAMILY)
            finish();

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPromptViewClick(View promptView) {
        getDeviceList();
    }

    private void getDeviceList() {
        final UserCache userCache = UserCache.getInstance();
        final String personId = userCache.getPersonId();
        // Another person's id is sent only when it is non-empty and differs from the cached user;
        // otherwise an empty person id is passed. The same optype, deviceType and deviceUse go out
        // in both cases.
        if (!personId.equals(mPersonId) && !TextUtils.isEmpty(mPersonId)) {
            DeviceLogic.getInstance().getDeviceList(mOptype, mPersonId, mDeviceType, mDeviceUse);
        } else {
            DeviceLogic.getInstance().getDeviceList(mOptype, "", mDeviceType, mDeviceUse);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getDeviceList();
    }

    /**
     * Keeps only the entries with isBind == 1 and replaces the whole local table with them.
     * Example: for data of [null, isBind 0, isBind 1], one row is stored. An empty list empties
     * the table, but a null entity or null data returns early and leaves the table unchanged.
     */
    private void convertDataAndInsert2DB(DeviceListEntity deviceListEntity) {
        if (deviceListEntity == null || deviceListEntity.data == null) {
            return;
        }

        List<BongEntity> bongEntityList = new ArrayList<>();
        for (int i = 0; i < deviceListEntity.data.size(); i++) {
            DeviceListEntity.DeviceEntity deviceEntity = deviceListEntity.data.get(i);
            // 如果设备已经被绑定
            if (deviceEntity != null && deviceEntity.isBind == 1) {
                BongEntity bongEntity = new BongEntity();

                bongEntity.setQrCode(deviceEntity.sn);
                bongEntity.setCompanyCode(deviceEntity.companyCode);
                bongEntity.setDeviceType(String.valueOf(deviceEntity.deviceType));
                // One specific device name from the server is swapped for a longer display name
                // before storing; every other name, including an empty one, is kept as is.
                String deviceName = !TextUtils.isEmpty(deviceEntity.deviceName) && deviceEntity.deviceName.equals("华为云")
                        ? "华为运动健康服务" : deviceEntity.deviceName;

                bongEntity.setDeviceName(deviceName);
                bongEntity.setDeviceLogo(deviceEntity.deviceLogo);
                bongEntity.setIsBind(deviceEntity.isBind);
                bongEntity.setIsSetDataSource(deviceEntity.isDataSource);

                bongEntityList.add(bongEntity);
            }
        }

        // Clearing before the insert removes devices that are no longer bound, so the table
        // mirrors only the latest reply.
        DeviceDataSourceDbHelper.getInstance().clearData();
        DeviceDataSourceDbHelper.getInstance().insert(bongEntityList);
    }

    @Override
    public void onRequestSuccess(DeviceListEntity data) {
        // Both callbacks stop the pull-to-refresh animation and close the wait dialog opened in
        // onResume, whichever path started the request.
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();

        convertDataAndInsert2DB(data);
        deviceListAdapter.refresh(data);

        DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // A reply with null data still refreshes the adapter first, and the prompt view then shows
        // the no-data text.
        if (data.data == null) {
            showPromptView(false, getResources().getString(R.string.temp_no_data), 1);
        }
    }

    @Override
    public void onRequestFailed(int failedCode, String failedMessage) {
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();

        if (!TextUtils.isEmpty(failedMessage))
            Toast.makeText(MyDeviceActivity.this, failedMessage, Toast.LENGTH_SHORT).show();

        // The failure prompt is shown even after a toast, so the user always has a click target
        // for retrying.
        showPromptView(false, getResources().getString(R.string.req_fail_click_refresh), 2);
    }

    @Override
    public void onDeviceBinded(DeviceMeasureEntity data) {
        HaloToast.dismissWaitDialog();
    }

    /**
     * Called through DeviceMeasureObserver. It opens the device info screen for the selected item,
     * and does nothing beyond dismissing the dialog when no item is set.
     */
    @Override
    public void onDeviceNotBind(int failedCode, String failedMessage) {
        HaloToast.dismissWaitDialog();
        if (item == null) {
            return;
        }

        // Device type 9 passes params2 where every other type passes goodsId; all other arguments,
        // including the constant 4, are the same.
        if (item.deviceType == 9) {
            DeviceInfoActivity.actionToDeviceInfoActivity(MyDeviceActivity.this, item.deviceName, item.deviceLogo,
                    item.deviceInfo, item.deviceId, item.companyCode, item.params2, item.deviceType, item.personid, 4, item.params1);
        } else
            DeviceInfoActivity.actionToDeviceInfoActivity(MyDeviceActivity.this, item.deviceName, item.deviceLogo,
                    item.deviceInfo, item.deviceId, item.companyCode, item.goodsId, item.deviceType, item.personid, 4, item.params1);
    }

    @Override
    public void onPause() {
        // Removing the observers before super.onPause mirrors their addition after super.onResume,
        // so the two logic singletons don't keep calling into a paused activity.
        DeviceLogic.getInstance().removeObserver(this);
        DeviceMeasureLogic.getInstance().removeObserver(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        DeviceLogic.getInstance().addObserver(this);
        DeviceMeasureLogic.getInstance().addObserver(this);

        // Each return to the foreground reloads the list for a logged-in user, for example after
        // coming back from the device info screen. The wait dialog opened here is closed by
        // whichever request callback arrives.
        if (!mIsShow) {
            if (HealthApplication.mUserCache.isLogined()) {
                HaloToast.showNewWaitDialog(this, true, "");
                getDeviceList();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls finish directly and still passes the event to the superclass, so the default
        // back handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            back();
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        // Fixed page label handed to the base activity, which reads it through this override.
        return "我的设备页面";
    }

    @Override
    protected boolean showForegroundAd() {
        // Returning true turns on the base class's foreground ad behavior for this screen.
        return true;
    }
}
