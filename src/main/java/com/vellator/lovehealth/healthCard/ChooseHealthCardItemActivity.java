/*
 * Shows a small sheet of three buttons bound by ButterKnife. Activation opens card activation,
 * more opens the cards on sale, and close just ends the sheet. Every tap finishes this screen
 * after any navigation, so going back from the opened screen skips the sheet.
 */
package com.vellator.lovehealth.healthCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

/**
 * Choice sheet for a user without a card: activate a card by its code, or see the cards on sale.
 */
public class ChooseHealthCardItemActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.close)
    TextView close;
    @BindView(R.id.activation_card)
    TextView activation_card;
    @BindView(R.id.more_card)
    TextView more_card;

    public static void action2ChooseHealthCardItemActivity(Context context) {
        context.startActivity(new Intent(context, ChooseHealthCardItemActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_health_card_item);
        // The bind must come after setContentView, because the views are looked up in the inflated
        // layout; before it the fields are null.
        ButterKnife.bind(this);
        close.setOnClickListener(this);
        activation_card.setOnClickListener(this);
        more_card.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activation_card) {
            HealthCardActivationActivity.action2HealthCardActivationActivity(this);
        } else if (id == R.id.more_card) {
            MoreHealthCardActivity.action2MoreHealthCardActivity(this);
        }
        // This runs for every click, close included, so the sheet never stays beneath the screen
        // it opened.
        finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "选择健康卡";
    }

    @Override
    protected boolean showForegroundAd() {
        // No foreground ad on this sheet.
        return false;
    }
}
