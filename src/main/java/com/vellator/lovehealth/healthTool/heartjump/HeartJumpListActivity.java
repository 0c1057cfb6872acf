/*
 * Shows the stored heart-rate records as a history list and opens the trend and statistics screen
 * for a tapped record. mItems is the adapter's backing list. refreshData refills it in place from
 * HeartJumpLogic, notifies the adapter, and then either shows an empty-state view in the content
 * container or clears it. The list is loaded in onCreate and reloaded on every onResume.
 */
package com.vellator.lovehealth.healthTool.heartjump;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.PromptViewUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.HistoryListAdapter;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class HeartJumpListActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    /**
     * Passed to the adapter by reference, so it is cleared and refilled rather than replaced.
     */
    private final List<DownItem> mItems = new ArrayList<>();

    private ViewGroup content;

    private HistoryListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_list);
        TextView tv = findViewById(R.id.btn_title_left);
        tv.setOnClickListener(this);
        tv = findViewById(R.id.text_title_center);
        tv.setText(R.string.heartjump);
        final Button askBtn = findViewById(R.id.ask_btn);
        content = findViewById(R.id.view_content);
        askBtn.setOnClickListener(this);

        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HistoryListAdapter(this, R.layout.adapter_history_list, mItems);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes mItems directly, which relies on the adapter being backed
                // by this same list. The tapped record is converted to a SignEntity and passed
                // along with its time.
                SignEntity signValue = HealthToolUtil.getValueEntity(mItems.get(position));
                HeartJumpTrendAndStaticsActivity.action2HRTrendActivity(view.getContext(), signValue, mItems.get(position).getTime(), false);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        refreshData();
    }

    private void refreshData() {
        mItems.clear();
        mItems.addAll(HeartJumpLogic.getInstance().getItems());
        // With no records the empty view is shown; with records it is taken away.
        mAdapter.notifyDataSetChanged();
        if (mItems.isEmpty()) {
            PromptViewUtil.getInstance().showEmptyView(content, this, getString(R.string.no_data));
        } else {
            content.removeAllViews();
        }
    }

    @Override
    public void onResume() {
        // Reloads from the database on each return, so records changed while this screen was
        // hidden appear. The reload runs before super.onResume.
        refreshData();
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        // Clicks on any other view id do nothing.
        switch (v.getId()) {
            case R.id.btn_title_left:
                this.finish();
                break;

            case R.id.ask_btn:
                askBtnOnClicked();
                break;
        }

    }

    @Override
    public String getBaiduCountPageName() {
        return "心率列表";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
