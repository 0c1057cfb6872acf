/*
 * Shows one document report's detail for the "reportid" extra: company, date, memo, report type
 * and a single file row with its size. onCreate registers with PictureReportDetailLogic and
 * onDestroy unregisters; onResume requests the detail when the user is logged in, and the logic
 * answers through onGetReportSuccess or onGetReportFail, which switch between the content view and
 * the hint view. The detail kept in mResult feeds the edit screen and the file link, and the
 * title-right button opens the interpretation history through getRptUrl.
 */
package com.sydevex.report.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.sydevex.baseframework.entity.PictureReportDetailEntity;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.R;
import com.sydevex.report.controller.PictureReportDetailLogic;
import com.sydevex.report.observer.PictureReportDetailObserver;

import java.text.DecimalFormat;
import java.text.MessageFormat;

public class DocumentReportDetailActivity extends BaseForegroundAdActivity implements View.OnClickListener, PictureReportDetailObserver {

    @Autowired
    public String mStringValue;

    /**
     * Labels indexed by report type code minus one: code "1" maps to index 0 and "4" to index 3.
     */
    private static final String[] RPT_TYPE = new String[]{"体检报告", "化验单", "医学影像", "其他检查"};

    private View viewContent;
    private TextView tvComment, tvCompName, tvCompTime, tvReportTypeValue, tvHint, tvSize, tvName;
    private RelativeLayout rlHint, rlDownload;
    private ImageView ivHint;
    private TextView btnRight;
    private Context mContext;
    /**
     * Last detail that loaded successfully; null until the first success, then sent to the edit
     * screen and used to open the file.
     */
    private PictureReportDetailEntity.PictureReportDetailData mResult;
    private Button btnEdit;

    private int reportId;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_document_report_detail);
        mContext = this;

        Intent intent = getIntent();
        // "reportid" must be a numeric string; a null or non-numeric value makes parseInt throw
        // NumberFormatException and onCreate fails.
        reportId = Integer.parseInt(intent.getStringExtra("reportid"));

        // 注册观察者
        PictureReportDetailLogic.getInstance().addObserver(this);
        // 初始化布局
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册观察者
        PictureReportDetailLogic.getInstance().removeObserver(this);
    }

    private TextView bottomStateView;

    private void init() {
        TextView titleLeft = (TextView) findViewById(R.id.btn_title_left);
        btnRight = (TextView) findViewById(R.id.btn_title_right);
        TextView titleCenter = (TextView) findViewById(R.id.text_title_center);
        btnEdit = (Button) findViewById(R.id.btn_edit);

        btnRight.setText("解读记录");

        titleCenter.setText(getString(R.string.report_detail));

        viewContent = findViewById(R.id.view_content);
        tvComment = (TextView) findViewById(R.id.tv_report_memo);
        tvCompName = (TextView) findViewById(R.id.tv_report_company);
        rlHint = (RelativeLayout) findViewById(R.id.rl_detail_hint);
        tvCompTime = (TextView) findViewById(R.id.tv_report_time_value);
        tvReportTypeValue = (TextView) findViewById(R.id.tv_report_type_value);
        tvHint = (TextView) findViewById(R.id.tv_detail_hint);
        ivHint = (ImageView) findViewById(R.id.iv_detail_hint);

        bottomStateView = (TextView) findViewById(R.id.tv_bottom);
        bottomStateView.setVisibility(View.VISIBLE);
        bottomStateView.setOnClickListener(this);
        tvName = (TextView) findViewById(R.id.tv_pdf_name);
        tvSize = (TextView) findViewById(R.id.tv_pdf_size);
        rlDownload = (RelativeLayout) findViewById(R.id.rl_pdf);

        titleLeft.setOnClickListener(this);
        rlDownload.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
    }

    protected void onResume() {
        super.onResume();
        // 判断当前是否已经登录
        if (UserCache.getInstance().isLogined()) {
            // Runs on every resume, so coming back from the edit screen reloads the detail; when
            // the user is not logged in, nothing is requested and no wait dialog appears.
            PictureReportDetailLogic.getInstance().getPictureReportDetail(reportId);
            HaloToast.showNewWaitDialog(this, true, "");
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {// 返回
            finish();
        } else if (id == R.id.tv_bottom) {
            askBtnOnClicked();
        } else if (id == R.id.btn_edit) {
            // Opens the editor in modify mode with the current mResult as its data.
            Intent intent = new Intent(mContext, DocumentReportEditActivity.class);
            intent.putExtra("isModify", true);
            intent.putExtra("data", mResult);
            startActivity(intent);
        } else if (id == R.id.btn_title_right) {// 解读记录
            // Type 3 and this report's id are appended to the history URL by getRptUrl.
            RTCModuleTool.launchNormal(this, "/application/vellator_mall",
                    getRptUrl(ParameterUtil.getInterpretHistoryList(), String.valueOf(reportId), 3));
        } else if (id == R.id.rl_pdf) {
            if (mResult != null && mResult.getItems() != null) {
                // Only the first item's image URL is opened, and an empty URL does nothing.
                PictureReportImageItem imageItem = mResult.getItems().get(0);
                if (imageItem != null && !imageItem.getImageUrl().isEmpty()) {
                    RTCModuleTool.launchNormal(this, "/application/vellator_mall", imageItem.getImageUrl());
                }
            }
        }
    }

    @Override
    public String getRptUrl(String url, String reportId, int type) {
        // For example, "h/list" becomes "h/list?rptId=12&type=3" and "h/list?a=1" becomes
        // "h/list?a=1&rptId=12&type=3"; an empty url takes the else branch and the result starts
        // with "&".
        if (!TextUtils.isEmpty(url) && !url.contains("?")) {
            return url + "?rptId=" + reportId + "&type=" + type;
        } else {
            return url + "&rptId=" + reportId + "&type=" + type;
        }
    }

    @Override
    public void onGetReportSuccess(PictureReportDetailEntity result) {
        HaloToast.dismissWaitDialog();
        // Missing data shows the hint and hides the content and both buttons, but leaves mResult
        // unchanged.
        if (result == null || result.getData() == null) {
            rlHint.setVisibility(View.VISIBLE);
            viewContent.setVisibility(View.GONE);
            btnRight.setVisibility(View.GONE);
            btnEdit.setVisibility(View.GONE);
            return;
        }
        btnRight.setVisibility(View.VISIBLE);
        rlHint.setVisibility(View.GONE);
        btnEdit.setVisibility(View.VISIBLE);

        mResult = result.getData();

        viewContent.setVisibility(View.VISIBLE);
        tvCompName.setText(result.getData().getMedCorpName());
        tvCompTime.setText(result.getData().getMedDateString());
        tvComment.clearComposingText();
        tvComment.setText(result.getData().getComments());
        // The memo line is shown only when the comments text is non-empty.
        if (!TextUtils.isEmpty(result.getData().getComments())) {
            tvComment.setVisibility(View.VISIBLE);
        } else {
            tvComment.setVisibility(View.GONE);
        }
        // Only the first item fills the file row, with its name and size.
        if (result.getData().getItems() != null && result.getData().getItems().size() > 0) {
            PictureReportImageItem bean = result.getData().getItems().get(0);
            rlDownload.setVisibility(View.VISIBLE);
            tvName.setText(bean.getImageName());
            double size = bean.getFileSize();
            DecimalFormat df = new DecimalFormat("0.00");
            // fileSize is in bytes and is divided by 1048576. For example, 2097152
            // bytes shows as "2.00M".
            tvSize.setText(MessageFormat.format("{0}M", df.format(size / 1048576)));
        } else {
            // Without an item, the file row is hidden until a later load has one.
            rlDownload.setVisibility(View.GONE);
        }
        try {
            // reportType is a comma list and only its first code is used; for example, "2,3" gives
            // index 1 and the second label. A code outside 1 to 4, a non-numeric code or a null
            // type throws, the exception is caught, and the type label keeps its previous text.
            String[] type = result.getData().getReportType().split(",");
            if (type != null && type[0] != null) {
                int position = Integer.parseInt(type[0]) - 1;
                tvReportTypeValue.setText(RPT_TYPE[position]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetReportFail(int retCode, String retMsg) {
        HaloToast.dismissWaitDialog();
        btnRight.setVisibility(View.GONE);
        // With an earlier detail, a failure only closes the wait dialog and hides the history
        // button.
        if (mResult != null) {
            return;
        }
        // Code 17 shows the no-data image with the server message and no retry, while any other
        // code shows a tap-to-refresh prompt.
        if (retCode == 17)
            showPromptView(R.drawable.drawable_no_data, retMsg, 0);
        else
            showPromptView(R.drawable.click_refresh_selector, getString(R.string.req_fail_click_refresh), 1);

        // Any non-empty server message is also shown as a toast.
        if (!TextUtils.isEmpty(retMsg)) {
            Toast.makeText(mContext, retMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 展示缺省图
     * result = 1 是网络错误。
     **/
    private void showPromptView(int resId, String hintMsg, int result) {
        // The hint view replaces the content, and the history button is hidden with it.
        rlHint.setVisibility(View.VISIBLE);
        viewContent.setVisibility(View.GONE);

        tvHint.setText(hintMsg);
        btnRight.setVisibility(View.GONE);
        ivHint.setImageResource(resId);

        // Only result 1 attaches the retry listener; a listener set by an earlier call stays on
        // ivHint, because nothing clears it.
        if (result == 1) {
            ivHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry re-requests the detail without showing the wait dialog that
                    // onResume shows.
                    PictureReportDetailLogic.getInstance().getPictureReportDetail(reportId);
                }
            });
        }
    }

    @Override
    public String getBaiduCountPageName() {
        return "文档报告详情页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

}
