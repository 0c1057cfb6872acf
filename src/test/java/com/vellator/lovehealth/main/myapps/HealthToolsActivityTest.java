/*
 * Robolectric tests of the health tools editor, which the open helper starts with an institution
 * id. For id 1001 the test waits for twelve tools, toggles edit mode, drags the last tool to the
 * front and toggles again to save. It then checks that a fresh MainActivity's service grid starts
 * with the moved tool. For id 1002 the test toggles edit twice on an empty list and expects the
 * server's refusal toast.
 */
package com.vellator.lovehealth.main.myapps;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HealthToolsActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /**
     * Returns the activity after setup(), so it is already created, started and resumed when the
     * test touches it.
     */
    private HealthToolsActivity open(String hmoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthToolsActivity.class);
        intent.putExtra("hmoId", hmoId);
        return Robolectric.buildActivity(HealthToolsActivity.class, intent).setup().get();
    }

    /** "More" in the hall: the institution's tools are listed; an order saved after a drag is the hall's order next time. */
    @Test
    public void toolsListed_andOrderSaved() {
        HealthToolsActivity activity = open("1001");
        RecyclerView list = activity.findViewById(R.id.rv_tools);
        // Twelve tools arrive for institution 1001. The first one in the adapter is checked before
        // any move.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        ItemDragAdapter adapter = (ItemDragAdapter) list.getAdapter();
        assertEquals("动作识别", adapter.getData().get(0).name);

        TextView edit = activity.findViewById(R.id.tv_tools_edit);
        edit.performClick();
        // 11 tools or more fill their rows: editing adds no placeholder slot
        TestSupport.waitUntil(() -> list.getChildCount() == 12);
        // 健康商城 (the last tool) dragged onto the first place
        adapter.onItemDragMoving(list.findViewHolderForAdapterPosition(11), list.findViewHolderForAdapterPosition(0));
        // The second click on the edit view ends editing and saves the order. The toast confirms
        // the save.
        edit.performClick();
        TestSupport.waitUntil(() -> "排序已保存".equals(ShadowToast.getTextOfLatestToast()));
        // The move changes only the order: the count stays at twelve.
        assertEquals(12, adapter.getItemCount());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView hallTools = main.findViewById(R.id.common_service_recyclerview);
        // The hall grid is awaited at thirteen children, one more than the twelve tools.
        TestSupport.waitUntil(() -> hallTools.getChildCount() == 13);
        assertEquals("健康商城", name(hallTools, 0));
        assertEquals("动作识别", name(hallTools, 1));
    }

    private static String name(RecyclerView tools, int position) {
        return ((TextView) tools.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    /** An institution without tools: finishing an edit sends an empty order, which the server refuses. */
    @Test
    public void emptyOrder_isRefused() {
        HealthToolsActivity activity = open("1002");
        RecyclerView list = activity.findViewById(R.id.rv_tools);
        TextView edit = activity.findViewById(R.id.tv_tools_edit);
        edit.performClick();
        // Entering and leaving edit mode with nothing loaded sends an empty order.
        edit.performClick();
        TestSupport.waitUntil(() -> "排序列表为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
