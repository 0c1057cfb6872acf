package com.vellator.lovehealth.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.MemberEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.AddFamilyActivity;
import com.vellator.lovehealth.main.MyFamilyActiviy;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The family member list and a relative's home page (seed: a linked father with two entries, an unlinked sister). */
@RunWith(RobolectricTestRunner.class)
public class FamilyMembersTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /** The list shows both relatives (after the "complete the details" hint row); a tap opens that relative's home. */
    @Test
    public void memberListShowsRelativesAndOpensTheirHome() {
        ActivityController<AddFamilyActivity> list = Robolectric.buildActivity(AddFamilyActivity.class).setup();
        ListView listView = list.get().findViewById(R.id.homo_list);
        // header + hint row + 2 members
        TestSupport.waitUntil(() -> listView.getAdapter().getCount() == 4);
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.add).getVisibility());
        listView.performItemClick(null, 2, 2);
        Intent home = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(MyFamilyActiviy.class.getName(), home.getComponent().getClassName());
        list.pause().stop().destroy();

        ActivityController<MyFamilyActiviy> page = Robolectric.buildActivity(MyFamilyActiviy.class, home).setup();
        TextView prompt = page.get().findViewById(R.id.tv_marquee);
        // the page cuts a prompt to the screen's width
        TestSupport.waitUntil(() -> prompt.getText().toString().startsWith("父亲最近一次记录：记录了血压"));
        assertEquals("父亲的健康风险", ((TextView) page.get().findViewById(R.id.tv_mine_risk_title)).getText().toString());
        assertEquals(2, ((ListView) page.get().findViewById(R.id.listview)).getAdapter().getCount());
        page.pause().stop().destroy();
    }

    /** An unlinked relative's home asks to link the account; an unknown relative shows the error state. */
    @Test
    public void unlinkedOrUnknownRelativeHome() {
        String sister = relateId("妹妹");
        ActivityController<MyFamilyActiviy> page = open(sister);
        // both views start visible; the reply for an unlinked relative hides the list
        TestSupport.waitUntil(() -> page.get().findViewById(R.id.listview).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.write_resource).getVisibility());
        page.pause().stop().destroy();

        ActivityController<MyFamilyActiviy> unknown = open("R0");
        com.sydevex.baseframework.view.common.MultiStateView state = unknown.get().findViewById(R.id.multiStateView);
        // the page's state view holds only its error and empty views; the error view comes first
        TestSupport.waitUntil(() -> state.getChildAt(0).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, state.getChildAt(1).getVisibility());
        unknown.pause().stop().destroy();
    }

    /** A tap on "report" while the relative's home has no data (its load failed) opens nothing and does not crash. */
    @Test
    public void reportTapBeforeDataIsIgnored() {
        ActivityController<MyFamilyActiviy> unknown = open("R0");
        com.sydevex.baseframework.view.common.MultiStateView state = unknown.get().findViewById(R.id.multiStateView);
        TestSupport.waitUntil(() -> state.getChildAt(0).getVisibility() == View.VISIBLE);
        unknown.get().findViewById(R.id.report).performClick();
        assertNull(shadowOf(unknown.get()).getNextStartedActivity());
        unknown.pause().stop().destroy();
    }

    /** Without relatives the server answers 17 and the page offers the first "add" button. */
    @Test
    public void noRelativesShowsTheAddHint() {
        for (MemberEntity m : ProtocolImpl.getInstance().getgetMemberListEntity().data) {
            ProtocolImpl.getInstance().getUnAttention(m.relateid);
        }
        ActivityController<AddFamilyActivity> list = Robolectric.buildActivity(AddFamilyActivity.class).setup();
        TestSupport.waitUntil(() -> list.get().findViewById(R.id.add2).getVisibility() == View.VISIBLE
                && list.get().findViewById(R.id.add).getVisibility() != View.VISIBLE);
        list.pause().stop().destroy();
    }

    private static String relateId(String relation) {
        for (MemberEntity m : ProtocolImpl.getInstance().getgetMemberListEntity().data) {
            if (relation.equals(m.realtName)) {
                return m.relateid;
            }
        }
        throw new AssertionError("no relative " + relation);
    }

    private static ActivityController<MyFamilyActiviy> open(String relateId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyFamilyActiviy.class)
                .putExtra("relationId", relateId);
        return Robolectric.buildActivity(MyFamilyActiviy.class, intent).setup();
    }
}
