/*
 * Robolectric tests of MainActivity with the demo user signed in. launch() records each controller
 * so that tearDown can end it. shown() finds a visible fragment of a given type, tap() clicks a
 * tab and runs the main looper so the fragment switch takes effect, and updateOffered() scans the
 * dialogs for the update dialog. The tests cover the default hall tab with the update offer, tab
 * switching and the index extra, the messages tab, the entries in the mine tab, and the card area
 * before and after activation through ProtocolImpl.
 */
package com.vellator.lovehealth.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vellator.lovehealth.R;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthCard.HealthCardActivationActivity;
import com.vellator.lovehealth.healthCard.HistoryHealthCardActivity;
import com.vellator.lovehealth.healthConsult.ui.AskDoctorActivity;
import com.vellator.lovehealth.main.servicehall.ui.ServiceHallFragment;
import com.vellator.lovehealth.setting.NewPersonCenterFragment;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The main screen: tabs, the default hall tab, the version check, the messages and mine tabs. (Expired token: setting.TokenExpiryTest.) */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A test may remove a controller early after ending it itself, so that tearDown does not end
     * it a second time.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> c : started) {
            c.pause().stop().destroy();
        }
    }

    private MainActivity launch(Intent intent) {
        // With a null intent there is no index extra, so the screen opens its default hall tab.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(c);
        return c.get();
    }

    private static Fragment shown(MainActivity activity, Class<?> type) {
        // Only the first fragment of the type is checked; it returns null whether that fragment is
        // hidden or absent, so assertNull covers both cases.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.isHidden() ? null : f;
            }
        }
        return null;
    }

    private static void tap(MainActivity activity, int tab) {
        activity.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the tab switch is a posted fragment transaction
    }

    private static boolean updateOffered() {
        // getShownDialogs lists every dialog shown so far, including dismissed ones, hence the
        // isShowing check; the title is null for dialogs without that view.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(R.id.title);
            if (d.isShowing() && title != null && "发现新版本".equals(title.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Launching opens the hall tab with the followed institution, and offers the newer version. */
    @Test
    public void launch_showsHallOfFollowedInstitution_andOffersUpdate() {
        MainActivity activity = launch(null);
        assertNotNull(shown(activity, ServiceHallFragment.class));
        TextView title = activity.findViewById(R.id.tv_title_center);
        // The title and the update dialog come from separate replies, so both are awaited in one
        // condition.
        TestSupport.waitUntil(() -> "示范社区卫生服务中心".equals(title.getText().toString()) && updateOffered());
    }

    /** Tapping a tab shows its page and hides the others; an "index" extra opens that tab directly. */
    @Test
    public void tabs_switchPages_andIndexExtraOpensTab() {
        MainActivity activity = launch(null);
        // Per the checks, ll_index3 shows CiTiaoFragment and ll_index2 shows the hall.
        tap(activity, R.id.ll_index3);
        assertNotNull(shown(activity, CiTiaoFragment.class));
        assertNull(shown(activity, ServiceHallFragment.class));
        tap(activity, R.id.ll_index2);
        assertNotNull(shown(activity, ServiceHallFragment.class));
        assertNull(shown(activity, CiTiaoFragment.class));

        // A second screen in the same test; index 4 opens the person center directly without any
        // tap.
        MainActivity mine = launch(new Intent(app, MainActivity.class).putExtra("index", 4));
        assertNotNull(shown(mine, NewPersonCenterFragment.class));
        assertNull(shown(mine, ServiceHallFragment.class));
    }

    /** The messages tab lists the user's chat sessions; a chat opens its page; the doctor and notice icons open theirs. */
    @Test
    public void messagesTab_listsChats() {
        MainActivity activity = launch(null);
        tap(activity, R.id.ll_index1);
        Fragment messages = shown(activity, MessageCenterFragment.class);
        assertNotNull(messages);
        ListView chats = messages.getView().findViewById(R.id.listview);
        // The chat list fills asynchronously, and the demo user has exactly one session.
        TestSupport.waitUntil(() -> chats.getAdapter().getCount() == 1);

        shadowOf(app).clearNextStartedActivities();
        chats.performItemClick(null, 0, 0);
        // The chat page starts only after the click's work completes, so the test polls and peeks
        // without taking the intent.
        TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(VellatorMallWebviewActivity.class.getName(), chat.getComponent().getClassName());
        // The chat page's address travels in the mStringValue extra.
        assertEquals("http://api.service.example/h5/im/501", chat.getStringExtra("mStringValue"));
        // The title-right view and the notice icon each start their page synchronously, so the
        // intents are read right away.
        messages.getView().findViewById(R.id.tv_right).performClick();
        assertEquals(PersonItemActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        messages.getView().findViewById(R.id.iv_notice).performClick();
        assertEquals(MsgCenterActiviy.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The mine tab shows the signed-in user's name; its doctor and family entries open those pages for the user. */
    @Test
    public void mineTab_showsUser_andOpensItsEntries() {
        MainActivity activity = launch(null);
        // the hall tab stores the followed institution once its reply arrives
        TestSupport.waitUntil(() -> "1001".equals(com.sydevex.baseframework.HealthApplication.mUserCache.getAttentionHmoId()));
        tap(activity, R.id.ll_index4);
        View mine = shown(activity, NewPersonCenterFragment.class).getView();
        assertEquals("示范用户", ((TextView) mine.findViewById(R.id.tv_person_name)).getText().toString());

        shadowOf(app).clearNextStartedActivities();
        mine.findViewById(R.id.rl_my_doctor).performClick();
        Intent doctor = shadowOf(app).getNextStartedActivity();
        assertEquals(AskDoctorActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals("1001", doctor.getStringExtra("hmoID"));
        mine.findViewById(R.id.rl_person_family).performClick();
        Intent family = shadowOf(app).getNextStartedActivity();
        assertEquals(MyFamilyActiviy.class.getName(), family.getComponent().getClassName());
        // Asserting that the id is not empty keeps the equality check below from passing on two
        // empty values.
        String personId = com.sydevex.baseframework.util.UserCache.getInstance().getPersonId();
        assertFalse(personId.isEmpty());
        assertEquals(personId, family.getStringExtra("personId"));
        // the settings icon, my courses and special management
        mine.findViewById(R.id.iv_settting).performClick();
        // These pages are matched by their class names as strings.
        assertEquals("com.vellator.lovehealth.setting.PersonCenterActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        mine.findViewById(R.id.rl_person_course).performClick();
        assertEquals("com.vellator.lovehealth.course.MyCourseActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        mine.findViewById(R.id.rl_special_management).performClick();
        Intent special = shadowOf(app).getNextStartedActivity();
        assertEquals("com.vellator.lovehealth.specialmanagement.ui.MySpecialManagementActivity", special.getComponent().getClassName());
    }

    /** The mine tab offers card activation while the user has no card; once a card is activated it shows the card area, whose cards entry opens the user's cards. */
    @Test
    public void mineTab_cardArea_activationEntryUntilACardIsActivated() {
        MainActivity before = launch(null);
        tap(before, R.id.ll_index4);
        View none = shown(before, NewPersonCenterFragment.class).getView();
        // Card info turning GONE means the no-card reply has been applied, and only then is the
        // activation entry checked.
        TestSupport.waitUntil(() -> none.findViewById(R.id.rl_mycard_info).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.rl_activate_card).getVisibility());
        shadowOf(app).clearNextStartedActivities();
        none.findViewById(R.id.btn_card_activation).performClick();
        assertEquals(HealthCardActivationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The card is activated directly through ProtocolImpl; retcode 0 means the server accepted
        // it.
        assertEquals(0, ProtocolImpl.getInstance().getHealthCardActivation("HC20240001").getRetcode());
        // the first screen goes, so that its late no-card replies can't reach the second one's observers
        started.remove(0).pause().stop().destroy();
        MainActivity after = launch(null);
        TextView title = after.findViewById(R.id.tv_title_center);
        // Waiting for the hall title ensures the institution is loaded before the mine tab asks
        // for the card.
        TestSupport.waitUntil(() -> "示范社区卫生服务中心".equals(title.getText().toString()));
        tap(after, R.id.ll_index4);
        View card = shown(after, NewPersonCenterFragment.class).getView();
        // Both views change on the same reply, so they are awaited together.
        TestSupport.waitUntil(() -> card.findViewById(R.id.rl_mycard_info).getVisibility() == View.VISIBLE
                && card.findViewById(R.id.rl_activate_card).getVisibility() == View.GONE);
        assertEquals("示范社区卫生服务中心", ((TextView) card.findViewById(R.id.tv_homo_name)).getText().toString());
        assertEquals("家庭健康卡", ((TextView) card.findViewById(R.id.tv_card_name)).getText().toString());
        assertEquals("2024-01-01至2099-12-31", ((TextView) card.findViewById(R.id.tv_date)).getText().toString());
        shadowOf(app).clearNextStartedActivities();
        card.findViewById(R.id.rl_my_cards).performClick();
        assertEquals(HistoryHealthCardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
