/*
 * Drives the e-account opening flow screen by screen and checks the main screen's e-account icon.
 * Each step's activity is built from the intent the previous step started, and the shared request
 * object held by OpenEcardLogic is checked as the steps fill it in. Bottom pickers are confirmed
 * by finding their "完成" view in the latest popup window, and asynchronous loads are awaited with
 * TestSupport.waitUntil. Every controller created is paused, stopped and destroyed at the end of
 * its test.
 */
package com.vellator.lovehealth.pufaecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydevex.baseframework.entity.OpenECardAccountData;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.pufa.ui.OpenECardSupportedBankListActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.pufaecard.controller.OpenEcardLogic;
import com.vellator.lovehealth.pufaecard.ui.MyPufaAccountActivity;
import com.vellator.lovehealth.pufaecard.ui.OpenECardAccountInfoActivity;
import com.vellator.lovehealth.pufaecard.ui.OpenECardBindCardActivity;
import com.vellator.lovehealth.pufaecard.ui.OpenECardSetPwdActivity;
import com.vellator.lovehealth.pufaecard.ui.PufaExtraLinkActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Opening an e-account from the bank list up to the password step, and the hall's e-account icon. */
@RunWith(RobolectricTestRunner.class)
public class PufaOpenAccountTest {

    @Before
    public void setUp() {
        // Every test starts with the backend prepared and the demo user signed in.
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Returns and consumes the next recorded activity start, or null when there is none.
     */
    private static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Reads a TextView's current text by id; this fails with a ClassCastException if the id is not
     * a TextView.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Presses "完成" on the bottom picker opened last. */
    private static void pickerDone() {
        // The latest popup is taken to be the picker, so pickerDone must follow right after the
        // click that opens it.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        clickText(popup.getContentView(), "完成");
    }

    /**
     * Walks the view tree depth first and clicks every TextView whose text equals the label; if
     * none matches, nothing is clicked and nothing reports it.
     */
    private static void clickText(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), label);
            }
        }
    }

    /**
     * Bank list -> account info (an agreement link opens its text; nothing goes on until the mainland-resident box is
     * ticked) -> bind card -> set password. The bank's keyboard has no licence, so both password fields give an empty
     * ciphertext: they count as equal, the empty password goes to the bank, the bank refuses it and no account is opened.
     */
    @Test
    public void openAccountFlowStopsAtTheUnlicensedKeyboard() {
        ActivityController<OpenECardSupportedBankListActivity> banks = Robolectric.buildActivity(OpenECardSupportedBankListActivity.class).setup();
        ListView list = banks.get().findViewById(R.id.lv_bank_list);
        // The list loads asynchronously; both banks must be present before index 1 can be clicked.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(1); // 工商银行: a type III account, no ID photos

        ActivityController<OpenECardAccountInfoActivity> infoController =
                Robolectric.buildActivity(OpenECardAccountInfoActivity.class, nextStarted()).setup();
        OpenECardAccountInfoActivity info = infoController.get();
        // The second agreement link starts the agreement screen, whose title shows which text it
        // opened; that screen is then torn down before the form is filled.
        info.findViewById(R.id.tv_link_2).performClick();
        Intent link = nextStarted();
        assertEquals(PufaExtraLinkActivity.class.getName(), link.getComponent().getClassName());
        ActivityController<PufaExtraLinkActivity> agreement = Robolectric.buildActivity(PufaExtraLinkActivity.class, link).setup();
        assertEquals("个人信息授权书", text(agreement.get(), R.id.text_title_center));
        agreement.pause().stop().destroy();

        ((EditText) info.findViewById(R.id.et_name)).setText("张三");
        ((EditText) info.findViewById(R.id.et_idcard_code)).setText("110101199001011234");
        // Opens the ID validity picker; pickerDone accepts the value it starts on.
        info.findViewById(R.id.rl_idcard_validate).performClick();
        pickerDone();
        ((EditText) info.findViewById(R.id.et_address)).setText("北京市东城区1号");
        ((EditText) info.findViewById(R.id.et_zip_code)).setText("100010");
        // The date picker is kept so the loop below can tell when the job picker has replaced it
        // as the latest popup.
        PopupWindow datePopup = shadowOf(app()).getLatestPopupWindow();
        // The job row is clicked again on each check until a new popup appears, since the click
        // has no effect before the job list arrives.
        TestSupport.waitUntil(() -> {
            info.findViewById(R.id.rl_job).performClick(); // does nothing until the jobs have loaded
            return shadowOf(app()).getLatestPopupWindow() != datePopup;
        });
        pickerDone();
        // Accepting the job picker's starting value fills the job label with "专业技术人员".
        assertEquals("专业技术人员", text(info, R.id.tv_lable_job_selected));

        // With the mainland-resident box unticked, Next only shows the toast and starts nothing.
        info.findViewById(R.id.btn_next).performClick();
        assertTrue(ShadowToast.showedToast("仅支持中国大陆居民"));
        assertNull(nextStarted());
        ((CheckBox) info.findViewById(R.id.cb_hide_name)).setChecked(true);
        info.findViewById(R.id.btn_next).performClick();
        Intent bind = nextStarted();
        assertEquals(OpenECardBindCardActivity.class.getName(), bind.getComponent().getClassName());
        // OpenEcardLogic keeps one request object that the steps fill in; the same reference is
        // checked again after the bind and password steps. Picking the second bank made it type 2,
        // the type III account.
        OpenECardAccountData request = OpenEcardLogic.getInstance().getRequestData();
        assertEquals(2, request.eCardType);
        assertEquals("110101199001011234", request.identityCardNum);

        ActivityController<OpenECardBindCardActivity> bindController = Robolectric.buildActivity(OpenECardBindCardActivity.class, bind).setup();
        OpenECardBindCardActivity bindCard = bindController.get();
        // The bind screen reuses the tv_lable_job_selected id to show the bank picked in the list.
        assertEquals("工商银行", text(bindCard, R.id.tv_lable_job_selected));
        ((EditText) bindCard.findViewById(R.id.et_card_id)).setText("6222020000000001");
        bindCard.findViewById(R.id.btn_next).performClick();
        Intent setPwd = nextStarted();
        assertEquals(OpenECardSetPwdActivity.class.getName(), setPwd.getComponent().getClassName());
        // Binding writes the card number and the chosen bank's code into the shared request.
        assertEquals("6222020000000001", request.bankCardNum);
        assertEquals("102100099996", request.bankNameCode);

        ActivityController<OpenECardSetPwdActivity> pwdController = Robolectric.buildActivity(OpenECardSetPwdActivity.class, setPwd).setup();
        OpenECardSetPwdActivity pwd = pwdController.get();
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("123456");
        ((EditText) pwd.findViewById(R.id.et_pwd_again)).setText("123456");
        pwd.findViewById(R.id.btn_next).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("请设置6位密码"));
        // The request holds the empty ciphertext as its password after the bank's refusal.
        assertEquals("", request.password);
        assertNull(nextStarted());
        // Status 0 from the backend shows that no account was opened.
        assertEquals(0, ProtocolImpl.getInstance().getMyEcardInfo("Pufa", "").data.myECardStatus);

        // Controllers are destroyed in the reverse order of their creation.
        pwdController.pause().stop().destroy();
        bindController.pause().stop().destroy();
        infoController.pause().stop().destroy();
        banks.pause().stop().destroy();
    }

    /**
     * The hall's e-account icon: without an account it leads to the bank list; with an open account (status 4, as the
     * sign-in reports it, agreement not yet signed) it opens My account, which shows the card and the sign row.
     */
    @Test
    public void hallAccountIconOpensBankListOrMyAccount() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The hall's title is waited for so the screen has loaded; earlier starts are then
        // cleared, so nextStarted sees only what the icon click starts.
        TestSupport.waitUntil(() -> "示范社区卫生服务中心".equals(text(main, R.id.tv_title_center)));
        shadowOf(app()).clearNextStartedActivities();

        // No account yet, so the icon leads to the bank list.
        main.findViewById(R.id.iv_pufa_account).performClick();
        assertEquals(OpenECardSupportedBankListActivity.class.getName(), nextStarted().getComponent().getClassName());

        OpenECardAccountData data = new OpenECardAccountData();
        data.thirdParty = "Pufa";
        data.eCardType = 1;
        data.realName = "张三";
        data.bankCardNum = "6222020000000001";
        data.bankNameCode = "浦发银行";
        data.password = "123456";
        // The account is opened at the backend and the cached status set to 4; after both, the
        // same icon click leads to My account.
        assertEquals(0, ProtocolImpl.getInstance().openEcard(data).getRetcode());
        UserCache.getInstance().setMyECardStatus(4);
        main.findViewById(R.id.iv_pufa_account).performClick();
        Intent mine = nextStarted();
        assertEquals(MyPufaAccountActivity.class.getName(), mine.getComponent().getClassName());

        ActivityController<MyPufaAccountActivity> accountController = Robolectric.buildActivity(MyPufaAccountActivity.class, mine).setup();
        MyPufaAccountActivity account = accountController.get();
        // The account screen loads its card asynchronously; the card name shows once it has
        // arrived.
        TestSupport.waitUntil(() -> "II类电子账户".equals(text(account, R.id.tv_card_name)));
        String cardNum = ProtocolImpl.getInstance().getMyEcardInfo("Pufa", "").data.myECard.get(0).eCardNum;
        // The shown account must end with the last four digits of the backend's card number: for a
        // number ending in 1234 the text ends in "1234".
        assertTrue(text(account, R.id.tv_account).endsWith(cardNum.substring(cardNum.length() - 4)));
        assertEquals(View.VISIBLE, account.findViewById(R.id.rl_sign).getVisibility());

        accountController.pause().stop().destroy();
        controller.pause().stop().destroy();
    }
}
