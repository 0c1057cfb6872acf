/*
 * Shows a pull-to-refresh list of health live items and opens a detail screen for the tapped item.
 * In onCreate the activity registers as an observer of the HealthLiveLogic singleton. initialize()
 * then builds an empty adapter, attaches a prompt view as the list's empty view, shows a wait
 * dialog and sends the first request. Pull-to-refresh and taps on the prompt view send the same
 * request again. Results arrive through onRequestSuccess or onRequestFailed, which stop the
 * refresh animation, close the dialog and either fill the adapter or show a prompt.
 */
package com.vellator.lovehealth.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.HealthLiveEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.OnPromptViewClickListener;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class HealthLiveActivity extends BaseForegroundAdActivity implements OnPromptViewClickListener, HealthLiveObserver, View.OnClickListener, OnRefreshListener {

    private Context mContext;
    @BindView(R.id.live_list)
    ListView actListView;
    private HealthLiveAdapter actListAdapter;

    @BindView(R.id.btn_title_left)
    TextView btnLeft;
    @BindView(R.id.text_title_center)
    TextView titleCenter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "健康直播列表页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        ButterKnife.bind(this);
        // Registration comes before initialize() because initialize() already sends the first
        // request, and its callback has to find this activity among the observers.
        HealthLiveLogic.getInstance().addObserver(this);
        initialize();
    }

    /**
     * Starts this screen with an explicit intent on the caller's context.
     */
    public static void action2HealthLiveActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HealthLiveActivity.class);
        context.startActivity(intent);
    }

    public void initialize() {
        mContext = this;
        btnLeft.setOnClickListener(this);
        titleCenter.setText(getString(R.string.health_live));
        actListAdapter = new HealthLiveAdapter(mContext, new ArrayList<HealthLiveEntity.LiveItem>());
        actListView.setAdapter(actListAdapter);
        refreshLayout.setOnRefreshListener(this);
        actListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into the adapter's list because this ListView has
                // no header views. Adding a header would shift every position by one.
                HealthLiveEntity.LiveItem item = actListAdapter.getActList().get(position);
                // The share flag becomes true only when it equals 1, so any other value turns
                // sharing off.
                HealthLiveDetailActivity.action2HealthLiveDetailActivity(mContext, item.getLiveTitle(), item.getLiveUrl(), item.getShareFlag() == 1, item.getShareImg(), getString(R.string.from_health_app));

            }
        });

        ((ViewGroup) actListView.getParent()).addView(promptView);
        // The prompt view is placed in the list's parent and set as the empty view. The ListView
        // shows it only while the adapter has no rows, and showPromptView supplies its text.
        actListView.setEmptyView(promptView);
        this.setOnPromptViewClickListener(this);
        // The wait dialog opened here is closed by whichever callback arrives.
        HaloToast.showNewWaitDialog(this, true, "");
        this.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                this.finish();
                break;
            default:
                break;
        }
    }

    public void refresh() {
        HealthLiveLogic.getInstance().getHealthLiveList();
    }

    @Override
    public void onRequestFailed(int errorCode, String errMsg) {
        // Both callbacks end the pull-to-refresh animation, so it stops even when the request was
        // not started by a pull.
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
        }
        // 17: no data
        if (errorCode == 17) {
            // For this code the adapter is cleared, which empties the list and lets the prompt
            // become visible. Other errors leave any rows already shown in place.
            actListAdapter.clear();
            showPromptView(false, getResources().getString(R.string.temp_no_data), 1);
        } else {
            showPromptView(false, getResources().getString(R.string.req_fail_click_refresh), 2);
        }

    }

    @Override
    public void onRequestSuccess(HealthLiveEntity entity) {
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        // The adapter is refreshed before the null check, so a null data list still reaches the
        // adapter, and then the no-data prompt is shown.
        actListAdapter.refresh(entity.getData());
        if (entity.getData() == null) {
            showPromptView(false, getResources().getString(R.string.temp_no_data), 1);
        }
    }

    @Override
    public void onDestroy() {
        HealthLiveLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }


    @Override
    public void onPromptViewClick(View v) {
        // A prompt tap reuses the same request, but this time no wait dialog is opened.
        this.refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.refresh();
    }
}
