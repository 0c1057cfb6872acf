/*
 * Loads the user's cards through HistoryHealthCardLogic, builds one tab per card, then asks
 * HealthCardLogic for the selected card's detail. That detail fills the header and an expandable
 * list of services. Both singletons report back through this screen's observer callbacks, which
 * are registered in onCreate and removed in onDestroy. loadCards runs on creation and again from
 * onNewIntent, which re-reads tabSelection so a reused screen can switch to another card. Group
 * and child taps hand the current detail, or the adapter's entries, to HealthCardLogic.
 */
package com.vellator.lovehealth.healthCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.HealthCardEntity;
import com.sydevex.baseframework.entity.HistoryHealthCardEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthCard.controller.HistoryHealthCardLogic;
import com.vellator.lovehealth.healthCard.observer.HistoryHealthCardObserver;
import com.vellator.lovehealth.main.adapter.HealthCardAdapter;
import com.vellator.lovehealth.main.controller.HealthCardLogic;
import com.vellator.lovehealth.main.observer.HealthCardObserver;

import java.util.ArrayList;

/**
 * 我的健康卡: a tab per card the user holds, and the services of the selected card. The tab to
 * select comes as tabSelection (a cardId, e.g. from a web page's backHealthCard); an empty or
 * unknown one selects the first card. Without a card the screen offers activation and buying.
 * The selected card's services come from HealthCardLogic, which also decides where a tap on a
 * service (or on one of its items) leads.
 */
public class HealthCardActivity extends BaseForegroundAdActivity implements View.OnClickListener,
        HistoryHealthCardObserver, HealthCardObserver {

    /**
     * Intent extra key holding the cardId of the tab to open.
     */
    public static final String EXTRA_TAB_SELECTION = "tabSelection";

    private TextView btnTitleLeft;
    private TextView textTitleCenter;
    private TextView btnTitleRight;
    private LinearLayout llCardTabs;
    private LinearLayout llCardInfo;
    private TextView tvCardName;
    private TextView tvCardNumber;
    private TextView tvCardTime;
    private ExpandableListView listView;
    private LinearLayout noData;
    private TextView btnActivation;
    private TextView btnMoreCard;

    private HealthCardAdapter adapter;
    /**
     * Set only by onGetHealthCardSucc; the group click listener reads its services, id and
     * expiration status.
     */
    private HealthCardEntity.Data.Card selectedCard;
    /**
     * Rows of the latest history reply; it is cleared and refilled on each reply and is never
     * null.
     */
    private final ArrayList<HistoryHealthCardEntity.Data.Card> cards = new ArrayList<>();
    /**
     * The card id the caller asked for; it may be null or empty.
     */
    private String tabSelection;
    /**
     * Set as soon as a tab is chosen, before its detail arrives. So getSelectedCardId may name a
     * card whose details are still loading.
     */
    private String selectedCardId;

    public static void action2HealthCardActivity(Context context, String tabSelection) {
        Intent intent = new Intent(context, HealthCardActivity.class);
        intent.putExtra(EXTRA_TAB_SELECTION, tabSelection);
        // Coming back from a card page reuses the open card screen instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Added only for a non-Activity context, which needs a new task to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_card);
        btnTitleLeft = (TextView) findViewById(R.id.btn_title_left);
        textTitleCenter = (TextView) findViewById(R.id.text_title_center);
        btnTitleRight = (TextView) findViewById(R.id.btn_title_right);
        llCardTabs = (LinearLayout) findViewById(R.id.ll_card_tabs);
        llCardInfo = (LinearLayout) findViewById(R.id.ll_card_info);
        tvCardName = (TextView) findViewById(R.id.tv_card_name);
        tvCardNumber = (TextView) findViewById(R.id.tv_card_number);
        tvCardTime = (TextView) findViewById(R.id.tv_card_time);
        listView = (ExpandableListView) findViewById(R.id.listview);
        noData = (LinearLayout) findViewById(R.id.no_data);
        btnActivation = (TextView) findViewById(R.id.btn_card_activation);
        btnMoreCard = (TextView) findViewById(R.id.more_card);
        // Both observers are registered before loadCards runs at the end of onCreate, so the first
        // replies reach this screen.
        HistoryHealthCardLogic.getInstance().addObserver(this);
        HealthCardLogic.getInstance().addObserver(this);
        tabSelection = getIntent().getStringExtra(EXTRA_TAB_SELECTION);

        textTitleCenter.setText(getString(R.string.health_card_title));
        btnTitleRight.setText(getString(R.string.activate_card));
        btnTitleLeft.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        btnActivation.setOnClickListener(this);
        btnMoreCard.setOnClickListener(this);
        adapter = new HealthCardAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap, so the list does not collapse or expand the
                // group on its own; the tap goes to HealthCardLogic instead.
                HealthCardLogic.getInstance().setOnItemClick(HealthCardActivity.this, selectedCard.services,
                        groupPosition, selectedCard.cardId, selectedCard.expirationTimeStatus);
                return true;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Passes the tapped item, its position within the group and the group's service,
                // all read from the adapter.
                HealthCardLogic.getInstance().setOnChildItemClick(adapter.getChild(groupPosition, childPosition),
                        childPosition, adapter.getGroup(groupPosition));
                return true;
            }
        });
        loadCards();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras; tabSelection is also read
        // directly so loadCards can use it.
        setIntent(intent);
        tabSelection = intent.getStringExtra(EXTRA_TAB_SELECTION);
        loadCards();
    }

    private void loadCards() {
        // The wait dialog is dismissed in both history callbacks, whether the request succeeds or
        // fails.
        HaloToast.showNewWaitDialog(this, true, getString(R.string.please_wait));
        HistoryHealthCardLogic.getInstance().getHistoryHealthCard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HistoryHealthCardLogic.getInstance().removeObserver(this);
        HealthCardLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.btn_title_right || id == R.id.btn_card_activation) {
            HealthCardActivationActivity.action2HealthCardActivationActivity(this);
        } else if (id == R.id.more_card) {
            MoreHealthCardActivity.action2MoreHealthCardActivity(this);
        }
    }

    @Override
    public void onGetHistoryHealthCardSucc(HistoryHealthCardEntity entity) {
        HaloToast.dismissWaitDialog();
        // Clearing first keeps repeated loads from duplicating cards. Null data or a null list
        // leaves it empty and shows the no-data view.
        cards.clear();
        if (entity.data != null && entity.data.cards != null) {
            cards.addAll(entity.data.cards);
        }
        // The old tabs are removed so the rebuilt row matches cards exactly.
        llCardTabs.removeAllViews();
        if (cards.isEmpty()) {
            noData.setVisibility(View.VISIBLE);
            llCardInfo.setVisibility(View.GONE);
            return;
        }
        noData.setVisibility(View.GONE);
        llCardInfo.setVisibility(View.VISIBLE);
        // The first card is the default, and the loop replaces it on a match. For example, with
        // cards A, B, C and tabSelection "B", B is selected; with "X", null or "", A is selected.
        String select = cards.get(0).cardId;
        for (final HistoryHealthCardEntity.Data.Card card : cards) {
            if (!TextUtils.isEmpty(tabSelection) && tabSelection.equals(card.cardId)) {
                select = card.cardId;
            }
            TextView tab = new TextView(this);
            tab.setText(card.cardName);
            // The tag holds the cardId so selectCard can find this tab by comparing tags.
            tab.setTag(card.cardId);
            // These padding values are raw pixels, not dp.
            tab.setPadding(24, 16, 24, 16);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCard(card.cardId);
                }
            });
            llCardTabs.addView(tab);
        }
        // Marks the chosen tab and requests that card's detail.
        selectCard(select);
    }

    @Override
    public void onGetHistoryHealthCardFail(int errorCode, String errorMsg) {
        HaloToast.dismissWaitDialog();
        // An empty error message shows no toast, but the dialog is still dismissed.
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    private void selectCard(String cardId) {
        selectedCardId = cardId;
        for (int i = 0; i < llCardTabs.getChildCount(); i++) {
            View tab = llCardTabs.getChildAt(i);
            // Only tabs whose tag equals cardId are selected; a null cardId deselects them all.
            tab.setSelected(cardId != null && cardId.equals(tab.getTag()));
        }
        // The reply arrives in onGetHealthCardSucc or onGetHealthCardFail and is not checked
        // against selectedCardId. So when several taps send requests, the last reply to arrive is
        // the one shown.
        HealthCardLogic.getInstance().getHealthCardInfo(cardId);
    }

    public String getSelectedCardId() {
        return selectedCardId;
    }

    @Override
    public void onGetHealthCardSucc(HealthCardEntity entity) {
        // A reply without a card leaves the previous card's header and list as they were.
        if (entity.data.card == null) {
            return;
        }
        HealthCardEntity.Data.Card card = entity.data.card;
        selectedCard = card;
        tvCardName.setText(card.cardName);
        // A null number shows an empty text; "123" is shown as "No.123".
        tvCardNumber.setText(card.cardNumber == null ? "" : "No." + card.cardNumber);
        tvCardTime.setText(card.serviceTime);
        adapter.refresh(card.services, card.expirationTimeStatus);
        // Every group is opened after each refresh; since group taps are consumed, the groups stay
        // open.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public void onGetHealthCardFail(int errorCode, String errorMsg) {
        // On failure the previous card stays on screen; a message is toasted only when it is
        // non-empty.
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "我的健康卡";
    }

    @Override
    protected boolean showForegroundAd() {
        // No foreground ad on this screen.
        return false;
    }
}
