/*
 * Loads the user's service history from DoctorServiceHistoryLogic in pages of PAGE_SIZE rows and
 * shows them through DoctorServiceHistoryAdapter. Requests go out only through load, which records
 * the start index and sets a loading flag. Answers come back through the observer callbacks, which
 * replace the rows when the start index was 0 and append them otherwise. The activity registers as
 * observer in onCreate before the first load and unregisters in onDestroy.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.DoctorServiceHistoryEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.adapter.DoctorServiceHistoryAdapter;
import com.vellator.lovehealth.healthConsult.controller.DoctorServiceHistoryLogic;
import com.vellator.lovehealth.healthConsult.observer.DoctorServiceHistoryObserver;
import com.vellator.lovehealth.healthConsult.observer.OnEvulationClickListener;

import java.util.ArrayList;

/**
 * 服务历史: the doctor and service groups that served the user, page by page. Push type 13 opens
 * it. A row's evaluate button opens EvaluationActivity; a submitted rating reloads the list.
 */
public class DoctorServiceHistoryActivity extends BaseForegroundAdActivity
        implements DoctorServiceHistoryObserver, OnEvulationClickListener, View.OnClickListener {

    /**
     * Rows asked for per request; a page with fewer rows than this ends paging.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Request code for EvaluationActivity, matched again in onActivityResult.
     */
    private static final int REQUEST_EVALUATE = 10;

    private ListView listView;
    private DoctorServiceHistoryAdapter mAdapter;
    /**
     * Handed to the adapter at construction. Its size is taken as the start index of the next
     * page.
     */
    private final ArrayList<DoctorServiceHistoryEntity.Data> mItems = new ArrayList<>();

    /** Index of the first row of the page being requested; 0 reloads from the start. */
    private int mStartIndex = 0;
    /**
     * Set while a request is out, so repeated scroll events at the bottom do not send the same
     * page twice.
     */
    private boolean mLoading = false;
    /**
     * Becomes false after a short page. A failed request leaves it unchanged, so scrolling to the
     * end again asks again.
     */
    private boolean mHasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_service_history);
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_title_center)).setText("服务历史");
        listView = (ListView) findViewById(R.id.listView);
        mAdapter = new DoctorServiceHistoryAdapter(this, this, mItems);
        listView.setAdapter(mAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reaching the last row asks for the next page while the last page was full.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && mHasMore && !mLoading) {
                    // Example: with mItems holding 20 rows, this asks for the page that starts at
                    // index 20.
                    load(mItems.size());
                }
            }
        });
        // Registered before the first request so its answer reaches this activity.
        DoctorServiceHistoryLogic.getInstance().addObserver(this);
        load(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DoctorServiceHistoryLogic.getInstance().removeObserver(this);
    }

    private void load(int startIndex) {
        mLoading = true;
        // Remembered so the reply can tell a reload (0) from a next page. Only the latest request
        // is remembered.
        mStartIndex = startIndex;
        DoctorServiceHistoryLogic.getInstance().getDoctorServiceHistory(startIndex, PAGE_SIZE);
    }

    @Override
    public void onGetDoctorServiceHistorySucc(DoctorServiceHistoryEntity entity) {
        mLoading = false;
        ArrayList<DoctorServiceHistoryEntity.Data> page = new ArrayList<>();
        // Null data counts as an empty page: it ends paging and, on a reload, empties the list.
        if (null != entity.data) {
            page.addAll(entity.data);
        }
        // Example: 20 rows means more may follow; 7 rows means this was the last page.
        mHasMore = page.size() >= PAGE_SIZE;
        if (mStartIndex == 0) {
            mAdapter.refresh(page);
        } else {
            mAdapter.add(page);
        }
    }

    @Override
    public void onGetDoctorServiceHistoryFail(int failCode, String failMsg) {
        // Only the loading flag is cleared; the rows stay as they were, and an empty message shows
        // no toast.
        mLoading = false;
        if (!TextUtils.isEmpty(failMsg)) {
            Toast.makeText(this, failMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEvaluateClick(int position) {
        DoctorServiceHistoryEntity.Data item = mAdapter.getItem(position);
        Intent intent = new Intent(this, EvaluationActivity.class);
        // groupId arrives as text; text that is not a number is sent as group 0.
        try {
            intent.putExtra("groupId", Integer.parseInt(item.groupId));
        } catch (NumberFormatException e) {
            intent.putExtra("groupId", 0);
        }
        startActivityForResult(intent, REQUEST_EVALUATE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EvaluationActivity answers 20 once the rating was sent; the rows then show it.
        if (requestCode == REQUEST_EVALUATE && resultCode == 20) {
            // Paging starts over from index 0 and the reply replaces all rows.
            load(0);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "服务历史界面";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
