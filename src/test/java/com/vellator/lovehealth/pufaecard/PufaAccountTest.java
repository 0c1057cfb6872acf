/*
 * Exercises the e-account screens against the test backend with the demo user signed in: picking a
 * bank from the list, recharge and withdrawal up to the bank's password dialog, and resending a
 * verification code after a gift is chosen. Each screen is built from an intent, driven by clicks
 * on its views, and asynchronous results are awaited with TestSupport.waitUntil before asserting.
 * Activity starts are read one at a time from the shadow application's queue through nextStarted.
 * The resend test swaps the verification code logic in the Singlton registry, so its requests are
 * recorded and answered at once.
 */
package com.vellator.lovehealth.pufaecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.xutil.Singlton;

import com.sydevex.baseframework.entity.MyECardInfoEntity;
import com.sydevex.baseframework.entity.OpenECardAccountData;
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeEntity;
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeRequestData;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.pufa.ui.OpenECardSupportedBankListActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.controller.ThirdPartyVerificationCodeLogic;
import com.vellator.lovehealth.pufaecard.observer.ThirdPartyVerificationCodeObserver;
import com.vellator.lovehealth.pufaecard.ui.GiftSelectActivity;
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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import android.app.AlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PufaAccountTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one begins with the backend prepared and the demo user
        // signed in.
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /**
     * Takes the next recorded activity start off the shadow application's queue, or null when
     * nothing was started since the last call.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the demo user's account directly (the open flow's screens need the bank's native keyboard). */
    private static void openAccount() {
        // The account is opened through the protocol directly; the assert on return code 0 makes a
        // failed open stop the test here rather than surface later as a confusing screen result.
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
        // OK has to show the password dialog for getLatestAlertDialog to return it; the password
        // is only typed into the dialog, and callers then wait for the toast that follows.
        screen.findViewById(R.id.btn_ok).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.getWindow().findViewById(R.id.et_card_pwd)).setText(password);
    }

    @Test
    public void bankListLoadsAndPickingABankStartsTheAccountInfoStep() {
        // The bank list fills asynchronously, so the test waits for both entries before clicking
        // the first one.
        OpenECardSupportedBankListActivity banks = Robolectric.buildActivity(OpenECardSupportedBankListActivity.class).setup().get();
        ListView list = banks.findViewById(R.id.lv_bank_list);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(0);

        // Picking an entry stores that bank's code and name in UserCache as well as starting the
        // account info step.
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
        // The account must exist before the recharge screen is built, since the screen works on
        // that card.
        openAccount();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PufaRechargeActivity.class)
                .putExtra("cardNum", "6222020000000001").putExtra("bankName", "浦发银行");
        PufaRechargeActivity recharge = Robolectric.buildActivity(PufaRechargeActivity.class, intent).setup().get();
        submit(recharge, "100", "123456");
        // The bank rejects the password, so the screen shows the error toast and stays open
        // instead of finishing.
        TestSupport.waitUntil(() -> ShadowToast.showedToast("密码错误"));
        assertTrue(!recharge.isFinishing());

        Intent withdrawIntent = new Intent(RuntimeEnvironment.getApplication(), PufaWithdrawActivity.class)
                .putExtra("cardNum", "6222020000000001");
        PufaWithdrawActivity withdraw = Robolectric.buildActivity(PufaWithdrawActivity.class, withdrawIntent).setup().get();
        // No amount: nothing is sent.
        ((EditText) withdraw.findViewById(R.id.et_amount)).setText("");
        // The empty-amount check is synchronous: the toast is read right after the click, with no
        // wait.
        withdraw.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        submit(withdraw, "10", "123456");
        // showedToast would already be true from the recharge above, so the latest toast is
        // compared instead; it is still "请输入金额" at this point and changes only when a new error
        // arrives.
        TestSupport.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!withdraw.isFinishing());
        // Neither refusal started a result screen.
        assertNull(nextStarted());
    }

    /**
     * A gift chosen, then the code resent from the code dialog: the resend asks for the same gift as the first request.
     * The backend stand-in has no bank code command, so here the code logic answers each request with a transaction
     * that needs a code.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void resentCodeKeepsTheChosenGift() throws Exception {
        // Every request the logic receives is kept here, so the resend can be compared with the
        // first request.
        List<ThirdPartyVerificationCodeRequestData> sent = new ArrayList<>();
        // Answers each request synchronously by passing a success reply to every registered
        // observer, as the bank would after issuing a code.
        ThirdPartyVerificationCodeLogic bank = new ThirdPartyVerificationCodeLogic() {
            @Override
            public void getThirdPartyVerificationCode(ThirdPartyVerificationCodeRequestData data) {
                sent.add(data);
                ThirdPartyVerificationCodeEntity reply = new ThirdPartyVerificationCodeEntity();
                reply.data = new ThirdPartyVerificationCodeEntity.Data();
                // The transaction id follows the request count: T1 for the first request, T2 for
                // the resend.
                reply.data.transId = "T" + sent.size();
                reply.data.amount = "";
                for (ThirdPartyVerificationCodeObserver observer : getObservers()) {
                    observer.onThirdPartyVerificationCodeSucc(reply);
                }
            }
        };
        // The ThirdPartyVerificationCodeLogic.class entry in Singlton's static INSTANCES map is
        // replaced with the recording subclass; the two requests counted below show the gift
        // screen and the code dialog reaching the logic through that map.
        Field instances = Singlton.class.getDeclaredField("INSTANCES");
        instances.setAccessible(true);
        ((Map<Class<?>, Object>) instances.get(null)).put(ThirdPartyVerificationCodeLogic.class, bank);
        MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion gift = new MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion();
        // Promotion id 7 is the value the resend must carry.
        gift.promotionId = 7;
        gift.promotionDesc = "体检套餐";
        // The helper is given a plain host activity only so it can start the gift screen; that
        // recorded start intent is then used to build GiftSelectActivity.
        GiftSelectActivity.actionToGiftSelectActivity(Robolectric.buildActivity(Activity.class).setup().get(), Collections.singletonList(gift), "100");
        GiftSelectActivity screen = Robolectric.buildActivity(GiftSelectActivity.class, nextStarted()).setup().get();
        ExpandableListView gifts = screen.findViewById(R.id.lv_gift);
        // The group view is built from the adapter and its header clicked to choose the gift,
        // because the list's views are not laid out in the test.
        gifts.getExpandableListAdapter().getGroupView(0, true, null, gifts).findViewById(R.id.rl_header).performClick();
        // Next sends the first request (sent size 1) and opens the code dialog.
        screen.findViewById(R.id.btn_next).performClick();

        // the code dialog's resend is open again once its countdown has run out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        android.view.View getCode = ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_get_code);
        assertTrue(getCode.isEnabled());
        // The resend is the second request; its promotionId must still be 7 from the gift chosen
        // above.
        getCode.performClick();
        assertEquals(2, sent.size());
        assertEquals(7, sent.get(1).param.promotionId);
    }
}
