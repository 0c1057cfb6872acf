/*
 * Shows one blood fat measurement, passed in as a DownItem extra, as a grid of values with its
 * time and source device, and lets the user share it. onCreate and onNewIntent both read the item
 * and call setData, which refills the grid from BloodFatLogic. Tapping a cell opens the trend
 * screen for that value. Sharing renders the scroll view to an image file, uploads it through
 * ScreenShareLogic and waits, as a registered observer, for onGetUpImgSucc or onGetUpImgFailed.
 * The flag field stops a second share from starting while one is pending.
 */
package com.vellator.lovehealth.healthTool.bloodfat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.common.screenShare.ScreenShareObserver;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.vellator.lovehealth.view.ShareBoardPicker;
import com.vellator.lovehealth.view.UnScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 血脂仪测量结果详情页面
 *
 */
public class BloodFatDetailActivity extends BaseForegroundAdActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ScreenShareObserver {

    /**
     * True while no share is in progress. It goes false when a share starts and back to true on
     * success, failure or a cancelled wait dialog.
     */
    private boolean flag = true;
    @BindView(R.id.ll_bodycomopsition_detail)
    LinearLayout llBodycomopsitionDetail;
    @BindView(R.id.btn_title_left)
    TextView titleLeft;
    @BindView(R.id.text_title_center)
    TextView titleCenter;
    @BindView(R.id.btn_title_right2)
    TextView btnRight2;
    @BindView(R.id.btn_title_right)
    TextView shareBtn;
    @BindView(R.id.tv_resource)
    TextView tv_resource;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.gridView)
    UnScrollGridView gridView;
    @BindView(R.id.scrollview_bw)
    ScrollView scrollview_bw;
    /**
     * Screenshot from the latest share; the success callback passes this same file to the share
     * sheet.
     */
    private File file;

    private List<SpecificValueItem> mData = new ArrayList<>();
    /**
     * Created in initView over mData, so setData must not run before initView.
     */
    private BodyFatDetailAdapter mAdapter;
    @BindView(R.id.ask_btn)
    Button ask_btn;
    private static final String PARAM = "PARAM";
    private ShareBoardPicker share;
    @BindView(R.id.record_btn)
    View recordBtn;
    private DownItem mItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bloodfat_detail);
        ButterKnife.bind(this);

        initView();
        // The PARAM extra must be present, because setData calls methods on mItem directly.
        mItem = (DownItem) getIntent().getSerializableExtra(PARAM);
        setData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, the new item replaces the old one and the screen is
        // refilled.
        mItem = (DownItem) intent.getSerializableExtra(PARAM);
        setData();
    }

    private void initView() {
        gridView.setOnItemClickListener(this);
        gridView.setShowLine(true);

        titleLeft.setOnClickListener(this);
        titleCenter.setText(R.string.bf_name);
        btnRight2.setOnClickListener(this);
        btnRight2.setBackgroundResource(R.drawable.list_btn);
        shareBtn.setOnClickListener(this);

        // Only when getSourceApp returns "1" does the share button get this background; otherwise
        // it keeps the layout's.
        if(HealthApplication.getSourceApp().equals("1")){
            shareBtn.setBackgroundResource(R.drawable.share_normal);
        }

        ask_btn.setOnClickListener(this);

        recordBtn.setOnClickListener(this);

        mAdapter = new BodyFatDetailAdapter(this, mData);
        gridView.setAdapter(mAdapter);
    }

    private void setData() {
        // The list is cleared and refilled in place because the adapter holds this same instance,
        // so notifyDataSetChanged is enough to show the new values.
        mData.clear();
        mData.addAll(BloodFatLogic.getInstance().getLastRecordBF(mItem));
        mAdapter.notifyDataSetChanged();

        // The time and source lines are hidden when empty, but their text is still set.
        tv_time.setVisibility(TextUtils.isEmpty(mItem.getTime()) ? View.GONE : View.VISIBLE);
        tv_time.setText(getString(R.string.tool_record_time, mItem.getTime()));
        tv_resource.setVisibility(TextUtils.isEmpty(mItem.getDeviceName()) ? View.GONE : View.VISIBLE);
        tv_resource.setText(getString(R.string.tool_record_source, mItem.getDeviceName()));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            case R.id.btn_title_right2:
                BloodFatListActivity.actionToBloodFatListActivity(this);
                break;
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                if (flag) {
                    flag = false;
                    HaloToast.showNewWaitDialog(this, false, getString(R.string.please_wait), new DialogInterface.OnCancelListener() {
                        // Cancelling the wait resets flag and unregisters this screen from
                        // ScreenShareLogic, so another share can start.
                        public void onCancel(DialogInterface dialog) {
                            if (!flag)
                                flag = true;
                            ScreenShareLogic.getInstance().removeObserver(BloodFatDetailActivity.this);
                        }
                    });

                    // Registered before the upload starts, so a listener is in place when the
                    // result comes back.
                    ScreenShareLogic.getInstance().addObserver(this);
                    file = ScreenShareLogic.getInstance().getShareImageFile(this, scrollview_bw, R.drawable.adv);
                    ScreenShareLogic.getInstance().upImg(25, file.getName(), file.getAbsolutePath(), 1);
                }
                break;
            case R.id.record_btn:
                BloodFatRecordActivity.action2BfRecordActivity(this, false);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mData, the list the grid shows; the trend screen also gets the
        // measurement time.
        BloodFatTrendAndStaticsActivity.actionToBloodFatTrendAndStaticsActivity(this, mData.get(position), mItem.getTime());
    }

    @Override
    public void onGetUpImgSucc(PicPostEntity picPostEntity) {
        // The flag is reset and the wait dialog closed before the share sheet opens. The sheet
        // gets the uploaded image's URL and the local file.
        flag = true;
        HaloToast.dismissWaitDialog();


        new ShareVellaTor.Builder()
                .setContext(this)
                .setmType(1)
                .setmServiceId("0")
                .setBusinType(ShareVellaTor.BusinType.SHARE_BLOOD_FAT_TREND)
                .setUrl(picPostEntity.getData().getUrl())
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE)
                .setImgOfFile(file)
                .build().show();
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetUpImgFailed(int code, String message) {
        flag = true;
        HaloToast.dismissWaitDialog();

        // An empty server message falls back to a fixed "分享失败" toast (share failed).
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to share only when both it and data are non-null.
        if (data != null && share != null)
            share.activityResult(requestCode, resultCode, data);
    }

    /**
     * Starts this screen with item under PARAM; onCreate reads it back with getSerializableExtra.
     */
    public static void actionToBloodFatDetailActivity(Context context, DownItem item) {
        Intent intent = new Intent(context, BloodFatDetailActivity.class);
        intent.putExtra(PARAM,item);
        context.startActivity(intent);
    }

    @Override
    protected String getBaiduCountPageName() {
        // Fixed Chinese page label returned to the base activity.
        return "血脂详情页面";
    }

    @Override
    protected boolean showForegroundAd() {
        // Enables the foreground ad handled by BaseForegroundAdActivity for this screen.
        return true;
    }
}
