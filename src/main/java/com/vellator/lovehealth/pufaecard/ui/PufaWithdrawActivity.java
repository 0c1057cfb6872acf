/*
 * Withdrawal screen built entirely on PufaRechargeActivity; it changes only the operation type,
 * the title and the statistics page name.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.content.Context;
import android.content.Intent;

import com.vellator.lovehealth.R;

/**
 * Withdraw from the e-account to the bound bank card; the same steps as a recharge, operation 2.
 */
public class PufaWithdrawActivity extends PufaRechargeActivity {

    public static void action2PufaWithdrawActivity(Context context, String cardNum, String bankName, String bankIcon) {
        Intent intent = new Intent(context, PufaWithdrawActivity.class);
        // putCard from PufaRechargeActivity puts the card's number, bank name and icon into the
        // intent.
        putCard(intent, cardNum, bankName, bankIcon);
        context.startActivity(intent);
    }

    @Override
    protected int getOperateType() {
        // Replaces the recharge operation type with TYPE_WITHDRAW.
        return PufaOperateResultActivity.TYPE_WITHDRAW;
    }

    @Override
    protected int getTitleRes() {
        return R.string.pufa_withdraw_title;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "电子账户提现";
    }
}
