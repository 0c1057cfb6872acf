/*
 * Lists the expert questions for one tag id taken from the intent, 0 when the extra is missing.
 * The title is the passed one, or a default when it is empty. refresh shows a wait dialog and asks
 * ExpertListLogic for that tag. Both callbacks carry a tag id, and replies for any tag other than
 * mTagId are ignored. Rows use DictSearchAdapter, and a tap opens the dictionary detail route with
 * the question's id, type and title.
 */
package com.vellator.lovehealth.healthdict;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DictItem;
import com.sydevex.baseframework.entity.QuestionEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.OnPromptViewClickListener;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.adapter.DictSearchAdapter;
import com.vellator.lovehealth.healthdict.controller.ExpertListLogic;
import com.vellator.lovehealth.healthdict.observer.ExpertObserver;

import java.util.ArrayList;

/**
 * Expert questions of one tag (0: all); a question opens with its answer in the dictionary detail
 * screen.
 */
public class ExpertLibraryActivity extends BaseForegroundAdActivity implements ExpertObserver, OnPromptViewClickListener,
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The tag whose questions are listed. It is also the filter that decides which observer
     * callbacks this screen handles.
     */
    private int mTagId;
    private DictSearchAdapter adapter;

    /**
     * An empty title shows the default "expert questions" title.
     */
    public static void action2ExpertLibrary(Context context, int tagId, String title) {
        Intent intent = new Intent(context, ExpertLibraryActivity.class);
        intent.putExtra("tagId", tagId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "健康词典专家问答页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dict_library);
        // The tag defaults to 0 when the extra is missing.
        mTagId = getIntent().getIntExtra("tagId", 0);
        String title = getIntent().getStringExtra("title");
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_title_center)).setText(TextUtils.isEmpty(title) ? getString(R.string.dict_library_expert) : title);
        ListView lvLibrary = (ListView) findViewById(R.id.lv_dict_library);
        adapter = new DictSearchAdapter(this, new ArrayList<DictItem>());
        lvLibrary.setAdapter(adapter);
        lvLibrary.setOnItemClickListener(this);
        ((ViewGroup) lvLibrary.getParent()).addView(promptView);
        lvLibrary.setEmptyView(promptView);
        setOnPromptViewClickListener(this);
        ExpertListLogic.getInstance().addObserver(this);
        refresh();
    }

    private void refresh() {
        HaloToast.showNewWaitDialog(this, true, "");
        ExpertListLogic.getInstance().getQuestionList(mTagId);
    }

    @Override
    public void onGetQuestionSucc(int tagid, QuestionEntity result) {
        // For example, with mTagId 0, a reply for tag 5 is dropped here. It does not touch this
        // list or the wait dialog.
        if (tagid != mTagId) {
            return;
        }
        HaloToast.dismissWaitDialog();
        // A null data list becomes an empty one, so the count check below then shows the no-data
        // prompt.
        adapter.refresh(result.data == null ? new ArrayList<DictItem>() : result.data);
        if (adapter.getCount() == 0) {
            showPromptView(false, getString(R.string.temp_no_data_dict), 1);
        }
    }

    @Override
    public void onGetQuestionFail(int tagid, int errorCode, String message) {
        // The same tag filter applies to failures, so only this tag's error shows a prompt here.
        if (tagid != mTagId) {
            return;
        }
        HaloToast.dismissWaitDialog();
        // Shows a type-2 prompt with the server message, or the tap-to-refresh text when the
        // message is empty. Tapping the prompt calls refresh again.
        showPromptView(false, TextUtils.isEmpty(message) ? getString(R.string.req_fail_click_refresh) : message, 2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions match adapter rows, since the list has no header views. The item's own type is
        // passed, so the detail screen picks question or dictionary loading from it.
        DictItem item = adapter.getItem(position);
        RTCModuleConfig.DictDetailParameter parameter = new RTCModuleConfig.DictDetailParameter();
        parameter.id = item.getId();
        parameter.type = item.getType();
        parameter.title = item.getName();
        RTCModuleTool.launchNormal(this, RTCModuleConfig.MODULE_HEALTH_DICT_DETAIL, parameter);
    }

    @Override
    public void onPromptViewClick(View v) {
        refresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the observer stops ExpertListLogic from calling back into this screen after it
        // is gone.
        ExpertListLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }
}
