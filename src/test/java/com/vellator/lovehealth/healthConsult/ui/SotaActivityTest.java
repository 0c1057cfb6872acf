package com.vellator.lovehealth.healthConsult.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/** The motion-recognition screen (hall tool 4) asks for its first message on start. */
@RunWith(RobolectricTestRunner.class)
public class SotaActivityTest {

    @Test
    public void opens_andItsFirstMessageRequestIsAnswered() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) android.xutil.ThreadUtil.getExecutor();
        long done = pool.getCompletedTaskCount();
        Robolectric.buildActivity(SotaActivity.class).setup();
        TestSupport.waitUntil(() -> pool.getCompletedTaskCount() > done);
        shadowOf(Looper.getMainLooper()).idle();
        // a failed request shows its message (e.g. an unknown command) as a toast; an answered one shows none
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The screen's list, laid out with these rows through its own item animator. */
    private static RecyclerView listOf(List<String> rows) {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        RecyclerView list = Robolectric.buildActivity(SotaActivity.class).setup().get().findViewById(R.id.recyclerView);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows.get(position));
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return list;
    }

    /** A row taken out of the list leaves the screen, and the animator is idle again. */
    @Test
    public void aRemovedRow_leavesTheList() {
        List<String> rows = new ArrayList<>(Arrays.asList("a", "b", "c"));
        RecyclerView list = listOf(rows);
        rows.remove(1);
        list.getAdapter().notifyItemRemoved(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(TestSupport.find(list, v -> v instanceof TextView && "b".contentEquals(((TextView) v).getText())));
        assertFalse(list.getItemAnimator().isRunning());
    }

    /** A row put on top slides in and the rows below move down; each can be recycled once that ends. */
    @Test
    public void rowsAddedAndMovedDown_canBeRecycledOnceTheirAnimationEnds() {
        List<String> rows = new ArrayList<>(Arrays.asList("a", "b"));
        RecyclerView list = listOf(rows);
        rows.add(0, "new");
        list.getAdapter().notifyItemInserted(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        for (int i = 0; i < rows.size(); i++) {
            assertTrue(rows.get(i), list.findViewHolderForAdapterPosition(i).isRecyclable());
        }
    }

    /** A row whose content changes shows only its new text. */
    @Test
    public void aChangedRow_showsOnlyItsNewText() {
        List<String> rows = new ArrayList<>(Arrays.asList("a", "b", "c"));
        RecyclerView list = listOf(rows);
        rows.set(1, "B");
        list.getAdapter().notifyItemChanged(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(TestSupport.find(list, v -> v instanceof TextView && "b".contentEquals(((TextView) v).getText())));
    }
}
