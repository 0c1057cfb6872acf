/*
 * Shows a course page in the web-view screen inherited from CommonWebActivity. It switches off the
 * base screen's consult, analysis, share and bottom-button features, and splits a "top-bottom"
 * title across two title lines. The title's right button asks for confirmation and then sends a
 * stop-course request through FinishCourseLogic, whose result returns to this activity as its
 * observer. On success the Consult item passed to the launcher, if any, has its score updated.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.PersonalConversationEntity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;
import com.vellator.lovehealth.healthConsult.controller.FinishCourseLogic;
import com.vellator.lovehealth.healthConsult.observer.FinishCourseObserver;

/**
 * @Description: 课程详情
 */
public class CourseActivity extends CommonWebActivity implements FinishCourseObserver {

    private TextView tvTitleBottom;
    private int mEnding;
    private String mCourseId;
    private boolean mIsSpecialFlag;

    /**
     * Static so the item passes from the launcher call to the new activity instance. Only the
     * Consult overload assigns an item; the other overloads clear it so no previous item is kept.
     */
    private static PersonalConversationEntity.Data.Consult mItem;

    @Override
    protected void getExtras() {
        super.getExtras();
        mEnding = intent.getIntExtra("ending", 0);
        mCourseId = intent.getStringExtra("courseId");
        mIsSpecialFlag = intent.getBooleanExtra("isSpecialFlag", false);
    }

    public static void action2CourseActivity(Context context, String url, String title, String courseId, int ending) {
        mItem = null;
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("courseId", courseId);
        intent.putExtra("ending", ending);
        context.startActivity(intent);
    }

    public static void action2CourseActivity(Context context, String url, String title, String courseId, int ending, boolean isSpecialFlag) {
        mItem = null;
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("courseId", courseId);
        intent.putExtra("ending", ending);
        intent.putExtra("isSpecialFlag", isSpecialFlag);
        context.startActivity(intent);
    }

    /**
     * Maps the Consult item onto the same extras the other launchers set: its title, its relation
     * object's click URL, the relation id as courseId and its score as ending.
     */
    public static void action2CourseActivity(Context context, PersonalConversationEntity.Data.Consult item) {
        mItem = item;
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("title", item.title);
        intent.putExtra("url", item.relationObject.clickUrl);
        intent.putExtra("courseId", item.relationObject.relationId);
        intent.putExtra("ending", item.score);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so finish-course results reach only a live
        // instance.
        FinishCourseLogic.getInstance().addObserver(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvTitleBottom = this.findViewById(R.id.text_title_center_bottom);
        // With the special flag set, the whole title stays on one line and the bottom title line
        // is hidden.
        if (mIsSpecialFlag) {
            tvTitle.setText(mTitle);
            tvTitleBottom.setVisibility(View.GONE);
            return;
        }

        if (!TextUtils.isEmpty(mTitle)) {
            // Splits on "-", for example "Sleep-Lesson 3" shows "Sleep" above and "Lesson 3"
            // below. A title with more dashes shows only its first two parts, and an empty title
            // leaves both lines as the base class set them.
            String arr[] = mTitle.split("-");
            tvTitle.setText(arr[0]);
            if (arr.length > 1) {
                tvTitleBottom.setText(arr[1]);
                tvTitleBottom.setVisibility(View.VISIBLE);
            } else {
                tvTitleBottom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_course;
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "课程详情页";
    }

    @Override
    protected void loadScript() {

    }

    @Override
    public boolean showPersonalityConsult() {
        return false;
    }

    @Override
    public boolean showPersonalityAnalysis() {
        return false;
    }

    @Override
    public boolean showShareBtn() {
        return false;
    }

    @Override
    public boolean showBottomButton() {
        return false;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        return false;
    }

    @Override
    public String getTheTitle() {
        return null;
    }

    @Override
    public String getCustomButtonTitle() {
        return null;
    }

    @Override
    public void rightBtnControl() {

    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public String getServiceID() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FinishCourseLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_right:
                // A confirmation dialog: its onDialogCancelListener callback sends the stop
                // request, while onDialogListener only dismisses the dialog.
                HaloToast.showExitDialog(this, getString(R.string.stop_course), getString(R.string.are_you_sure_to_stop_course), getString(R.string.str_cancel),
                        getString(R.string.sure_str), new DialogOKInterface() {
                            @Override
                            public void onDialogListener(AlertDialog alertDialog) {
                                alertDialog.dismiss();
                            }

                            @Override
                            public void onDialogCancelListener(AlertDialog alertDialog) {
                                alertDialog.dismiss();
                                // The result arrives through onFinishCourseObserverSucc or
                                // onFinishCourseObserverFailed.
                                FinishCourseLogic.getInstance().getFinishCourseStatus(mCourseId);
                            }
                        });
                break;

            default:
                // Any other view id falls through to the base class click handling.
                super.onClick(v);
        }
    }

    @Override
    public String getShareTitle() {
        return mTitle;
    }

    @Override
    public String getTheImgUrl() {
        return mImgUrl;
    }

    @Override
    public ShareVellaTor.BusinType getShareType() {
        return ShareVellaTor.BusinType.SHARE_ACTIVITY;
    }

    @Override
    public String getTheUrl() {
        return mUrl;
    }

    @Override
    public void onFinishCourseObserverSucc(BaseEntity baseEntity) {
        // mItem is only set when opened with a Consult item
        if (mItem != null) {
            // Writes the new score into the item that the Consult launcher stored.
            mItem.score = 4;
        }
        Toast.makeText(this, getString(R.string.this_course_is_finished), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinishCourseObserverFailed(int errCode, String errMsg) {
        if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
