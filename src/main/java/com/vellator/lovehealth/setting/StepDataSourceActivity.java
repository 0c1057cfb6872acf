/*
 * Lists the step-count data sources returned by StepDataSourceLogic and lets the user switch the
 * active one. onResume requests the list, and the success callback stores the rows in mItems and
 * hands them to the adapter. Tapping a selectable row opens a confirm dialog. One dialog callback
 * either binds an unbound device first (BindDeviceLogic, then SetDataSourceLogic in onBindSuccess)
 * or calls SetDataSourceLogic directly. changedRow tells those asynchronous callbacks which row is
 * being switched, and the bind and set observers are added per request and removed in their
 * callbacks and in onDestroy.
 */
package com.vellator.lovehealth.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.BindDeviceResult;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.StepDataSourceEntity;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.PedometerUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.healthTool.bong.SetDataSourceLogic;
import com.vellator.lovehealth.healthTool.bong.SetDataSourceObserver;
import com.vellator.lovehealth.healthTool.scanner.BindDeviceLogic;
import com.vellator.lovehealth.healthTool.scanner.BindDeviceObserver;
import com.vellator.lovehealth.setting.adapter.StepDataSourceAdapter;
import com.vellator.lovehealth.setting.controller.StepDataSourceLogic;
import com.vellator.lovehealth.setting.observer.StepDataSourceObserver;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class StepDataSourceActivity extends BaseForegroundAdActivity implements StepDataSourceObserver,
        AdapterView.OnItemClickListener,
        BindDeviceObserver, SetDataSourceObserver, View.OnClickListener {

    private StepDataSourceAdapter adapter = null;
    private TextView textView = null;
    /**
     * Null until the first successful response. onItemClick, onBindSuccess and
     * onSetDataSourceSuccess all index into it.
     */
    private ArrayList<StepDataSourceEntity.StepDataSourceItem> mItems = null;
    /**
     * Index into mItems of the row being switched. It is set from the dialog callback and read
     * later by onBindSuccess and onSetDataSourceSuccess, so the rows must keep their order until
     * those callbacks arrive.
     */
    private int changedRow = 0;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of this screen in
     * the task instead of stacking a second copy.
     */
    public static void actionToStepDataSourceActivity(Context context) {
        final Intent intent = new Intent(context, StepDataSourceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_datasource);

        // This observer lives for the whole activity lifetime. The bind and set observers are
        // added only when a switch is started.
        StepDataSourceLogic.getInstance().addObserver(this);

        initialization();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all three observers so the singletons stop calling into a destroyed activity.
        // The bind and set ones may already have been removed by their own callbacks.
        StepDataSourceLogic.getInstance().removeObserver(this);
        SetDataSourceLogic.getInstance().removeObserver(this);
        BindDeviceLogic.getInstance().removeObserver(this);
    }

    private void initialization() {
        final ListView listView = (ListView) findViewById(R.id.ds_list);
        this.adapter = new StepDataSourceAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        this.textView = (TextView) findViewById(R.id.ds_weixin_hint);
        final TextView title = findViewById(R.id.text_title_center);
        // The ds_weixin_hint view is stored so refreshView can toggle it.
        title.setText("切换计步数据源");

        findViewById(R.id.btn_title_left).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requested on every resume so the list reflects changes made while away. The result
        // arrives through onGetStepDataSourceSuccess.
        StepDataSourceLogic.getInstance().requestStepDataSource();
    }

    private void refreshView() {
        adapter.notifyDataSetChanged();
        // The hint is visible only while the default data source reported by SetDataSourceLogic
        // equals "16". The same check decides the mini program launch after a switch.
        if("16".equals(SetDataSourceLogic.getInstance().getDefaultDataSource(this))) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void setItemsToAdapter(StepDataSourceEntity response) {
        mItems = response.getDataAdapter(this);
        adapter.setItems(mItems);
        refreshView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        final StepDataSourceEntity.StepDataSourceItem item = mItems.get(position);

        // An isDataSource of 1 marks the current source, so that row cannot be picked again. Any
        // other value, including the 9 written after a switch, leaves it selectable.
        boolean selectable = 1 != item.getIsDataSource();

        // The first row is the phone's own step sensor, selectable only if the device has one
        if (position == 0) {
            // Row 0 also needs PedometerUtil's step-sensor check to pass. For example, row 0 stays
            // unselectable when it is already the current source, even on a phone with a sensor.
            if (PedometerUtil.isKitkatWithStepSensor(StepDataSourceActivity.this) && selectable) {
                selectable = true;
            } else {
                selectable = false;
            }
        }

        if(selectable) {

            String msg = String.format("是否确定将计步数据源更换为 [%s]？", item.getDeviceName());
            HaloToast.showExitDialog(this, "提示", msg,
                    this.getString(R.string.cancel), this.getString(R.string.str_ok), new DialogOKInterface() {
                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                            dialog.dismiss();
                            // An unbound device must be bound before it can become the source. The
                            // set-source call is then made from onBindSuccess with the same
                            // arguments as the else branch.
                            if (!item.isBind()) {
                                HaloToast.showNewWaitDialog(StepDataSourceActivity.this, false, StepDataSourceActivity.this.getString(R.string.dialog_bind_device));
                                BindDeviceLogic.getInstance().addObserver(StepDataSourceActivity.this);
                                BindDeviceLogic.getInstance().onBindDevice(item.getSn(), DateUtils.getCurrentTime(), null, item.getCompanyCode(),
                                        5, null, UserCache.getInstance().getPersonId(), item.getDeviceName());
                            } else {
                                HaloToast.showNewWaitDialog(StepDataSourceActivity.this, false,
                                        StepDataSourceActivity.this.getString(R.string.wait_a_min));
                                SetDataSourceLogic.getInstance().addObserver(StepDataSourceActivity.this);
                                SetDataSourceLogic.getInstance().setUpDataSource(item.getSn(), item.getCompanyCode(),
                                        5, "SP", "1");
                            }

                            // Saved for the asynchronous bind/set callbacks, which look up the row
                            // by this index.
                            changedRow = position;
                        }

                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    protected boolean showForegroundAd() {
        // No foreground ad on this screen.
        return false;
    }

    @Override
    public void onGetStepDataSourceSuccess(StepDataSourceEntity response) {
        setItemsToAdapter(response);
    }

    /**
     * Failure is ignored; the list keeps whatever rows it already had.
     */
    @Override
    public void onGetStepDataSourceFailed(int errorCode, String errorMessage) {

    }

    @Override
    public void onBindSuccess(BindDeviceResult response) {
        HaloToast.dismissWaitDialog();
        // Picks up the switch where the dialog left off: same row, same set-source arguments. It
        // also records the newly bound device in the local device data-source table with device
        // type "5".
        final StepDataSourceEntity.StepDataSourceItem item = mItems.get(changedRow);
        HaloToast.showNewWaitDialog(StepDataSourceActivity.this, false, StepDataSourceActivity.this.getString(R.string.wait_a_min));
        SetDataSourceLogic.getInstance().addObserver(StepDataSourceActivity.this);
        SetDataSourceLogic.getInstance().setUpDataSource(item.getSn(), item.getCompanyCode(),
                5, "SP", "1");

        BongEntity bong = new BongEntity();
        bong.setCompanyCode(item.getCompanyCode());
        bong.setQrCode(item.getSn());
        bong.setDeviceType("5");

        DeviceDataSourceDbHelper.getInstance().insert(bong);

        // Removed only after handling, so each bind request gets one callback.
        BindDeviceLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onBindFail(int errorCode, String msg, BindDeviceResult response) {
        BindDeviceLogic.getInstance().removeObserver(this);
        HaloToast.dismissWaitDialog();
    }

    @Override
    public void onSetDataSourceSuccess(BaseEntity response) {
        HaloToast.dismissWaitDialog();
        SetDataSourceLogic.getInstance().removeObserver(this);
        // Marks every row 9, then the chosen row 1, so afterwards exactly one row reads as the
        // current source.
        for (StepDataSourceEntity.StepDataSourceItem item : mItems) {
            item.setIsDataSource(9);
        }

        final StepDataSourceEntity.StepDataSourceItem item = mItems.get(changedRow);
        item.setIsDataSource(1);
        // Mirrors the switch in the local table, then has SetDataSourceLogic delete the current
        // sport data kept for the old source.
        DeviceDataSourceDbHelper.getInstance().updateDeviceDS(item.getCompanyCode());

        SetDataSourceLogic.getInstance().deleteCurrentSportData(this);

        if("16".equals(SetDataSourceLogic.getInstance().getDefaultDataSource(this))) {
            toWxMiniProgram();
        }

        refreshView();
    }

    private void toWxMiniProgram() {
        // Builds a WeChat API client and launches the release build of a mini program at its index
        // page. The user's mobile number and fixed agent fields are passed as query parameters.
        IWXAPI api = WXAPIFactory.createWXAPI(HealthApplication.getContext(), "WX_APP_ID_PLACEHOLDER");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.path = "pages/index/index?telephone=" + UserCache.getInstance().getMobile() +
                "&agent=vellator&os=android&agentName=示例应用";
        req.userName = "MINI_PROGRAM_ID_PLACEHOLDER";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        api.sendReq(req);
    }

    @Override
    public void onSetDataSourceFail(int errorCode, String errorMessage) {
        HaloToast.dismissWaitDialog();
        SetDataSourceLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back button is wired to this listener.
        if(v.getId() == R.id.btn_title_left) {
            finish();
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        // Page name reported by the base class's page statistics.
        return "数据源切换界面";
    }
}
