package com.vellator.lovehealth.healthdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.adapter.DictDetailAdapter;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictDetailActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /** Screens opened by a test, destroyed after it so that they stop observing the shared logic singletons. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private DictDetailActivity open(int id, String title) {
        Application app = RuntimeEnvironment.getApplication();
        RTCModuleConfig.DictDetailParameter parameter = new RTCModuleConfig.DictDetailParameter();
        parameter.id = id;
        parameter.title = title;
        // The intent ARouter builds for /healthdict/detail: the parameter as a JSON string extra.
        Intent intent = new Intent(app, DictDetailActivity.class).putExtra("mParameter", new Gson().toJson(parameter));
        return start(DictDetailActivity.class, intent);
    }

    /** Job: the dictionary detail screen (route /healthdict/detail) opens an entry; its sections load, the first open; a tap opens another. */
    @Test
    public void routeOpensEntryWithSections() {
        DictDetailActivity activity = open(11, "");
        ListView list = activity.findViewById(R.id.lv_dict_detail);
        DictDetailAdapter adapter = (DictDetailAdapter) list.getAdapter();
        TestSupport.waitUntil(() -> adapter.getCount() == 2);
        assertEquals("高血压", ((TextView) activity.findViewById(R.id.text_title_center)).getText().toString());
        assertEquals("概述", adapter.getItem(0).title);
        assertTrue(adapter.isOpened(0));
        assertFalse(adapter.isOpened(1));
        adapter.toggle(1);
        assertTrue(adapter.isOpened(1));
    }

    /** An unknown entry is refused: the list stays empty and the server's message is shown to retry. */
    @Test
    public void unknownEntryShowsRefusal() {
        DictDetailActivity activity = open(999, "未知词条");
        TextView hint = activity.findViewById(R.id.hint_txt);
        TestSupport.waitUntil(() -> "词条不存在".equals(hint.getText().toString()));
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_dict_detail)).getAdapter().getCount());
        assertEquals("未知词条", ((TextView) activity.findViewById(R.id.text_title_center)).getText().toString());
    }
}
