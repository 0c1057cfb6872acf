/*
 * Tests activating a health card and the screens that then show it. The tests type a code and
 * click on the activation screen, or activate through ProtocolImpl, then read the intent
 * Robolectric recorded and build the next screen from it. They wait for loaded values to appear in
 * views before asserting. Screens that would keep receiving card replies are destroyed before
 * later screens are built.
 */
package com.vellator.lovehealth.healthCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HealthCardTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Reads a TextView's text as a String, so that it can be compared with equals.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void activatedCardShowsOnTheCardScreen() {
        HealthCardActivationActivity activation = Robolectric.buildActivity(HealthCardActivationActivity.class).setup().get();
        ((EditText) activation.findViewById(R.id.input_code)).setText("HC20240001");
        activation.findViewById(R.id.btn_card_activation).performClick();
        // The screen finishes only once activation succeeds, and only then is the next screen's
        // intent read.
        TestSupport.waitUntil(activation::isFinishing);

        Intent next = nextStarted();
        assertEquals(HealthCardActivity.class.getName(), next.getComponent().getClassName());
        HealthCardActivity cards = Robolectric.buildActivity(HealthCardActivity.class, next).setup().get();
        // The card loads after setup, so the test waits for its name before checking the number,
        // the three service groups and the hidden empty view.
        TestSupport.waitUntil(() -> "家庭健康卡".equals(text(cards, R.id.tv_card_name)));
        assertEquals("No.0012", text(cards, R.id.tv_card_number));
        ExpandableListView services = cards.findViewById(R.id.listview);
        assertEquals(3, services.getExpandableListAdapter().getGroupCount());
        assertEquals(View.GONE, cards.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void activationRefusesEmptyUnknownAndUsedCodes() {
        HealthCardActivationActivity activation = Robolectric.buildActivity(HealthCardActivationActivity.class).setup().get();
        EditText code = activation.findViewById(R.id.input_code);
        View activate = activation.findViewById(R.id.btn_card_activation);
        // An empty code is refused at once, so this toast is asserted without waiting.
        activate.performClick();
        assertEquals(activation.getString(R.string.input_correct_number), ShadowToast.getTextOfLatestToast());

        code.setText("HC99999999");
        activate.performClick();
        // The toast count is cumulative across the test: reaching 2 means the refusal of the
        // unknown code has arrived after the first toast.
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() >= 2);
        assertFalse(activation.isFinishing());

        // the same code activated before (here through the app's request) is refused too
        assertEquals(0, ProtocolImpl.getInstance().getHealthCardActivation("HC20240002").getRetcode());
        // The already-used code must raise a third toast and still leave the screen open.
        code.setText("HC20240002");
        activate.performClick();
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() >= 3);
        assertFalse(activation.isFinishing());
    }

    @Test
    public void cardScreenWithoutCardsOffersActivationAndSelectsTheAskedTab() {
        ActivityController<HealthCardActivity> emptyScreen = Robolectric.buildActivity(HealthCardActivity.class).setup();
        HealthCardActivity empty = emptyScreen.get();
        // With no card activated, the empty view shows and its button leads to activation.
        TestSupport.waitUntil(() -> empty.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.btn_card_activation).performClick();
        assertEquals(HealthCardActivationActivity.class.getName(), nextStarted().getComponent().getClassName());
        // closed, so the card replies below reach only the next screen
        emptyScreen.pause().stop().destroy();

        // Two cards are activated, so the next screen shows two tabs.
        ProtocolImpl.getInstance().getHealthCardActivation("HC20240001");
        ProtocolImpl.getInstance().getHealthCardActivation("HC20240002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthCardActivity.class)
                .putExtra(HealthCardActivity.EXTRA_TAB_SELECTION, "C1002");
        HealthCardActivity cards = Robolectric.buildActivity(HealthCardActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> "慢病管理卡".equals(text(cards, R.id.tv_card_name)));
        assertEquals("C1002", cards.getSelectedCardId());
        assertEquals(2, ((android.view.ViewGroup) cards.findViewById(R.id.ll_card_tabs)).getChildCount());
    }

    @Test
    public void historyListOpensTheCardDetail() {
        ProtocolImpl.getInstance().getHealthCardActivation("HC20240001");
        HistoryHealthCardActivity history = Robolectric.buildActivity(HistoryHealthCardActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // One activated card gives one history row.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Row views exist only after a measure and a layout, so getChildAt(0) is the first row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Intent next = nextStarted();
        // The row passes its card id to the detail screen under "cardId".
        assertEquals("C1001", next.getStringExtra("cardId"));

        ActivityController<HistoryHealthCardDetailActivity> screen = Robolectric.buildActivity(HistoryHealthCardDetailActivity.class, next).setup();
        HistoryHealthCardDetailActivity detail = screen.get();
        TestSupport.waitUntil(() -> "家庭健康卡".equals(text(detail, R.id.text_title_center)));
        // The detail screen shows the same three services that the card screen listed.
        assertEquals("共计 3 项服务", text(detail, R.id.item_num));
        assertEquals("No.0012", text(detail, R.id.expiration));
        assertTrue(detail.findViewById(R.id.btn_bg).getVisibility() == View.VISIBLE);
        // leaving the screen stops it listening to the (process-wide) detail requests of later tests
        screen.pause().stop().destroy();
    }

    @Test
    public void moreCardsListsTheHallsCardsAndOpensTheMall() {
        // The hmoId extra chooses which hall's cards are listed; hall 1002 has one.
        MoreHealthCardActivity more = Robolectric.buildActivity(MoreHealthCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreHealthCardActivity.class).putExtra("hmoId", "1002")).setup().get();
        android.widget.ListView list = more.findViewById(R.id.listview);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent next = nextStarted();
        // Only the suffix is compared, so the mall screen's package is not pinned.
        assertTrue(next.getComponent().getClassName().endsWith("VellatorMallWebviewActivity"));
    }
}
