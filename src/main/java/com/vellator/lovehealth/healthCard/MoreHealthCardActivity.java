/*
 * Asks MoreHealthCardLogic for page 1 of the cards on sale, filtered by hmoId when one is given.
 * Each card is shown as one line of text through a plain ArrayAdapter. The cards list holds the
 * entities and the adapter holds their labels at the same positions, so a tapped row's position
 * indexes cards directly. The observer is added in onCreate and removed in onDestroy.
 */
package com.vellator.lovehealth.healthCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.MoreHealthCardEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthCard.controller.MoreHealthCardLogic;
import com.vellator.lovehealth.healthCard.observer.MoreHealthCardObserver;

import java.util.ArrayList;

/**
 * 更多健康卡: the cards on sale (of one service hall when hmoId is given). Tapping a card opens its
 * mall page to buy it.
 */
public class MoreHealthCardActivity extends BaseForegroundAdActivity implements MoreHealthCardObserver,
        View.OnClickListener {

    /**
     * Kept in the same order as the adapter rows; both are cleared and refilled together in the
     * success callback.
     */
    private final ArrayList<MoreHealthCardEntity.Data.Card> cards = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView noData;
    private String hmoId;

    public static void action2MoreHealthCardActivity(Context context) {
        // A null hmoId means no hall filter; it is still put as an extra and read back as null.
        action2MoreHealthCardActivity(context, null);
    }

    public static void action2MoreHealthCardActivity(Context context, String hmoId) {
        Intent intent = new Intent(context, MoreHealthCardActivity.class);
        intent.putExtra("hmoId", hmoId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_health_card);
        hmoId = getIntent().getStringExtra("hmoId");
        ((TextView) findViewById(R.id.text_title_center)).setText(getString(R.string.more_health_card_title));
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        noData = (TextView) findViewById(R.id.no_data);
        ListView listView = (ListView) findViewById(R.id.listview);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MoreHealthCardEntity.Data.Card card = cards.get(position);
                // A card without a goodsUrl ignores the tap.
                if (!TextUtils.isEmpty(card.goodsUrl)) {
                    VellatorMallWebviewActivity.actionToVellatorMallActivity(MoreHealthCardActivity.this, card.goodsUrl);
                }
            }
        });
        // The observer is registered before the request so the reply reaches this screen.
        MoreHealthCardLogic.getInstance().addObserver(this);
        // Only page 1 is requested; this screen loads no further pages.
        MoreHealthCardLogic.getInstance().getMoreHealthCardList(1, hmoId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MoreHealthCardLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener, so any click here ends the screen.
        finish();
    }

    @Override
    public void onGetMoreHealthCardListSucc(MoreHealthCardEntity entity) {
        // Both lists are cleared before refilling, which keeps positions aligned and stops a
        // repeated reply from duplicating rows.
        cards.clear();
        adapter.clear();
        if (entity.data != null && entity.data.cards != null) {
            cards.addAll(entity.data.cards);
        }
        for (MoreHealthCardEntity.Data.Card card : cards) {
            // For a card "Gold" with cycle "12 months", the label is "Gold  12 months" with two
            // spaces between. With an empty cycle, the label is just "Gold".
            adapter.add(TextUtils.isEmpty(card.serviceCycle) ? card.cardName : card.cardName + "  " + card.serviceCycle);
        }
        // The no-data view shows exactly when no cards arrived, including a reply whose data is
        // null.
        noData.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetMoreHealthCardListFail(int errorCode, String errorMsg) {
        // On failure the rows already shown stay; a message is toasted only when it is non-empty.
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "更多健康卡";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
