/*
 * Shows one device passed in through the launch intent and lets the user bind or unbind it and
 * make it, or stop it being, the default sport or weight data source. Each click opens a
 * confirmation dialog that shows a wait dialog and hands a request to the SetDataSourceLogic,
 * UnBindDeviceLogic or BongLogic singletons. This activity registers as their observer in onCreate
 * and removes itself in onDestroy, so results come back through the callback methods. Success
 * callbacks update the shared BongEntity, the device row through DeviceDataSourceDbHelper and the
 * local sport data, then redraw the views or leave the page. The entity and launch flags sit in
 * static fields, so the most recently created instance's extras are what every instance reads.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.MyBongListEntity;
import com.sydevex.baseframework.util.PedometerUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.bodyWeight.DefaultLexinDeviceActivity;
import com.vellator.lovehealth.healthTool.scanner.UnBindDeviceLogic;
import com.vellator.lovehealth.healthTool.scanner.UnBindDeviceObserver;
import com.vellator.lovehealth.healthTool.sport.SportRecordSyncLogic;
import com.vellator.lovehealth.pedometer.PedometerLogic;
import com.vellator.lovehealth.setting.MyDeviceActivity;
import com.vellator.lovehealth.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的手环页面
 */
public class MyWristbandActivity extends BaseForegroundAdActivity implements View.OnClickListener, SetDataSourceObserver, UnBindDeviceObserver, BongObserver {
    /**
     * Static, so it outlives the activity and is shared by all instances; getData overwrites it on
     * each onCreate. Callbacks change it in place (bind and data source state), and initViews
     * redraws from it.
     */
    private static BongEntity mBongEntity;
    private static boolean mOnlySportDevice;//是否只展示运动设备
    /**
     * Read in onCreate only; when true the set-data-source confirmation opens as soon as the page
     * is built.
     */
    private static boolean showSetDataSourceDialog;//是否展示设置默认数据源提示框
    /**
     * Selected state of the toggle at the moment it was clicked. onSetDataSourceSuccess reads it
     * to know which way the request went: false means the device was just made the source (1),
     * true means it was just turned off (9).
     */
    private boolean to_open;

    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.iv_device_logo)
    CircleImageView iv_device_logo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tb_open_close)
    Button tb_open_close;
    @BindView(R.id.btn_search)
    Button btn_search;
    @BindView(R.id.tv_person_setting)
    TextView tv_person_setting;
    /**
     * Page that opened this one. Only 2 and 5 are acted on, in back and onUnBindSuccess; other
     * values just finish.
     */
    private int mFrom;

    /**
     * 进入页面action
     *
     * @param context
     * @param bongEntity         手环信息
     * @param onlySportDevice    是否只是运动设备
     * @param showSetDatasDialog 是否需要展示设置数据源弹框
     * @param from               来源页面
     */
    public static void actionToMyBongAcitvity(Context context, BongEntity bongEntity, boolean onlySportDevice, boolean showSetDatasDialog, int from) {
        Intent intent = new Intent(context, MyWristbandActivity.class);
        Bundle bundle = new Bundle();
        // "from" is stored as a serializable boxed Integer, and getData casts it back and unboxes
        // it, so both sides must keep the same type and key.
        bundle.putSerializable("from", from);
        bundle.putSerializable("bongEntity", bongEntity);
        bundle.putBoolean("mOnlySportDevice", onlySportDevice);
        bundle.putBoolean("showSetDataSourceDialog", showSetDatasDialog);
        intent.putExtras(bundle);
        // CLEAR_TOP makes Android finish any activities above an existing instance of this page in
        // the task, so a repeated launch does not stack copies.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bong);
        ButterKnife.bind(this);
        // getData must run before initViews, because initViews reads every field that getData
        // fills from the extras.
        getData();
        initViews();
        // Observers are added after the views exist, because each callback touches views and the
        // wait dialog; onDestroy removes the same three and unregisters the receiver.
        SetDataSourceLogic.getInstance().addObserver(this);
        UnBindDeviceLogic.getInstance().addObserver(this);
        BongLogic.getInstance().addObserver(this);
        BongLogic.getInstance().registerReceiver(this);
        // The flag was just set by getData, so the dialog reflects this launch's extras.
        if (showSetDataSourceDialog) {
            showSetDatasourceDialog();
        }
    }

    void getData() {
        // The extras must be present and hold "from"; a missing bundle or missing "from" fails
        // here with a null dereference or unboxing of null.
        Bundle extras = getIntent().getExtras();
        mBongEntity = (BongEntity) extras.getSerializable("bongEntity");
        mFrom = (Integer) extras.getSerializable("from");
        mOnlySportDevice = extras.getBoolean("mOnlySportDevice");
        showSetDataSourceDialog = extras.getBoolean("showSetDataSourceDialog");
    }

    /**
     * 初始化
     */
    private void initViews() {
        btnTitleLeft.setOnClickListener(this);
        tv_state.setOnClickListener(this);
        tb_open_close.setOnClickListener(this);
        // Renames the entity in place, so the title, the name view and later dialogs all use the
        // display name rather than the raw one.
        if (!TextUtils.isEmpty(mBongEntity.getDeviceName()) && mBongEntity.getDeviceName().equals("华为云")) {
            mBongEntity.setDeviceName("华为运动健康服务");
        }
        textTitleCenter.setText(getString(R.string.my_binded_device, mBongEntity.getDeviceName()));
        tv_name.setText(mBongEntity.getDeviceName());
        // Only "bong" devices show their QR code as a MAC line; for others the number row is
        // hidden and the name is re-laid out centred vertically in its RelativeLayout so it does
        // not sit off-centre.
        if ("bong".equals(mBongEntity.getCompanyCode())) {
            tv_num.setText(getString(R.string.mac) + " " + mBongEntity.getQrCode());
        } else {
            tv_num.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            tv_name.setLayoutParams(lp);
        }
        // Device type "5" and every type other than "4" get the sport data label and tip; only
        // type "4" gets the default device label and weight tip, and a "lexin" scale (any case)
        // also gets the upload weight button.
        if ("5".equals(mBongEntity.getDeviceType())) {
            this.tv_person_setting.setText(getString(R.string.sport_data));
            tv_hint.setText(getString(R.string.data_source_open_tip, mBongEntity.getDeviceName()));
        } else if ("4".equals(mBongEntity.getDeviceType())){
            this.tv_person_setting.setText(getString(R.string.defaultdevice));
            tv_hint.setText(getString(R.string.data_source_open_weight_tip, mBongEntity.getDeviceName()));
            // getCompanyCode must be non-null here and at the "huaweiCloud" check below, since
            // both call methods on it directly.
            if(mBongEntity.getCompanyCode().equalsIgnoreCase("lexin")){
                btn_search.setText(getString(R.string.upload_weight_data));
                btn_search.setVisibility(View.VISIBLE);
                btn_search.setOnClickListener(this);
            }
        }else {
            this.tv_person_setting.setText(getString(R.string.sport_data));
            tv_hint.setText(getString(R.string.data_source_open_tip, mBongEntity.getDeviceName()));
        }
        if (mBongEntity.getCompanyCode().equals("huaweiCloud")) {
            iv_device_logo.setVisibility(View.GONE);
        } else {
            iv_device_logo.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayImage(mBongEntity.getDeviceLogo(), iv_device_logo);
        // An isBind of 2 is drawn as the green "bind now" state; any other value is drawn as the
        // red unbind button.
        if (mBongEntity.getIsBind() == 2) {
            tv_state.setBackgroundResource(R.drawable.record_empty_btn_selector);
            tv_state.setTextColor(getResources().getColor(R.color.common_green));
            tv_state.setText(getString(R.string.bing_now));
            tb_open_close.setSelected(false);
        } else {
            tv_state.setText(getString(R.string.device_unbind_title));
            tv_state.setTextColor(Color.parseColor("#fe3e3d"));
            tv_state.setBackgroundResource(R.drawable.record_empty_btn_warning_selector);
            tb_open_close.setSelected(true);
        }
        // This call decides the toggle's final state from isSetDataSource alone (selected only
        // when it equals 1), replacing the selection set in the bind branch above.
        tb_open_close.setSelected(mBongEntity.getIsSetDataSource() == 1);
        // The bind/unbind text is hidden for company code "huawei", so that device cannot be bound
        // or unbound from here.
        tv_state.setVisibility("huawei".equals(mBongEntity.getCompanyCode()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                back();
                break;
            case R.id.tv_state:
                bindAndUnbind();
                break;
            case R.id.tb_open_close:
                // Passes the toggle's current selection, not the wanted one: selected means the
                // device is currently the source and the click asks to turn it off.
                if("4".equals(mBongEntity.getDeviceType())) {
                    onCheckedChangedWeight(tb_open_close.isSelected());
                }else{
                    onCheckedChanged(tb_open_close.isSelected());
                }
                break;
            case R.id.btn_search:
                DefaultLexinDeviceActivity.acttion2DefaultLexinDeviceActivity(this);
                break;
            default:
                break;
        }
    }

    /**
     * Weight-device version of the toggle; both branches send type "BC" with the device type as an
     * int, "9" to stop being the default and "1" to become it. The request is sent only from
     * onDialogCancelListener; onDialogListener just dismisses.
     */
    private void onCheckedChangedWeight(boolean to_open){
        this.to_open = to_open;
        if(to_open){
            HaloToast.showExitDialog(this,getString(R.string.close_default_data_source),getString(R.string.close_default_device),getString(R.string.str_cancel),
                    getString(R.string.str_ok), new DialogOKInterface() {
                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                            dialog.dismiss();
                            HaloToast.showNewWaitDialog(MyWristbandActivity.this, false, getString(R.string.wait_a_min));
                            // getDeviceType must be a numeric string; Integer.valueOf throws
                            // NumberFormatException otherwise, after the wait dialog is already
                            // showing.
                            SetDataSourceLogic.getInstance().setUpDataSource(mBongEntity.getQrCode(),mBongEntity.getCompanyCode(),Integer.valueOf(mBongEntity.getDeviceType()),"BC","9");
                        }
                    });
        }else{
            //设为默认数据源
            HaloToast.showExitDialog(this, getString(R.string.change_default_data_source),getString(R.string.change_data_source_to_lexin_weight,mBongEntity.getDeviceName()),getString(R.string.str_cancel),
                    getString(R.string.str_ok), new DialogOKInterface() {
                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                            dialog.dismiss();
                            HaloToast.showNewWaitDialog(MyWristbandActivity.this, false, getString(R.string.wait_a_min));
                            SetDataSourceLogic.getInstance().setUpDataSource(mBongEntity.getQrCode(),mBongEntity.getCompanyCode(),Integer.parseInt(mBongEntity.getDeviceType()),"BC","1");
                        }
                    });
        }
    }

    /**
     * 绑定解绑动作
     */
    private void bindAndUnbind() {
        // Only "bong" devices can be bound from this page; for an unbound device of another
        // company the click does nothing.
        if (mBongEntity.getIsBind() == 2) {//未绑定时，点击状态文字，进行绑定
            if ("bong".equals(mBongEntity.getCompanyCode())) {
                //蓝牙未开启时先开启蓝牙，再连接bong
                if (!BongLogic.getInstance().isBlluetoothEnabled()) {
                    // When Bluetooth is off the user is asked first; on confirmation Bluetooth is
                    // enabled and the connect starts straight after, with the outcome arriving in
                    // onConnectedSuccess or onConnectedFail.
                    HaloToast.showExitDialog(this, getString(R.string.str_hint), getString(R.string.bluetooth_open), getString(R.string.no)
                            , getString(R.string.yes), new DialogOKInterface() {
                                @Override
                                public void onDialogListener(AlertDialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onDialogCancelListener(AlertDialog dialog) {
                                    dialog.dismiss();
                                    HaloToast.showNewWaitDialog(MyWristbandActivity.this, false, getString(R.string.wait_a_min));
                                    // Re-adds this observer before connecting so the connect
                                    // result reaches this page.
                                    BongLogic.getInstance().addObserver(MyWristbandActivity.this);
                                    BongLogic.getInstance().enableBlluetooth();
                                    BongLogic.getInstance().connectBong(mBongEntity.getQrCode());
                                }
                            });
                } else {
                    HaloToast.showNewWaitDialog(this, false, getString(R.string.wait_a_min));
                    BongLogic.getInstance().addObserver(this);
                    BongLogic.getInstance().connectBong(mBongEntity.getQrCode());
                }
            }
        } else {
            //已绑定时，点击状态文字，进行解绑
            String title = getString(R.string.device_unbind_title);
            // The tip is chosen by overwriting: for type "5" the later checks win, so a device
            // without a step sensor always shows un_bind_tips even when the default source is "4".
            String tips;
            if ("5".equals(mBongEntity.getDeviceType())){
                tips = getString(R.string.change_data_source_unbind);
                // Compares the stored default data source code with "4", the same code used for
                // weight devices in this class.
                if("4".equals(SetDataSourceLogic.getInstance().getDefaultDataSource(this))){
                    tips = getString(R.string.cancel_device_bind_tips, mBongEntity.getDeviceName());
                }
                if (!PedometerUtil.isKitkatWithStepSensor(this)) {
                    tips = getString(R.string.un_bind_tips);
                }
            } else {
                // Every device type other than "5" gets the weight-device unbind tip.
                tips = getString(R.string.cancel_weight_device_bind_tips, mBongEntity.getDeviceName());
            }
            HaloToast.showExitDialog(this, title, tips, getString(R.string.cancel)
                    , getString(R.string.str_ok), new DialogOKInterface() {
                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                            dialog.dismiss();
                            HaloToast.showNewWaitDialog(MyWristbandActivity.this, false, getString(R.string.wait_a_min));
                            // The result comes back through onUnBindSuccess or onUnBindFail, both
                            // of which dismiss the wait dialog opened above.
                            UnBindDeviceLogic.getInstance().onUnBindDevice(mBongEntity.getQrCode(), mBongEntity.getCompanyCode(),
                                    UserCache.getInstance().getPersonId(), Integer.valueOf(mBongEntity.getDeviceType()));
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registrations in onCreate; without this the singletons would keep calling
        // back into a destroyed activity.
        SetDataSourceLogic.getInstance().removeObserver(this);
        UnBindDeviceLogic.getInstance().removeObserver(this);
        BongLogic.getInstance().removeObserver(this);
        BongLogic.getInstance().unRegisterReceiver(this);
    }

    @Override
    public void onSetDataSourceFail(int code, String msg) {
        // Leaves the toggle and entity unchanged, so the page still shows the state from before
        // the request.
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置数据源成功后，修改状态
     *
     * @param response
     */
    @Override
    public void onSetDataSourceSuccess(BaseEntity response) {
        // Runs for any set-data-source request from this page, whether from the toggle or the
        // launch dialog.
        HaloToast.dismissWaitDialog();
        //重置华为授权次数
        UserCache.getInstance().setHwAuthTimes(0);
        if (!TextUtils.isEmpty(response.getMessage())) {
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Flips the state according to to_open. Example: toggle was unselected (to_open false),
        // request sent "1", so the entity becomes source 1 and the toggle selected. The launch
        // dialog does not set to_open, so after it the field keeps its default false and this
        // branch also marks the device as source.
        if (!to_open) {
            mBongEntity.setIsSetDataSource(1);
            tb_open_close.setSelected(true);
        } else {
            tb_open_close.setSelected(false);
            mBongEntity.setIsSetDataSource(9);
        }
        // After the entity is updated it is saved as the default source, the device row is written
        // by QR code, the pedometer notification is refreshed and the user's last pedometer sync
        // date is cleared so the next sync starts afresh.
        SetDataSourceLogic.getInstance().changeDataSource(this, mBongEntity);
        //更新数据库数据
        DeviceDataSourceDbHelper.getInstance().updateDeviceStateByQrCode(mBongEntity.getQrCode(), mBongEntity.getIsBind(), mBongEntity.getIsSetDataSource());
        //更新通知
        PedometerLogic.getInstance().updatePedometerNotification(this);
        //重置同步日期
        HealthApplication.mUserCache.setLastPedometerSyncDate(HealthApplication.mUserCache.getUserId(),"");
        //同步数据
        syncSportData();
        // Redraws the whole page from the updated entity, which also reapplies the name, hint and
        // state colours.
        initViews();
    }

    /**
     * 同步数据
     */
    private void syncSportData() {
        //先删除当前设备的所有数据
        SetDataSourceLogic.getInstance().deleteCurrentSportData(this);
        // Read after deleteCurrentSportData has cleared local records, so whichever path runs
        // below refills them from the new source.
        String dataSource = SetDataSourceLogic.getInstance().getDefaultDataSource(this);
        // Only when the bong is connected is data pulled from the device; onSyncBongSuccess and
        // onSyncBongFail both then run the server sync, so the server sync happens either way.
        if ("12".equals(dataSource)) {//bong
            if (BongLogic.getInstance().isConnected()) {
                BongLogic.getInstance().syncData(mBongEntity.getQrCode());
            } else {
                SportRecordSyncLogic.getInstance().syncSportData(this);
            }
        } else if ("6".equals(dataSource)) {
            // Codes "6", "14" and "16" all take the same record sync path; every other code,
            // including empty, falls to the server sport sync.
            RecordSyncLogic.getInstance(MyWristbandActivity.this).startRecordSync();
        } else if ("14".equals(dataSource)) {
            RecordSyncLogic.getInstance(MyWristbandActivity.this).startRecordSync();
        } else if ("16".equals(dataSource)) {
            RecordSyncLogic.getInstance(MyWristbandActivity.this).startRecordSync();
        } else {
            SportRecordSyncLogic.getInstance().syncSportData(this);
        }

    }

    /**
     * Sport-device version of the toggle; isChecked is the selection before the click, so false
     * sends "1" to make this device the source and true sends "9" to turn it off, both with type
     * "SP".
     */
    private void onCheckedChanged(boolean isChecked) {
        this.to_open = isChecked;
        // The title is used only in the turn-on branch. "huami" is matched case-sensitively here,
        // while showSetDatasourceDialog matches it ignoring case.
        String title = ("huami".equals(mBongEntity.getCompanyCode())) ? getString(R.string.change_data_source_to_mi) : "LEXIN".equalsIgnoreCase(mBongEntity.getCompanyCode()) ? getString(R.string.change_data_source_to_lexin) : getString(R.string.change_data_source_to_hw_pedometer, !TextUtils.isEmpty(mBongEntity.getDeviceName()) && mBongEntity.getDeviceName().equals("华为云") ? "华为运动健康服务" : mBongEntity.getDeviceName());

        if (!isChecked) {//由关到开
            HaloToast.showExitDialog(this, getString(R.string.change_data_source), title, getString(R.string.str_cancel)
                    , getString(R.string.str_ok), new DialogOKInterface() {
                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                            dialog.dismiss();
                            HaloToast.showNewWaitDialog(MyWristbandActivity.this, false, getString(R.string.wait_a_min));
                            SetDataSourceLogic.getInstance().setUpDataSource(mBongEntity.getQrCode(), mBongEntity.getCompanyCode()
                                    , Integer.valueOf(mBongEntity.getDeviceType()), "SP", "1");
                        }
                    });
        } else {//由开到关
            String titleDataSource = getString(R.string.change_data_source);
            String descriptionDataSource = getString(R.string.change_data_source_to_pedometer);
            // Without a step sensor, turning off leaves no phone pedometer to fall back to, so the
            // close wording replaces the switch-to-pedometer wording.
            if (!PedometerUtil.isKitkatWithStepSensor(this)) {
                descriptionDataSource = getString(R.string.close_data_source_tips);
                titleDataSource = getString(R.string.close_data_source);
            }
            HaloToast.showExitDialog(this, titleDataSource, descriptionDataSource, getString(R.string.str_cancel)
                    , getString(R.string.str_ok), new DialogOKInterface() {
                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                            dialog.dismiss();
                            HaloToast.showNewWaitDialog(MyWristbandActivity.this, false, getString(R.string.wait_a_min));
                            // Integer.parseInt here and Integer.valueOf in the other branch both
                            // need a numeric device type.
                            SetDataSourceLogic.getInstance().setUpDataSource(mBongEntity.getQrCode(), mBongEntity.getCompanyCode()
                                    , Integer.parseInt(mBongEntity.getDeviceType()), "SP", "9");
                        }
                    });
        }
    }

    @Override
    public void onUnBindSuccess(int code, String msg) {
        // Runs after the server confirms the unbind requested from bindAndUnbind.
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
        //解绑的设备是当前数据源时，先取消数据源
        if (mBongEntity.getIsSetDataSource() == 1) {
            // When the device was the current source, the cleared company code and state 9 are
            // saved through changeDataSource before the entity is reset below.
            mBongEntity.setCompanyCode("");
            mBongEntity.setIsSetDataSource(9);
            SetDataSourceLogic.getInstance().changeDataSource(this, mBongEntity);
        }
        // isBind 2 is the unbound state drawn by initViews; the entity can no longer be the
        // source, so it is set to 9 either way.
        mBongEntity.setIsBind(2);
        mBongEntity.setIsSetDataSource(9);
        //更新数据库数据
        DeviceDataSourceDbHelper.getInstance().updateDeviceStateByQrCode(mBongEntity.getQrCode(), mBongEntity.getIsBind(), mBongEntity.getIsSetDataSource());
        // Local sport data from the removed device is deleted and then re-synced from the server.
        SetDataSourceLogic.getInstance().deleteCurrentSportData(this);
        SportRecordSyncLogic.getInstance().syncSportData(this);
        //解绑后结束该页面，从我的设备进入时返回到我的设备
        if (mFrom == 5) {
            finish();
        }
        // Coming from page 2 reopens MyDeviceActivity, with 5 when only sport devices are listed
        // and 0 otherwise; coming from page 5 just finishes.
        if (mFrom == 2) {
            if (mOnlySportDevice) {
                MyDeviceActivity.actionToMyDeviceActivity(this, UserCache.getInstance().getPersonId(), 1, 5, mOnlySportDevice);
            } else {
                MyDeviceActivity.actionToMyDeviceActivity(this, UserCache.getInstance().getPersonId(), 1, 0, mOnlySportDevice);
            }
        }
        // Finishing comes before resetting the auth counter; finish only marks the activity to
        // close, so the line below still runs.
        finish();
        UserCache.getInstance().setHwAuthTimes(0);
    }

    @Override
    public void onUnBindFail(int code, String msg) {
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConnectedFail() {
        // The wait dialog from bindAndUnbind is closed and the page stays on the unbound state.
        HaloToast.dismissWaitDialog();
        Toast.makeText(this, getString(R.string.connect_bong_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectedSuccess() {
        // On connect the band is vibrated and this page is replaced by the bind page, which gets
        // the same entity and sport-only flag.
        HaloToast.dismissWaitDialog();
        BongLogic.getInstance().vibrate();
        finish();
        BindBongActivity.actionToBindBongActivity(MyWristbandActivity.this, mBongEntity, mOnlySportDevice);
    }

    @Override
    public void onScanFail() {

    }

    @Override
    public void onScanStoped() {

    }

    @Override
    public void onSyncBongFail() {
        // Both sync outcomes from the bong end in the server sport sync, so syncSportData's bong
        // path always finishes with it.
        SportRecordSyncLogic.getInstance().syncSportData(this);
    }

    @Override
    public void onSyncBongSuccess() {
        SportRecordSyncLogic.getInstance().syncSportData(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back already finishes and may start another page; the event still goes to super, whose
        // default back handling also finishes this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // Mirrors the navigation in onUnBindSuccess, except that page 5 opens the default Lexin
        // device page instead of only finishing.
        if (mFrom == 5) {
            DefaultLexinDeviceActivity.acttion2DefaultLexinDeviceActivity(this);
        }
        if (mFrom == 2) {
            if (mOnlySportDevice) {
                MyDeviceActivity.actionToMyDeviceActivity(this, UserCache.getInstance().getPersonId(), 1, 5, mOnlySportDevice);
            } else {
                MyDeviceActivity.actionToMyDeviceActivity(this, UserCache.getInstance().getPersonId(), 1, 0, mOnlySportDevice);
            }
        }
        finish();
    }

    @Override
    public void onGetIsBindDevicesSucc(MyBongListEntity myBongListEntity) {

    }

    @Override
    public void onGetIsBindDevicesFail(int code, String msg) {

    }

    @Override
    protected String getBaiduCountPageName() {
        // Fixed page name reported to the analytics counter.
        return "手环绑定解绑页面";
    }

    /**
     * 弹出 提交切换数据源 dialog
     */
    void showSetDatasourceDialog(){
        // Defaults give the generic title with empty content; only type "5", or type "4" with a
        // Lexin company code, fill in specific text.
        String dialogTitle = getString(R.string.change_data_source);
        String dialogContent = "";
        // getDeviceType must be non-null, since equals is called on it directly here and in the
        // confirm handler.
        if (mBongEntity.getDeviceType().equals("5")) {
            dialogContent = ("huami".equalsIgnoreCase(mBongEntity.getCompanyCode())) ? getString(R.string.change_data_source_to_mi) : "LEXIN".equalsIgnoreCase(mBongEntity.getCompanyCode()) ? getString(R.string.change_data_source_to_lexin) : getString(R.string.change_data_source_to_hw_pedometer, !TextUtils.isEmpty(mBongEntity.getDeviceName()) && mBongEntity.getDeviceName().equals("华为云") ? "华为运动健康服务" : mBongEntity.getDeviceName());
        } else if (mBongEntity.getDeviceType().equals("4")&&"LEXIN".equalsIgnoreCase(mBongEntity.getCompanyCode())) {
            dialogTitle = getString(R.string.change_default_data_source);
            dialogContent = getString(R.string.change_data_source_to_lexin_weight,mBongEntity.getDeviceName());
        }
        HaloToast.showExitDialog(this,dialogTitle,dialogContent,getString(R.string.str_cancel)
                , getString(R.string.str_ok), new DialogOKInterface() {
                    @Override
                    public void onDialogListener(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog dialog) {
                        dialog.dismiss();
                        HaloToast.showNewWaitDialog(MyWristbandActivity.this, false, getString(R.string.wait_a_min));
                        // Type "5" sends "SP" and every other type sends "BC"; the value is always
                        // "1", so this dialog can only make the device the default source.
                        String sourceType = "BC";
                        if(mBongEntity.getDeviceType().equals("5")){
                            sourceType = "SP";
                        }
                        SetDataSourceLogic.getInstance().setUpDataSource(mBongEntity.getQrCode(),mBongEntity.getCompanyCode(),Integer.valueOf(mBongEntity.getDeviceType()),sourceType,"1");
                    }
                });
    }

    @Override
    protected boolean showForegroundAd() {
        // Always opts this page into the foreground ad handled by BaseForegroundAdActivity.
        return true;
    }
}
