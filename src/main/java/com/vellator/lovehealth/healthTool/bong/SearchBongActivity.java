/*
 * Starts a wristband scan as soon as the screen opens, then reacts to the callbacks of the shared
 * BongLogic instance. A scan failure re-enables the search button. A stopped scan hands the
 * company, the device type (as a string) and the sport-only flag to the result screen, then closes
 * this one. A connection failure shows a toast, and the other callbacks do nothing. onCreate
 * registers the observer and onDestroy undoes it, stopping any scan still running first.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.MyBongListEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

import butterknife.ButterKnife;
import pl.droidsonroids.gif.GifImageView;

/**
 * Searches for a nearby wristband of the given company and device type through BongLogic; when
 * the scan stops the found bands are listed by SearchBongResultActivity. A failed scan lets the
 * user search again.
 */
public class SearchBongActivity extends BaseForegroundAdActivity implements View.OnClickListener, BongObserver {

    TextView btnTitleLeft;
    TextView textTitleCenter;
    Button btn_search;
    TextView tv_hint;
    GifImageView gif;

    /**
     * Launch extras, kept only to pass on to SearchBongResultActivity once the scan stops.
     */
    private String mCompany;
    private int mDeviceType;
    private boolean mOnlySportDevice;

    /**
     * The three values travel as intent extras under the same keys that onCreate reads back.
     */
    public static void actionToSearchBongActivity(Context context, String company, int deviceType, boolean onlySportDevice) {
        Intent intent = new Intent(context, SearchBongActivity.class);
        intent.putExtra("company", company);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("onlySportDevice", onlySportDevice);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bong);
        ButterKnife.bind(this);
        mCompany = getIntent().getStringExtra("company");
        // A missing deviceType extra reads as 0, and a missing onlySportDevice extra reads as
        // false.
        mDeviceType = getIntent().getIntExtra("deviceType", 0);
        mOnlySportDevice = getIntent().getBooleanExtra("onlySportDevice", false);
        textTitleCenter.setText(R.string.nearby_bong);
        btnTitleLeft.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        // The observer is added before the first scan starts, so even an early scan callback
        // reaches this screen.
        BongLogic.getInstance().addObserver(this);
        search();
    }

    private void search() {
        // The button stays disabled while a scan runs and only onScanFail turns it back on, so
        // this button cannot start a second scan on top of a running one.
        btn_search.setEnabled(false);
        tv_hint.setText(R.string.bong_searching);
        BongLogic.getInstance().scanBong(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.btn_search) {
            search();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any scan still running and then removes this screen from BongLogic's observers
        // before the base class tears down.
        BongLogic.getInstance().stopScan();
        BongLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onScanFail() {
        btn_search.setEnabled(true);
        tv_hint.setText(R.string.bong_not_found);
    }

    @Override
    public void onScanStoped() {
        // The device type is passed as a string because the result screen's starter takes it that
        // way. This screen then finishes, so Back does not return to it.
        SearchBongResultActivity.actionToSearchBongResultActivity(this, mCompany, String.valueOf(mDeviceType), mOnlySportDevice);
        finish();
    }

    @Override
    public void onConnectedFail() {
        // A connection failure only shows a toast; the button and the hint text stay as they are.
        Toast.makeText(this, getString(R.string.connect_bong_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectedSuccess() {
    }

    @Override
    public void onSyncBongSuccess() {
    }

    @Override
    public void onSyncBongFail() {
    }

    @Override
    public void onGetIsBindDevicesSucc(MyBongListEntity result) {
    }

    @Override
    public void onGetIsBindDevicesFail(int errorCode, String msg) {
    }

    @Override
    protected String getBaiduCountPageName() {
        // Page name this screen reports to the base activity's page statistics.
        return "搜索手环";
    }

    @Override
    protected boolean showForegroundAd() {
        // No foreground advert is shown on this screen.
        return false;
    }
}
