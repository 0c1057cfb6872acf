/*
 * Result screen filled only from intent extras: the type chooses the title, the amount and tip are
 * shown as given, and an optional serialized promotion adds a gift line. Both buttons call finish,
 * which posts OperateFinishEvent before closing, so the account screens reload after the result
 * has been seen.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sydevex.baseframework.entity.MyECardInfoEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.eventbusevent.OperateFinishEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Result of an e-account operation (1 recharge, 2 withdraw, 3 payment for a welfare gift): the
 * amount, a tip and, for a payment, the chosen welfare. Done tells the account screens to refresh.
 */
public class PufaOperateResultActivity extends BaseForegroundAdActivity implements View.OnClickListener {
    /**
     * These values are also the operate types sent by the recharge screen, whose getOperateType
     * returns TYPE_RECHARGE.
     */
    public static final int TYPE_RECHARGE = 1;
    public static final int TYPE_WITHDRAW = 2;
    public static final int TYPE_PAY = 3;

    /**
     * Pass a null promotion to hide the gift line; the recharge screen does this.
     */
    public static void action2PufaRechargeResultActivity(Context context, int type, String amount, String tip,
                                                          MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion promotion) {
        Intent intent = new Intent(context, PufaOperateResultActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("amount", amount);
        intent.putExtra("tip", tip);
        intent.putExtra("promotion", promotion);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pufa_operate_result);
        Intent intent = getIntent();
        // A missing type counts as a recharge; any type other than 1 or 2 gets the payment title.
        int type = intent.getIntExtra("type", TYPE_RECHARGE);
        MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion promotion =
                (MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion) intent.getSerializableExtra("promotion");

        ((TextView) findViewById(R.id.text_title_center)).setText(type == TYPE_RECHARGE ? R.string.pufa_result_recharge
                : type == TYPE_WITHDRAW ? R.string.pufa_result_withdraw : R.string.pufa_result_pay);
        ((TextView) findViewById(R.id.tv_result_amount)).setText(intent.getStringExtra("amount"));
        ((TextView) findViewById(R.id.tv_result_tip)).setText(intent.getStringExtra("tip"));
        TextView tv_result_gift = findViewById(R.id.tv_result_gift);
        // The gift line appears only when a promotion came in, and it shows that promotion's
        // description.
        if (promotion != null) {
            tv_result_gift.setText(promotion.promotionDesc);
            tv_result_gift.setVisibility(View.VISIBLE);
        } else {
            tv_result_gift.setVisibility(View.GONE);
        }
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        Button btn_done = findViewById(R.id.btn_done);
        btn_done.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back and done buttons both end here.
        finish();
    }

    /**
     * Overridden so the refresh event is posted on every call to finish, whoever makes it.
     */
    @Override
    public void finish() {
        // The account screen reloads its balance and transactions.
        EventBus.getDefault().post(new OperateFinishEvent());
        super.finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        // Page name for the base class's statistics hook.
        return "电子账户操作结果";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
