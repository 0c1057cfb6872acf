/*
 * Recharge screen whose hooks, getOperateType and getTitleRes, drive the title, the operate type
 * sent, the result sign and the success tip. The card arrives as three extras written by putCard.
 * A valid amount opens the password dialog. A full password starts the wait dialog, registers the
 * screen as observer and calls ECardOperateLogic.eCardOperate. On success the result screen opens
 * with the signed amount and this screen closes; on failure the message is shown and the screen
 * stays.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydevex.baseframework.controller.ECardOperateLogic;
import com.sydevex.baseframework.entity.ECardOperateEntity;
import com.sydevex.baseframework.observer.ECardOperateObserver;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogInputPwdInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;

/**
 * Recharge the e-account from the bound bank card: type an amount, confirm with the six-digit
 * password, then the result screen shows the amount moved.
 */
public class PufaRechargeActivity extends BaseForegroundAdActivity implements View.OnClickListener, ECardOperateObserver {
    /**
     * The card number read from the extras, sent with every operate request and shown only by its
     * tail.
     */
    protected String cardNum;
    protected EditText et_amount;

    public static void action2PufaRechargeActivity(Context context, String cardNum, String bankName, String bankIcon) {
        Intent intent = new Intent(context, PufaRechargeActivity.class);
        putCard(intent, cardNum, bankName, bankIcon);
        context.startActivity(intent);
    }

    /**
     * Writes the three card extras that onCreate reads back; package-private for use within this
     * package.
     */
    static void putCard(Intent intent, String cardNum, String bankName, String bankIcon) {
        intent.putExtra("cardNum", cardNum);
        intent.putExtra("bankName", bankName);
        intent.putExtra("bankIcon", bankIcon);
    }

    /** ECardOperate type: 1 recharge. */
    protected int getOperateType() {
        // Overriding this changes the type sent, the result title and the sign: only TYPE_RECHARGE
        // gets a plus.
        return PufaOperateResultActivity.TYPE_RECHARGE;
    }

    /**
     * Title of this screen, also used in the default success tip.
     */
    protected int getTitleRes() {
        return R.string.pufa_recharge_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pufa_recharge);
        cardNum = getIntent().getStringExtra("cardNum");
        ((TextView) findViewById(R.id.text_title_center)).setText(getTitleRes());
        ((TextView) findViewById(R.id.tv_bank_name)).setText(getIntent().getStringExtra("bankName"));
        // Only the last four digits of the bank card are shown.
        String tail = cardNum != null && cardNum.length() > 4 ? cardNum.substring(cardNum.length() - 4) : cardNum;
        ((TextView) findViewById(R.id.tv_card_num)).setText(getString(R.string.pufa_card_tail, tail));
        // Universal Image Loader loads the bank icon from the bankIcon extra.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("bankIcon"), (ImageView) findViewById(R.id.iv_bank_icon));
        et_amount = findViewById(R.id.et_amount);
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_left) {
            finish();
        } else if (v.getId() == R.id.btn_ok) {
            // The trimmed text is both checked and sent, so surrounding spaces never reach the
            // request.
            final String amount = et_amount.getText().toString().trim();
            if (!isValidAmount(amount)) {
                Toast.makeText(this, getString(R.string.pufa_input_content, getString(R.string.pufa_amount)), Toast.LENGTH_SHORT).show();
                return;
            }
            // The request starts only after the dialog reports a full password; the final amount
            // is captured for that callback.
            HaloToast.showInputPwd(this, new DialogInputPwdInterface() {
                @Override
                public void onPwdFillFullListener(AlertDialog dialog, String secret) {
                    dialog.dismiss();
                    HaloToast.showNewWaitDialog(PufaRechargeActivity.this, false, getString(R.string.wait_a_min));
                    // The observer is added before the call so a result coming straight back still
                    // arrives here.
                    ECardOperateLogic.getInstance().addObserver(PufaRechargeActivity.this);
                    // The first argument is a fixed channel string and the last one is empty; the
                    // amount goes out as the typed string.
                    ECardOperateLogic.getInstance().eCardOperate("Pufa", getOperateType(), cardNum, secret, amount, "");
                }
            });
        }
    }

    /** A positive amount of at most two decimals. */
    private boolean isValidAmount(String amount) {
        // For example, 12, 12.5 and 0.01 pass the pattern, while 12.345, .5, -3 and 1e3 do not; 0
        // and 0.00 pass the pattern but fail the check below.
        if (TextUtils.isEmpty(amount) || !amount.matches("\\d+(\\.\\d{1,2})?")) {
            return false;
        }
        return Double.parseDouble(amount) > 0;
    }

    @Override
    public void onECardOperateSucc(ECardOperateEntity entity) {
        HaloToast.dismissWaitDialog();
        ECardOperateLogic.getInstance().removeObserver(this);
        // A recharge shows +, and any other type shows -.
        String sign = getOperateType() == PufaOperateResultActivity.TYPE_RECHARGE ? "+" : "-";
        // Status 2 gets the second pay-result tip; any other status or missing data gets "<title>
        // done". Without data the amount text is the sign alone.
        String tip = entity.data != null && entity.data.status == 2 ? getString(R.string.pufa_account_pay_result_tip2)
                : getString(R.string.pufa_input_ok_content, getString(getTitleRes()));
        PufaOperateResultActivity.action2PufaRechargeResultActivity(this, getOperateType(),
                sign + (entity.data != null ? entity.data.amount : ""), tip, null);
        // Finishing here means back from the result screen does not return to this form.
        finish();
    }

    @Override
    public void onECardOperateFail(int retCode, String msg) {
        HaloToast.dismissWaitDialog();
        ECardOperateLogic.getInstance().removeObserver(this);
        // On failure the screen stays with the amount filled, and an empty message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Covers leaving the screen while a request is still pending.
        ECardOperateLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "电子账户充值";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
