/*
 * Lists stored blood-fat check records and opens the detail of a tapped record, with the same
 * image-sharing round trip as the item history screen. ButterKnife binds the view fields in
 * onCreate before initView reads them. initView loads the records from BloodFatLogic and either
 * shows an empty prompt in the content area or attaches a BodyCompositionListAdapter and the item
 * click listener. A share tap registers this activity as a ScreenShareObserver, builds an image
 * from the list container and uploads it. The success or failure callback then clears the wait
 * dialog, resets the tap guard and unregisters.
 */
package com.vellator.lovehealth.healthTool.bloodfat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.PromptViewUtil;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.common.screenShare.ScreenShareObserver;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.bodycomposition.BodyCompositionListAdapter;
import com.vellator.lovehealth.healthTool.ecg.ECGListItemEntity;
import com.vellator.lovehealth.view.ShareBoardPicker;

import java.io.File;
import java.util.ArrayList;

/**
 * 血脂列表
 *
 */
public class BloodFatListActivity extends BaseForegroundAdActivity
        implements AdapterView.OnItemClickListener, View.OnClickListener,
        ScreenShareObserver {

    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.btn_title_right)
    TextView shareBtn;
    @BindView(R.id.lv_ecg)
    ListView lv_ecg;
    @BindView(R.id.ll_ecg)
    LinearLayout ll_ecg;
    @BindView(R.id.ask_btn)
    Button ask_btn;
    @BindView(R.id.view_content)
    ViewGroup content;

    /**
     * Holds the loaded records, which are also the adapter's data; onItemClick indexes this list
     * by row position, so the two must stay in the same order.
     */
    private ArrayList<ECGListItemEntity> items = new ArrayList<ECGListItemEntity>();
    private Context mContext;

    private File file;
    /**
     * True when no share is in progress; cleared by the share tap and restored by either upload
     * callback or by cancelling the wait dialog.
     */
    private boolean flag = true;
    private ShareBoardPicker share;

    /**
     * 跳转血脂列表界面
     *
     * @param context
     */
    public static void actionToBloodFatListActivity(Context context) {
        Intent intent = new Intent(context, BloodFatListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_list);
        // Binding must happen before initView, which dereferences the annotated fields.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化界面
     */
    void initView() {
        mContext = this;
        // 获取血脂数据
        items = BloodFatLogic.getInstance().getBLoodFatListData(mContext);
        // A null or empty result shows the no-data prompt instead of the list; the adapter and
        // click listener are then not set, so no item clicks reach onItemClick.
        if (items == null || items.isEmpty()) {
            PromptViewUtil.getInstance().showEmptyView(content, this, getString(R.string.no_data));
        } else {
            BodyCompositionListAdapter adapter = new BodyCompositionListAdapter(mContext, items);
            lv_ecg.setAdapter(adapter);
            lv_ecg.setOnItemClickListener(this);
        }
        textTitleCenter.setText(R.string.bloodfat_check);
        btnTitleLeft.setOnClickListener(this);
        ask_btn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        // The share icon is applied only when the source app id equals "1".
        if (HealthApplication.getSourceApp().equals("1"))
            shareBtn.setBackgroundResource(R.drawable.share_normal);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            case R.id.btn_title_right:
                // Ignores repeated taps until the current share finishes or is cancelled.
                if (!flag) {
                    return;
                }
                flag = false;
                HaloToast.showNewWaitDialog(this, false, getString(R.string.please_wait), new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling resets the guard and unregisters so that another share can be
                        // started.
                        if (!flag)
                            flag = true;
                        ScreenShareLogic.getInstance().removeObserver(BloodFatListActivity.this);
                    }
                });
                // Registered before the upload starts so that the callback can reach this
                // activity.
                ScreenShareLogic.getInstance().addObserver(this);
                file = ScreenShareLogic.getInstance().getShareImageFile(this, ll_ecg, R.drawable.adv);
                // This screen always passes share type 25, while the item history screen uses the
                // value its launcher supplied.
                ScreenShareLogic.getInstance().upImg(25, file.getName(), file.getAbsolutePath(), 1);
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The tapped row's id is used to read the full record through DbOperator, and that record
        // is what the detail screen receives.
        DownItem data = DbOperator.getInstance().getById(
                items.get(position).getId());

        // 查看血脂数据详情
        BloodFatDetailActivity.actionToBloodFatDetailActivity(mContext, data);
    }

    @Override
    public void onGetUpImgSucc(PicPostEntity entity) {
        flag = true;
        HaloToast.dismissWaitDialog();

        // The returned image URL and the local file are passed to the share board with the
        // blood-fat trend business type.
        new ShareVellaTor.Builder()
                .setContext(this)
                .setmType(1)
                .setmServiceId("0")
                .setBusinType(ShareVellaTor.BusinType.SHARE_BLOOD_FAT_TREND)
                .setUrl(entity.getData().getUrl())
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE)
                .setImgOfFile(file)
                .build().show();
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetUpImgFailed(int errorCode, String result) {
        flag = true;
        HaloToast.dismissWaitDialog();
        // Shows a fixed failure text when the returned message is null or empty, otherwise the
        // message itself.
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards only when both the result Intent and the share board are non-null.
        if (data != null && share != null) {
            share.activityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters in case the screen closes while an upload is still pending.
        ScreenShareLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "人体成分分析页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
