/*
 * Screen where the user enters a bank card number for the bank already chosen and stored in
 * UserCache, then moves on to the password-setting screen. onCreate inflates the layout, binds
 * views, wires the clicks and draws the progress image. Tapping next runs onBtnNext, which
 * validates input, writes the card number and bank code into the request data shared through the
 * OpenEcardLogic singleton, and starts the next activity with the same card type.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pf.passguard.PFPassGuardEdit;

import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.controller.OpenEcardLogic;
import com.vellator.lovehealth.view.BankCardNumEditText;

public class OpenECardBindCardActivity extends OpenECardBaseActivity implements View.OnClickListener {

    private Context mContext;
    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.text_title_center)
    TextView text_title_center;
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.et_card_id)
    BankCardNumEditText et_card_id;
    @BindView(R.id.et_card_pwd)
    PFPassGuardEdit et_card_pwd;
    @BindView(R.id.rl_job)
    RelativeLayout rl_job;
    @BindView(R.id.tv_lable_job_selected)
    TextView tv_lable_job_selected;


    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_title_left:
                finish();
                break;

            case R.id.btn_next:
                onBtnNext();
                break;

            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own toast: bank code
     * first, then card number. Spaces are stripped from the number before it is stored, e.g. "6222
     * 0200 1234" becomes "622202001234".
     */
    private void onBtnNext() {
        String bankName = UserCache.getInstance().getBankCode();

        if (checkFormatWrongBankCode(bankName)) {
            return;
        }

        if (checkIsEmpty("银行卡卡号", et_card_id.getText().toString())) {
            return;
        }

        String cardId = et_card_id.getText().toString().trim().replace(" ", "");
        OpenEcardLogic.getInstance().getRequestData().bankCardNum = cardId;
        OpenEcardLogic.getInstance().getRequestData().bankNameCode = bankName;

        OpenECardSetPwdActivity.action2OpenECardSetPwdActivity(mContext, getECardType());
    }

    private boolean checkFormatWrongBankCode(String bankName) {
        boolean isWrong = false;

        if (TextUtils.isEmpty(bankName)) {
            Toast.makeText(this, "请选择所属银行", Toast.LENGTH_SHORT).show();
            isWrong = true;
        }

        return isWrong;
    }

    private boolean checkFormatWrongPwd(String action, PFPassGuardEdit pfPassGuardEdit) {
        boolean isWrong = false;

        if (pfPassGuardEdit.length() != 6) {
            Toast.makeText(this, getString(R.string.pufa_input_ok_content, action), Toast.LENGTH_SHORT).show();
            isWrong = true;
        }

        return isWrong;
    }

    @Override
    public int getECardStep() {
        // Type 1 sits on its third of four images, any other type on its second of three.
        if (getECardType() == 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void formCheck() {

    }

    /**
     * Uses the same "eCardType" extra key the base onCreate reads, so the type carries into the
     * new screen.
     */
    public static void action2OpenECardBindCardActivity(Context context, int eCardType) {
        Intent intent = new Intent(context, OpenECardBindCardActivity.class);
        intent.putExtra("eCardType", eCardType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_ecard_bind_card);

        // Binding must follow setContentView so the views exist, and precede initView and
        // initStepUI, which dereference the bound fields; initStepUI throws if iv_status is null.
        ButterKnife.bind(this);

        mContext = this;

        initView();
        initStepUI(iv_status);
    }

    private void initView() {
        btn_title_left.setOnClickListener(this);
        text_title_center.setText(getTitleOfOpenECardTypeIIorIII());
        btn_next.setOnClickListener(this);

        // Shows the bank name cached alongside the bank code that onBtnNext validates.
        tv_lable_job_selected.setText(UserCache.getInstance().getBankName());
        tv_lable_job_selected.setTextColor(this.getResources().getColor(R.color.frame_msg));
    }

    @Override
    protected String getBaiduCountPageName() {
        return "绑定银行卡";
    }
}
