/*
 * Shows nearby bong wristbands and connects to the one the user taps. The static launcher stores
 * its arguments in static fields, then starts the activity. The list is filled only when BongLogic
 * reports the bind-status list through onGetIsBindDevicesSucc. Tapping an unbound row shows a wait
 * dialog, turns on Bluetooth if needed and asks BongLogic to connect by QR code. The connect
 * callbacks then close the dialog and either show an error toast or open the bind page. Callbacks
 * reach this activity only between onResume and onPause.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.MyBongListEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索BONG手环 列表
 */

public class SearchBongResultActivity  extends BaseForegroundAdActivity implements View.OnClickListener,BongObserver {

    /**
     * Static so the launcher can set it before any instance exists; every instance shares it, and
     * the last launch call wins.
     */
    private static String mCompanyCode;
    private static String mDeviceType;
    private static boolean mOnlySportDevice;
    private BongListAdapter deviceListAdapter;
    private static int mOptype;
    private static String mPersonId;

    @BindView(R.id.btn_title_left)
    TextView titleLeft;
    @BindView(R.id.text_title_center)
    TextView titleCenter;

    /**
     * The row tapped last; onConnectedSuccess passes it to the bind page, so it must be set before
     * the connection result arrives.
     */
    private BongEntity item =null;
    private List<BongEntity> bonglst = new ArrayList<>();
    private MyBongListEntity bindListresult;

    public static void actionToSearchBongResultActivity(Context context, String companyCode, String deviceType, boolean onlySportDevice) {
        mCompanyCode = companyCode;
        mDeviceType = deviceType;
        mOnlySportDevice = onlySportDevice;
        context.startActivity(new Intent(context, SearchBongResultActivity.class));
    }

    @BindView(R.id.my_devide_list)
    ListView myDevideListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bong_result);
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        titleCenter.setText(getResources().getString(R.string.nearby_bong));
        titleLeft.setOnClickListener(this);

        myDevideListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is created only in onGetIsBindDevicesSucc; before that the list has
                // no rows to click.
                item = deviceListAdapter.getActList().get(position);
                    // Any value other than 1 counts as unbound; tapping an already bound device
                    // does nothing.
                    if (item.getIsBind()!=1) {//没有被绑定
                        HaloToast.showNewWaitDialog(SearchBongResultActivity.this, false, getString(R.string.wait_a_min));
                        // Bluetooth is switched on first because the connection attempt below
                        // needs it.
                        if (!BongLogic.getInstance().isBlluetoothEnabled()) {
                            BongLogic.getInstance().enableBlluetooth();
                        }
                        BongLogic.getInstance().connectBong(item.getQrCode());
                    }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_left) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The observer and receiver are removed here and added back in onResume, so connection
        // callbacks never reach a paused activity.
        BongLogic.getInstance().removeObserver(this);
        BongLogic.getInstance().unRegisterReceiver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BongLogic.getInstance().addObserver(this);
        BongLogic.getInstance().registerReceiver(this);
    }

    @Override
    public void onScanFail() {
        // ignore here
    }

    @Override
    public void onScanStoped() {
        // ignore
    }

    @Override
    public void onConnectedFail() {
        CLog.d("onConnectedFail====", "onConnectedFail");
        // Closes the wait dialog opened by the row click, so the user is not stuck behind it.
        HaloToast.dismissWaitDialog();
        Toast.makeText(this, getString(R.string.connect_bong_fail), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onConnectedSuccess() {
        CLog.d("onConnectedSuccess====", "onConnectedSuccess");
        HaloToast.dismissWaitDialog();
        // Vibrates the connected band, then opens the bind page with the tapped row and the
        // sport-only flag from the launcher.
        BongLogic.getInstance().vibrate();
        BindBongActivity.actionToBindBongActivity(SearchBongResultActivity.this, item,mOnlySportDevice);//如果连接成功则跳转绑定页
    }

    @Override
    public void onSyncBongSuccess() {

    }

    @Override
    public void onSyncBongFail() {

    }

    @Override
    public void onGetIsBindDevicesSucc(MyBongListEntity result) {
        HaloToast.dismissWaitDialog();
        bindListresult = result;
        // A new adapter is built on each result; rows come from the server list after convert
        // copies names into it by index.
        deviceListAdapter = new BongListAdapter(this, convert(bonglst, bindListresult.getData()));
        myDevideListView.setAdapter(deviceListAdapter);
    }

    @Override
    public void onGetIsBindDevicesFail(int errorCode, String msg) {
        HaloToast.dismissWaitDialog();
        // An empty or null message closes the dialog without showing a toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies device names into the server list by index. The i-th entry of bongs must describe the
     * same device as the i-th of bind; entries of bind beyond the length of bongs keep their names.
     * A null bind is returned as null.
     */
    private List<BongEntity> convert(List<BongEntity> bongs, List<BongEntity> bind) {
        if (bind != null) {
            // Stops at the shorter list. With 2 scanned and 3 server entries, entries 0 and 1 get
            // scanned names and entry 2 keeps its own.
            for (int i = 0; i < bind.size() && i < bongs.size(); i++) {
                bind.get(i).setDeviceName(bongs.get(i).getDeviceName());
            }
        }
        return bind;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "搜索bong手环结果页";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
