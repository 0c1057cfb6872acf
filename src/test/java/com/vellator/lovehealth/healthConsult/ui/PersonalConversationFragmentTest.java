package com.vellator.lovehealth.healthConsult.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.entity.PersonalConversationEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.util.AudioManager;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The consultation chat (PersonalConversationFragment in its host NewHealthConsultActivity), on the demo user's
 * consultation 501 (team 301, record 7001): three messages of history, then the team's auto-reply menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalConversationFragmentTest {

    private ActivityController<NewHealthConsultActivity> controller;
    private ListView list;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the chat as its host does (the fragment, then the consultation's ids) and waits for rows rows. */
    private NewHealthConsultActivity open(int rows) {
        controller = Robolectric.buildActivity(NewHealthConsultActivity.class).setup();
        PersonalConversationFragment chat = new PersonalConversationFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        chat.setUpData("0", "301", "7001", 501);
        list = controller.get().findViewById(R.id.lv_record);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() >= rows);
        return controller.get();
    }

    private PersonalConversationEntity.Data.Consult row(int position) {
        return (PersonalConversationEntity.Data.Consult) list.getAdapter().getItem(position);
    }

    /** The list row at position, after a layout pass of the list (the rows here are short: all of them fit). */
    private View rowView(int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private NewHealthConsultActivity sendText(NewHealthConsultActivity host, String text) {
        ((EditText) host.findViewById(R.id.et_sendmessage)).setText(text);
        host.findViewById(R.id.btn_send).performClick();
        // The bubble shows at once; the server's copy (its own id) replaces it.
        assertEquals(text, row(4).content);
        TestSupport.waitUntil(() -> row(4).consultId == 501);
        return host;
    }

    /** Job: open the conversation, read the history, send a text message. */
    @Test
    public void showsHistoryAndSendsText() {
        NewHealthConsultActivity host = sendText(open(4), "今天早上血压135/85");
        assertEquals("李医生", host.getTitle().toString());
        assertEquals("您好，我是李医生，请描述一下您的情况。", row(0).content);
        assertEquals(2, row(0).createUserType);
        assertEquals(4, row(4).replyId);
        assertEquals("今天早上血压135/85", row(4).content);
        assertEquals("", ((EditText) host.findViewById(R.id.et_sendmessage)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_bottom).getVisibility());
    }

    /** Job: pick a question of the auto-reply menu: it and its answer come into the chat. */
    @Test
    public void autoReplyAnswersPickedQuestion() {
        open(4);
        assertEquals(24, row(3).classType);
        RecyclerView menu = rowView(3).findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> menu.getChildCount() == 2);
        assertEquals("医生多久回复？", ((TextView) menu.getChildAt(1).findViewById(R.id.tv_link)).getText().toString());
        menu.getChildAt(1).performClick();

        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 6);
        assertEquals("医生多久回复？", row(4).content);
        assertEquals(1, row(4).createUserType);
        assertEquals("医生一般在工作时间2小时内回复。", row(5).content);
        assertEquals(2, row(5).createUserType);
    }

    /**
     * Job: switch to voice (microphone permission asked; refused first), hold the button, speak, release: the
     * recording goes to the doctor as a voice message.
     */
    @Test
    public void sendsVoiceRecording() throws Exception {
        NewHealthConsultActivity host = open(4);
        RecordButton record = host.findViewById(R.id.recordButton);
        host.findViewById(R.id.btn_set_mode_voice).performClick();
        assertTrue(ShadowToast.showedToast("授权失败"));
        assertEquals(View.GONE, record.getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        host.findViewById(R.id.btn_set_mode_voice).performClick();
        assertEquals(View.VISIBLE, record.getVisibility());

        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // What the microphone recorded (the recorder writes nothing here).
        String path = AudioManager.getInstance(LoveHealthConstant.VOICE_CACHE).getCurrentFilePath();
        Files.write(new File(path).toPath(), "#!AMR\n".getBytes("US-ASCII"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(3, row(4).classType);

        TestSupport.waitUntil(() -> row(4).consultId == 501);
        assertTrue(row(4).voiceUrl, row(4).voiceUrl.startsWith("http://") && row(4).voiceUrl.endsWith(".amr"));
    }

    private PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Job: withdraw a message just sent (long press, 撤回, confirm): it shows as withdrawn. The user's own message
     * of last year offers only copying.
     */
    @Test
    public void withdrawsRecentMessageOnly() {
        NewHealthConsultActivity host = open(4);
        rowView(1).findViewById(R.id.message_bg).performLongClick();
        ViewGroup old = (ViewGroup) latestPopup().getContentView();
        assertEquals(1, old.getChildCount());
        assertEquals("复制", ((TextView) old.getChildAt(0)).getText().toString());
        old.getChildAt(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("最近早上血压偏高。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        sendText(host, "发错了");
        rowView(4).findViewById(R.id.message_bg).performLongClick();
        ViewGroup menu = (ViewGroup) latestPopup().getContentView();
        assertEquals(2, menu.getChildCount());
        assertEquals("撤回", ((TextView) menu.getChildAt(1)).getText().toString());
        menu.getChildAt(1).performClick();

        ListView confirm = findList(latestPopup().getContentView());
        confirm.performItemClick(null, 0, 0);
        TestSupport.waitUntil(() -> row(4).withdrawFlag == 1);
        assertEquals("你撤回了一条消息", ((TextView) rowView(4).findViewById(R.id.tv_msg)).getText().toString());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Job: rate the consultation; back from the rating screen, a message that came meanwhile is added at the end. */
    @Test
    public void newMessageAppendsAfterRating() {
        NewHealthConsultActivity host = open(4);
        assertEquals(0, ProtocolImpl.getInstance().getPersonalConversationOnload(null, "刚才测了血压", "k1", 0, 0, "301", "7001", "0").getRetcode());
        PersonalConversationFragment chat = (PersonalConversationFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        chat.onActivityResult(100, 20, new Intent().putExtra("num", 5));

        TestSupport.waitUntil(() -> list.getAdapter().getCount() >= 5);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("您好，我是李医生，请描述一下您的情况。", row(0).content);
        assertEquals("刚才测了血压", row(4).content);
    }

    /** A consultation closed with a rating shows the rating, and the input bar is gone. */
    @Test
    public void closedConsultationShowsRating() {
        assertEquals(0, ProtocolImpl.getInstance().getConsultSolve(501, "医生很耐心", "5", "1", 301, 7001, "回复及时").getRetcode());
        NewHealthConsultActivity host = open(3);
        TestSupport.waitUntil(() -> host.findViewById(R.id.ll_evaluated).getVisibility() == View.VISIBLE);
        assertEquals(5f, ((RatingBar) host.findViewById(R.id.rating_evaluate)).getRating(), 0f);
        assertEquals("非常满意", ((TextView) host.findViewById(R.id.tv_stars_desc)).getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.rl_bottom).getVisibility());
        assertTrue(host.findViewById(R.id.ll_evaluate).getVisibility() != View.VISIBLE);
    }
}
