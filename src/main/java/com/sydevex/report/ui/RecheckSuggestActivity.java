/*
 * Shows the recheck suggestions for one report. onCreate registers this screen as an observer of
 * the RecheckSuggestLogic singleton, requests suggestions for the report id, type and child type,
 * and opens a wait dialog until a callback arrives. On success the item list and state go to
 * RecheckSuggestAdapter. A null payload or failure code 17 shows the empty state, and any other
 * failure shows the error state. Tapping the MultiStateView repeats the request, and
 * getAcceptRecheck sends the same three values to the accept call, whose result is reported only
 * by toast.
 */
package com.sydevex.report.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.RecheckSuggestEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.R;
import com.sydevex.report.R2;
import com.sydevex.report.adapter.RecheckSuggestAdapter;
import com.sydevex.report.controller.RecheckSuggestLogic;
import com.sydevex.report.observer.RecheckSuggestObserver;

/**
 * Screen listing recheck suggestions for one report. The report id, type and child type come from
 * static fields and Intent extras set by action2RecheckSuggestActivity.
 */
public class RecheckSuggestActivity extends BaseForegroundAdActivity implements View.OnClickListener, RecheckSuggestObserver {


    @BindView(R2.id.btn_title_left)
    TextView mBack;
    @BindView(R2.id.text_title_center)
    TextView mTitleContent;
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R2.id.multiStateView)
    MultiStateView mMultiStateView;
    private RecheckSuggestAdapter mAdapter;
    /**
     * These are static, so the values from the last launch stay; onCreate overwrites them from the
     * Intent when it carries "rptId".
     */
    private static String mRptId;
    private static String mRptType;
    private static String mChildType;
    private RecheckSuggestEntity entity;


    /**
     * The three values are stored before startActivity and put in the Intent, from which onCreate
     * reads them back.
     */
    public static void action2RecheckSuggestActivity(Context context, String rptId, String rptType, String childType) {
        Intent intent = new Intent(context, RecheckSuggestActivity.class);
        RecheckSuggestActivity.mRptId = rptId;
        RecheckSuggestActivity.mRptType = rptType;
        RecheckSuggestActivity.mChildType = childType;
        intent.putExtra("rptId", rptId);
        intent.putExtra("rptType", rptType);
        intent.putExtra("childType", childType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recheck_suggest);
        ButterKnife.bind(this);

        // Extras take precedence over the static fields; a launch without "rptId" keeps whatever
        // the last action2RecheckSuggestActivity call stored.
        if (getIntent() != null && getIntent().hasExtra("rptId")) {
            mRptId = getIntent().getStringExtra("rptId");
            mRptType = getIntent().getStringExtra("rptType");
            mChildType = getIntent().getStringExtra("childType");
        }
        // The observer is added before the request so the success or failure callback finds this
        // screen registered; onDestroy removes it again.
        RecheckSuggestLogic.getInstance().addObserver(this);
        RecheckSuggestLogic.getInstance().onRecheckSuggest(mRptId, mRptType, mChildType);
        // The wait dialog opened here is closed by showEmpty, showError or showActivity, one of
        // which every suggestion callback path reaches.
        showLoading();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addObserver from onCreate so the singleton stops calling back into this
        // finished screen.
        RecheckSuggestLogic.getInstance().removeObserver(this);
    }

    private void init()  {

        mBack.setOnClickListener(this);
        mTitleContent.setText(getString(R.string.recheck_suggestion));
        // Retry path: it reissues the request with the current three static values and goes back
        // to the loading state with a wait dialog.
        mMultiStateView.setClick(new MultiStateView.MultiStateViewOnClickListener() {
            @Override
            public void click() {
                RecheckSuggestLogic.getInstance().onRecheckSuggest(mRptId, mRptType, mChildType);
                showLoading();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAdapter = new RecheckSuggestAdapter(this);
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        mRecyclerview.setItemAnimator(animator);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btn_title_left) {
            finish();
        }
    }

    public void showLoading()
    {
        // showLoading and showActivity pass the same view state 0; they differ only in opening or
        // dismissing the wait dialog.
        mMultiStateView.setViewState(0);
        HaloToast.showNewWaitDialog(RecheckSuggestActivity.this, true, "");
    }

    public void showEmpty()
    {
        mMultiStateView.setViewState(2);
        HaloToast.dismissWaitDialog();
    }

    public void showError()
    {
        mMultiStateView.setViewState(1);
        HaloToast.dismissWaitDialog();
    }

    public void showActivity()
    {
        mMultiStateView.setViewState(0);
        HaloToast.dismissWaitDialog();
    }

    public void getAcceptRecheck()
    {
        // Uses the same three values as the suggestion request; the outcome arrives through
        // OnAcceptRecheckSuccess or OnAcceptRecheckFail.
        RecheckSuggestLogic.getInstance().onAcceptRecheck(mRptId, mRptType, mChildType);
    }

    @Override
    public void OnRecheckSuggestSuccess(RecheckSuggestEntity entity) {

        // A missing entity or data is treated as empty rather than as an error, so refresh and
        // setStatus are only reached with data present.
        if(entity == null || entity.data == null)
        {
            showEmpty();
            return;
        }

        showActivity();
        // The item list and the state travel to the adapter separately, both taken from the same
        // data object.
        mAdapter.refresh(entity.data.item);
        mAdapter.setStatus(entity.data.state);
    }

    @Override
    public void OnRecheckSuggestFail(int code, String msg) {
        // 17: no data
        if(17 == code)
        {
           showEmpty();
        }
        else
        {
            showError();
        }
    }

    @Override
    public void OnAcceptRecheckFail(int code, String msg) {
        // Only a toast is shown; the list and the view state stay as they were.
        Toast.makeText(this, "接受复检生成提醒失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnAcceptRecheckSuccess(BaseEntity baseEntity) {
        Toast.makeText(this, "设置成功！请在[我的计划]中查看", Toast.LENGTH_SHORT).show();
    }

    /**
     * 百度统计页面名称
     */
    @Override
    protected String getBaiduCountPageName() {
        return "复检建议界面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
