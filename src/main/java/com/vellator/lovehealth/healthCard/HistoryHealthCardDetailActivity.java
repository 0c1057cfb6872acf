/*
 * Shows one past card, chosen by the "cardId" extra of the Intent. onCreate registers this screen
 * with the shared HistoryHealthCardDetailLogic, shows a wait dialog and requests the card. On
 * success it fills the header and loads the services into an expandable list, expanding every
 * group. Group clicks are consumed, so the groups stay open. The buy button opens the card's goods
 * URL in the web view, and its row is hidden when there is no URL. onDestroy removes the observer.
 */
package com.vellator.lovehealth.healthCard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.HistoryHealthCardDetailEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthCard.adapter.HistoryHealthCardDetailAdapter;
import com.vellator.lovehealth.healthCard.controller.HistoryHealthCardDetailLogic;
import com.vellator.lovehealth.healthCard.observer.HistoryHealthCardDetailObserver;
import com.vellator.lovehealth.view.NoSlideExpandableListView;
import com.squareup.picasso.Picasso;

public class HistoryHealthCardDetailActivity extends BaseForegroundAdActivity implements HistoryHealthCardDetailObserver, View.OnClickListener {

    /**
     * Null when the Intent has no "cardId" extra; it is passed to the request as is.
     */
    private String mCardId;

    @BindView(R.id.btn_title_left)
    TextView btn_title_left;

    @BindView(R.id.health_card)
    ImageView health_card;

    @BindView(R.id.bg)
    FrameLayout bg;

    @BindView(R.id.buy_one)
    Button buy_one;

    @BindView(R.id.text_title_center)
    TextView text_title_center;

    @BindView(R.id.item_num)
    TextView item_num;

    @BindView(R.id.item_day)
    TextView item_day;

    @BindView(R.id.expiration)
    TextView expiration;

    @BindView(R.id.item_expiration)
    TextView item_expiration;

    @BindView(R.id.listview)
    NoSlideExpandableListView mNoSlideExpandableListView;

    @BindView(R.id.btn_bg)
    LinearLayout btn_bg;

    /**
     * Kept only after a reply that has a card, so the buy click can read goodsUrl.
     */
    private HistoryHealthCardDetailEntity result;

    private HistoryHealthCardDetailAdapter listViewAdapter;

    public static void action2HistoryHealthCardDetailActivity(Context context, String cardId){
        Intent intent = new Intent();
        intent.putExtra("cardId", cardId);
        intent.setClass(context, HistoryHealthCardDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_health_card_detail);
        ButterKnife.bind(this);

        HistoryHealthCardDetailLogic.getInstance().addObserver(this);

        Intent intent = getIntent();
        if(intent != null){
            mCardId = intent.getStringExtra("cardId");
        }
        init();
        HaloToast.showNewWaitDialog(this, true, getString(R.string.please_wait));
        // Sent after init, so the adapter and listeners exist before any reply fills them.
        HistoryHealthCardDetailLogic.getInstance().getHistoryHealthCardDetail(mCardId);

    }

    private void init(){
        btn_title_left.setOnClickListener(this);
        buy_one.setOnClickListener(this);

        listViewAdapter = new HistoryHealthCardDetailAdapter(this);
        mNoSlideExpandableListView.setAdapter(listViewAdapter);
        mNoSlideExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so a group can't be collapsed and all
                // services stay visible.
                return true;
            }
        });

    }

    @Override
    protected String getBaiduCountPageName() {
        return "历史健康卡详情页";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HistoryHealthCardDetailLogic.getInstance().removeObserver(this);
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    public void onGetHistoryHealthCardDetailSucc(HistoryHealthCardDetailEntity results) {
        HaloToast.dismissWaitDialog();
        if(results != null && results.data != null && results.data.card != null){
            result = results;
            // A null or empty goodsUrl hides the button row, so buy_one can be tapped only after
            // result holds a URL.
            if(TextUtils.isEmpty(results.data.card.goodsUrl)){
                btn_bg.setVisibility(View.GONE);
            }else {
                btn_bg.setVisibility(View.VISIBLE);
            }
            // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a named colour.
            bg.setBackgroundColor(Color.parseColor(results.data.card.bgColor));
            text_title_center.setText(results.data.card.cardName);
            // The count of service groups is shown inside the text: 3 services gives "共计 3 项服务".
            item_num.setText("共计 " + results.data.card.services.size() + " 项服务");
            item_day.setText(results.data.card.serviceCycle);
            item_expiration.setText(results.data.card.serviceTime);
            // The card number gets a "No." prefix: for example, "0012" is shown as "No.0012".
            expiration.setText("No." + results.data.card.cardNumber);
            Picasso.get().load(results.data.card.cardLogo).into(health_card);
            listViewAdapter.refresh(results.data.card.services);

            //默认展开
            int groupCount = listViewAdapter.getGroupCount();
            // Runs after refresh, so getGroupCount already reflects the new services.
            for (int i = 0; i < groupCount; i++) {
                mNoSlideExpandableListView.expandGroup(i);
            }

        }


    }

    @Override
    public void onGetHistoryHealthCardDetailFail(int code, String msg) {
        HaloToast.dismissWaitDialog();
        // A null or empty message shows no toast; only the dialog closes.
        if(!TextUtils.isEmpty(msg)){
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.buy_one:
                // Reachable only when btn_bg is visible, which onGetHistoryHealthCardDetailSucc
                // allows only after it has stored result with a non-empty goodsUrl.
                VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(this, result.data.card.goodsUrl);
                break;
        }
    }
}
