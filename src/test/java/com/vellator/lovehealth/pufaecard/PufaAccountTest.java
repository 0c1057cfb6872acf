package com.vellator.lovehealth.pufaecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.sydevex.baseframework.entity.OpenECardAccountData;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.pufa.ui.OpenECardSupportedBankListActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.ui.PufaRechargeActivity;
import com.vellator.lovehealth.pufaecard.ui.PufaWithdrawActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PufaAccountTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the demo user's account directly (the open flow's screens need the bank's native keyboard). */
    private static void openAccount() {
        OpenECardAccountData data = new OpenECardAccountData();
        data.thirdParty = "Pufa";
        data.eCardType = 1;
        data.realName = "张三";
        data.bankCardNum = "6222020000000001";
        data.bankNameCode = "浦发银行";
        data.password = "123456";
        assertEquals(0, ProtocolImpl.getInstance().openEcard(data).getRetcode());
    }

    /** Types the amount, confirms, and fills the six-digit password dialog. */
    private static void submit(Activity screen, String amount, String password) {
        ((EditText) screen.findViewById(R.id.et_amount)).setText(amount);
        screen.findViewById(R.id.btn_ok).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.getWindow().findViewById(R.id.et_card_pwd)).setText(password);
    }

    @Test
    public void bankListLoadsAndPickingABankStartsTheAccountInfoStep() {
        OpenECardSupportedBankListActivity banks = Robolectric.buildActivity(OpenECardSupportedBankListActivity.class).setup().get();
        ListView list = banks.findViewById(R.id.lv_bank_list);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(0);

        assertEquals("310290000013", UserCache.getInstance().getBankCode());
        assertEquals("浦发银行", UserCache.getInstance().getBankName());
        assertEquals("com.vellator.lovehealth.pufaecard.ui.OpenECardAccountInfoActivity",
                nextStarted().getComponent().getClassName());
    }

    /**
     * The password dialog is the bank's keyboard, which works only with the bank's licence for the signed app; none is
     * given, so the bank refuses every recharge and withdrawal and no result or transaction follows.
     */
    @Test
    public void rechargeAndWithdrawStopAtTheUnlicensedKeyboard() {
        openAccount();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PufaRechargeActivity.class)
                .putExtra("cardNum", "6222020000000001").putExtra("bankName", "浦发银行");
        PufaRechargeActivity recharge = Robolectric.buildActivity(PufaRechargeActivity.class, intent).setup().get();
        submit(recharge, "100", "123456");
        TestSupport.waitUntil(() -> ShadowToast.showedToast("密码错误"));
        assertTrue(!recharge.isFinishing());

        Intent withdrawIntent = new Intent(RuntimeEnvironment.getApplication(), PufaWithdrawActivity.class)
                .putExtra("cardNum", "6222020000000001");
        PufaWithdrawActivity withdraw = Robolectric.buildActivity(PufaWithdrawActivity.class, withdrawIntent).setup().get();
        // No amount: nothing is sent.
        ((EditText) withdraw.findViewById(R.id.et_amount)).setText("");
        withdraw.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        submit(withdraw, "10", "123456");
        TestSupport.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!withdraw.isFinishing());
        assertNull(nextStarted());
    }
}
