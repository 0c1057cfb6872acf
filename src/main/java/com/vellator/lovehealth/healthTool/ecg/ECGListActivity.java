/*
 * Shows the stored ECG records as a list and opens a trend screen for the tapped record. onCreate
 * inflates the layout and binds the annotated view fields through ButterKnife, then initView reads
 * every record of type "ECG" from the local database via ECGLogic. An empty result shows an
 * empty-state prompt in the content container instead of filling the RecyclerView. The title's
 * left button closes the screen and the ask button hands off to the inherited askBtnOnClicked.
 */
package com.vellator.lovehealth.healthTool.ecg;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.PromptViewUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.HistoryListAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class ECGListActivity extends BaseForegroundAdActivity implements View.OnClickListener {
    @BindView(R.id.ask_btn)
    Button ask_btn;
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.rv_ecg)
    RecyclerView rvEcg;
    @BindView(R.id.view_content)
    ViewGroup content;

    @Override
    protected String getBaiduCountPageName() {
        return "心电趋势图统计页";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_list);
        // Must follow setContentView, because binding looks the annotated views up in the inflated
        // layout; before it the fields are null and initView would fail.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    void initView() {
        final List<DownItem> mItems = ECGLogic.getInstance().getECGList();
        final HistoryListAdapter adapter = new HistoryListAdapter(this, R.layout.adapter_history_list, mItems);
        // With no records only the empty prompt is shown, and the RecyclerView gets no layout
        // manager, adapter or click listener.
        if (mItems.isEmpty()) {
            PromptViewUtil.getInstance().showEmptyView(content, this, getString(R.string.no_data));
        } else {
            rvEcg.setLayoutManager(new LinearLayoutManager(this));
            rvEcg.setAdapter(adapter);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // position indexes mItems, the same list the adapter was built from, so the ID
                    // sent to the trend route belongs to the tapped row.
                    RTCModuleTool.launchNormal(ECGListActivity.this, "/healthsign/ecg_trend", mItems.get(position).getID());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning true consumes long presses so they do nothing.
                    return true;
                }
            });
        }
        // Title and click listeners are set in both branches, so the screen can still be left when
        // there is no data.
        textTitleCenter.setText(R.string.ecg_list);
        btnTitleLeft.setOnClickListener(this);
        ask_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.ask_btn) {
            askBtnOnClicked();
        }
    }
}
