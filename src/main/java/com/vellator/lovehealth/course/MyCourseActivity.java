/*
 * Lists the courses the user has studied, page by page, in a pull-to-refresh list. Requests go
 * through MyCourseLogic, and results return through the observer callbacks registered in onCreate.
 * mPageNo tracks the page last asked for and mPageCount the total pages reported by the server. A
 * response for page 1 replaces the list, later pages append to it, and a failed load-more steps
 * mPageNo back.
 */
package com.vellator.lovehealth.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sydevex.baseframework.entity.MyCourseEntity;
import com.sydevex.baseframework.util.ToastUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.PromptViewUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.course.adapter.MyCourseAdapter;
import com.vellator.lovehealth.course.controller.MyCourseLogic;
import com.vellator.lovehealth.course.observer.MyCourseObserver;
import com.vellator.lovehealth.databinding.ActivityMyCourseBinding;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyCourseActivity extends BaseForegroundAdActivity implements
        MyCourseObserver, OnRefreshLoadMoreListener, View.OnClickListener {

    private ActivityMyCourseBinding binding;
    /**
     * Page last requested, starting at 1.
     */
    private int mPageNo = 1;
    /**
     * Total pages from the last non-empty response. It is 0 until one arrives, so before then
     * load-more stops at once.
     */
    private int mPageCount;
    /**
     * The same list is handed to the adapter, and each change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<MyCourseEntity.Data.Items> mItems;


    @Override
    protected String getBaiduCountPageName() {
        return getString(R.string.my_course);
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(MyCourseActivity.this, R.layout.activity_my_course);
        initView();
        MyCourseLogic.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        MyCourseLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    private void initView() {
        final TextView tvBack = (TextView) findViewById(R.id.btn_title_left);
        final TextView tvTitle = (TextView) findViewById(R.id.text_title_center);

        tvBack.setOnClickListener(this);
        tvTitle.setText(R.string.my_course);

        binding.refreshLayout.setOnRefreshLoadMoreListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mItems = new ArrayList<>();
        final MyCourseAdapter mAdapter = new MyCourseAdapter(this, R.layout.adapter_my_course, mItems);
        binding.recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load happens here, not in onCreate, and the list is reloaded from page 1 on
        // every resume.
        mPageNo = 1;
        getMyLesson();
    }

    private void getMyLesson() {
        MyCourseLogic.getInstance().getMyCourse(mPageNo);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: on page 3 of 3, load-more just ends the spinner without making a request.
        if (mPageNo >= mPageCount) {
            binding.refreshLayout.finishLoadMore();
            return;
        }
        // Incremented before the request; OnMyCourseFail undoes it if the request fails.
        mPageNo++;
        getMyLesson();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPageNo = 1;
        getMyLesson();
    }

    @Override
    public void OnMyCourseSuccess(MyCourseEntity courseEntity) {
        // Both spinners are stopped, whichever action started the request.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        final MyCourseEntity.Data data = courseEntity.data;
        // An empty or missing page shows the empty view and returns without touching mItems or
        // mPageCount, even for pages after the first.
        if (data == null || data.items == null || data.items.size() == 0) {
            PromptViewUtil.getInstance().showEmptyView(
                    binding.llContent,
                    MyCourseActivity.this,
                    "暂未学习课程"
            );
            return;
        }
        mPageCount = data.pageCount;
        // Page 1 clears old items first, so refresh and resume replace the list instead of adding
        // duplicates.
        if (data.pageNo == 1) {
            mItems.clear();
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        }
        mItems.addAll(data.items);
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void OnMyCourseFail(int resultCode, String msg) {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        // Steps back so the next load-more asks for the same page again; page 1 is never
        // decremented.
        if (mPageNo > 1) {
            mPageNo--;
        }
        // A toast is shown only when the failure carries a message.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }
}
