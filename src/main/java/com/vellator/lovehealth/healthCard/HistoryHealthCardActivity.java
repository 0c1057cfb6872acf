/*
 * Lists the user's past health cards. onCreate registers this screen as an observer of the shared
 * HistoryHealthCardLogic, shows a wait dialog and asks for the list. The logic answers through the
 * success or the fail callback, and both close the dialog. On success with at least one card, the
 * list is shown and the response is kept for taps; otherwise the empty view is shown. Tapping a
 * card opens its detail page by cardId, and onDestroy removes the observer.
 */
package com.vellator.lovehealth.healthCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.HistoryHealthCardEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthCard.adapter.HistoryHealthCardAdapter;
import com.vellator.lovehealth.healthCard.controller.HistoryHealthCardLogic;
import com.vellator.lovehealth.healthCard.observer.HistoryHealthCardObserver;

public class HistoryHealthCardActivity extends BaseForegroundAdActivity implements HistoryHealthCardObserver, BaseRecyclerViewAdapter.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.no_data)
    LinearLayout mNoData;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;

    @BindView(R.id.text_title_center)
    TextView textTitleCenter;

    private HistoryHealthCardAdapter historyHealthCardAdapter;

    /**
     * Last response that had cards. onItemClick reads card ids from it by position, in the same
     * order that was given to the adapter.
     */
    private HistoryHealthCardEntity result;


    public static void action2HistoryHealthCardActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context, HistoryHealthCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_health_card);
        ButterKnife.bind(this);

        // Registered before the request is sent, so that the reply reaches this screen.
        HistoryHealthCardLogic.getInstance().addObserver(this);
        HaloToast.showNewWaitDialog(this, true, getString(R.string.please_wait));
        HistoryHealthCardLogic.getInstance().getHistoryHealthCard();

        init();
    }


    private void init(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        historyHealthCardAdapter = new HistoryHealthCardAdapter(this);


        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(historyHealthCardAdapter);
        historyHealthCardAdapter.setOnItemClickListener(this);

        btnTitleLeft.setOnClickListener(this);
        textTitleCenter.setText("历史健康卡");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the singleton stops calling back into a destroyed screen.
        HistoryHealthCardLogic.getInstance().removeObserver(this);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "历史健康卡界面";
    }

    @Override
    protected boolean showForegroundAd() {
        // Turns off the foreground ad for this screen.
        return false;
    }

    @Override
    public void onGetHistoryHealthCardSucc(HistoryHealthCardEntity results) {
        HaloToast.dismissWaitDialog();
        // Every link down to a non-empty cards list must be present. For example, a reply whose
        // cards list is empty shows the empty view and leaves result and the adapter unchanged.
        if(results != null && results.data != null && results.data.cards != null && results.data.cards.size() > 0){
            mNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            result = results;
            historyHealthCardAdapter.refresh(results.data.cards);
        }else {
            mNoData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onGetHistoryHealthCardFail(int errorCode, String msg) {
        HaloToast.dismissWaitDialog();
        // A null or empty message shows no toast; only the dialog closes.
        if(!TextUtils.isEmpty(msg)){
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        HistoryHealthCardDetailActivity.action2HistoryHealthCardDetailActivity(this, result.data.cards.get(position).cardId);
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener, so every click here closes the screen.
        finish();
    }
}
