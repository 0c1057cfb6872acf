/*
 * Collects photos of both sides of the ID card through the system image picker; each returned Uri
 * is turned into a file path and shown as a preview. Next requires both paths, builds two upload
 * entries, queues them in UpLoadIDCardLogic and starts the upload with the logic's stored extra.
 * The screen observes UpLoadIDCardLogic from the start of the upload until a result arrives or the
 * screen is destroyed, and what follows a success depends on the account type.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.util.BFWFilePathByUtil;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.controller.UpLoadIDCardLogic;
import com.vellator.lovehealth.pufaecard.observer.UpLoadImageObserver;
import com.vellator.lovehealth.setting.eventbusevent.OperateFinishEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Upload both sides of the ID card. Type 1 is step 2 of opening a type II account and goes on to
 * binding the bank card; type 2 is the account upgrade (from ECardUpdateEntranceActivity, which set
 * the region and job as the upload's extra) and ends the upgrade.
 */
public class OpenECardUploadIDCardActivity extends OpenECardBaseActivity implements View.OnClickListener, UpLoadImageObserver {
    /**
     * Request codes tie each picker result back to the side that was tapped.
     */
    private static final int REQUEST_FRONT = 1;
    private static final int REQUEST_BACK = 2;
    /** Image type of an ID-card photo in the upload. */
    private static final int IMAGE_TYPE_ID_CARD = 5;

    private ImageView iv_idcard_front;
    private ImageView iv_idcard_back;
    /**
     * Each path stays null until a picked image resolves to a non-empty path, and next requires
     * both.
     */
    private String frontPath;
    private String backPath;

    /**
     * The name is shown unchanged in tv_name; eCardType goes out as an extra, and a type of 1 is
     * checked through getECardType for the title and the next step.
     */
    public static void action2OpenECardUploadIDCardActivity(Context context, int eCardType, String name) {
        Intent intent = new Intent(context, OpenECardUploadIDCardActivity.class);
        intent.putExtra("eCardType", eCardType);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_ecard_upload_idcard);
        ((TextView) findViewById(R.id.text_title_center)).setText(getECardType() == 1 ? getTitleOfOpenECardTypeIIorIII()
                : getString(R.string.pufa_account_update));
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
        iv_idcard_front = findViewById(R.id.iv_idcard_front);
        iv_idcard_back = findViewById(R.id.iv_idcard_back);
        iv_idcard_front.setOnClickListener(this);
        iv_idcard_back.setOnClickListener(this);
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        initStepUI((ImageView) findViewById(R.id.iv_status));
    }

    @Override
    public int getECardStep() {
        // Both flows use the same step index, 1.
        return 1;
    }

    @Override
    public void formCheck() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.iv_idcard_front) {
            pickImage(REQUEST_FRONT);
        } else if (id == R.id.iv_idcard_back) {
            pickImage(REQUEST_BACK);
        } else if (id == R.id.btn_next) {
            // An empty front or back path stops here with a toast, and no upload is queued.
            if (TextUtils.isEmpty(frontPath) || TextUtils.isEmpty(backPath)) {
                Toast.makeText(this, R.string.pufa_idcard_need_both, Toast.LENGTH_SHORT).show();
                return;
            }
            List<PicPostEntity.PicPostRequestData> images = new ArrayList<>();
            // ordernum marks the side: 1 is the front and 2 is the back.
            images.add(image(frontPath, 1));
            images.add(image(backPath, 2));
            // The queue has to be filled before upImg, which is called with null as its first
            // argument and the extra the logic already holds.
            UpLoadIDCardLogic.getInstance().creatImageQueue(images);
            HaloToast.showNewWaitDialog(this, false, getString(R.string.wait_a_min));
            // The observer is registered after queueing but before the upload starts, so results
            // reach this screen.
            UpLoadIDCardLogic.getInstance().addObserver(this);
            UpLoadIDCardLogic.getInstance().upImg(null, UpLoadIDCardLogic.getInstance().getExtra());
        }
    }

    private PicPostEntity.PicPostRequestData image(String path, int order) {
        File file = new File(path);
        PicPostEntity.PicPostRequestData data = new PicPostEntity.PicPostRequestData();
        data.type = IMAGE_TYPE_ID_CARD;
        data.filePath = path;
        data.fileName = file.getName();
        // File.length() is a long cast to int, and it returns 0 for a path that no longer exists.
        data.fileSize = (int) file.length();
        data.ordernum = order;
        return data;
    }

    private void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null result leaves the earlier path and preview as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // A Uri that gives no path is ignored, and the side counts as not yet chosen.
        String path = BFWFilePathByUtil.getPathFromUri(data.getData());
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (requestCode == REQUEST_FRONT) {
            frontPath = path;
            // decodeFile returns null for an image it cannot decode, which clears the preview
            // while the path stays set.
            iv_idcard_front.setImageBitmap(BitmapFactory.decodeFile(path));
        } else if (requestCode == REQUEST_BACK) {
            backPath = path;
            iv_idcard_back.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    @Override
    public void onGetUpImgSucc(PicPostEntity entity) {
        HaloToast.dismissWaitDialog();
        UpLoadIDCardLogic.getInstance().removeObserver(this);
        // Type 1 goes on to binding the bank card; this screen is not finished, so back returns to
        // it.
        if (getECardType() == 1) {
            OpenECardBindCardActivity.action2OpenECardBindCardActivity(this, getECardType());
        } else {
            // Any other type ends the upgrade here with a completion toast.
            Toast.makeText(this, getString(R.string.pufa_input_ok_content, getString(R.string.pufa_account_update)), Toast.LENGTH_SHORT).show();
            // Closes the upgrade entrance and reloads My e-account.
            EventBus.getDefault().post(new OperateFinishEvent());
            finish();
        }
    }

    @Override
    public void onGetUpImgFailed(int code, String message) {
        HaloToast.dismissWaitDialog();
        UpLoadIDCardLogic.getInstance().removeObserver(this);
        // An empty message shows no toast; the chosen photos stay, so next can be tapped again.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Covers leaving the screen while an upload is still running.
        UpLoadIDCardLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "上传身份证";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
