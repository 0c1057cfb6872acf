/*
 * Shows one dictionary entry. onCreate injects mParameter through ARouter and falls back to an
 * empty parameter. It then registers with both detail logics and requests the entry. refresh picks
 * QuestionDetailLogic when type is TYPE_QUESTION and DiseaseDetailLogic otherwise, and shows a
 * wait dialog. Either logic reports back through the shared DictDetailObserver callbacks, which
 * fill the list or show the prompt view. A tap on the prompt retries, and onDestroy unregisters
 * from both logics.
 */
package com.vellator.lovehealth.healthdict;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.entity.DictDetailEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.OnPromptViewClickListener;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.adapter.DictDetailAdapter;
import com.vellator.lovehealth.healthdict.controller.DiseaseDetailLogic;
import com.vellator.lovehealth.healthdict.controller.QuestionDetailLogic;
import com.vellator.lovehealth.healthdict.observer.DictDetailObserver;

/**
 * One health dictionary entry (route /healthdict/detail): its title and its sections. The entry is
 * named by mParameter (id, type, title).
 */
@Route(path = RTCModuleConfig.MODULE_HEALTH_DICT_DETAIL)
public class DictDetailActivity extends BaseForegroundAdActivity implements DictDetailObserver, OnPromptViewClickListener, View.OnClickListener {

    /** Entry type of an expert question: its answer comes from QuestionDetail. */
    public static final int TYPE_QUESTION = 4;

    @Autowired
    public RTCModuleConfig.DictDetailParameter mParameter;

    private TextView titleCenter;
    private ListView lvDetail;
    private DictDetailAdapter adapter;

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "健康词典详情页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dict_detail);
        // Injection needs the intent and must run before mParameter is read. A null result is
        // replaced so the reads of title, id and type below do not hit null.
        ARouter.getInstance().inject(this);
        if (mParameter == null) {
            mParameter = new RTCModuleConfig.DictDetailParameter();
        }
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText(mParameter.title);
        lvDetail = (ListView) findViewById(R.id.lv_dict_detail);
        adapter = new DictDetailAdapter(this);
        lvDetail.setAdapter(adapter);
        ((ViewGroup) lvDetail.getParent()).addView(promptView);
        lvDetail.setEmptyView(promptView);
        setOnPromptViewClickListener(this);
        // Both logics are observed because refresh may call either one, depending on the entry
        // type.
        DiseaseDetailLogic.getInstance().addObserver(this);
        QuestionDetailLogic.getInstance().addObserver(this);
        refresh();
    }

    private void refresh() {
        HaloToast.showNewWaitDialog(this, true, "");
        // For example, type 4 asks for the question's answer by id; any other type asks for a
        // dictionary entry by id and type.
        if (mParameter.type == TYPE_QUESTION) {
            QuestionDetailLogic.getInstance().getQuestionDetail(mParameter.id);
        } else {
            DiseaseDetailLogic.getInstance().getDictDetail(mParameter.id, mParameter.type);
        }
    }

    @Override
    public void onGetDictDeetailSucc(DictDetailEntity result) {
        HaloToast.dismissWaitDialog();
        // An empty reply has no data, no items, or zero items. It clears the list and shows the
        // type-1 no-data prompt, and the passed title stays as it is.
        if (result.data == null || result.data.items == null || result.data.items.isEmpty()) {
            adapter.refresh(null);
            showPromptView(false, getString(R.string.temp_no_data_dict), 1);
            return;
        }
        // The server's name fills the title only when the caller passed none.
        if (TextUtils.isEmpty(mParameter.title)) {
            titleCenter.setText(result.data.name);
        }
        adapter.refresh(result.data.items);
    }

    @Override
    public void onGetDictDeetailFail(int errorCode, String message) {
        HaloToast.dismissWaitDialog();
        // Shows a type-2 prompt with the server message, or the tap-to-refresh text when the
        // message is empty. Tapping the prompt then calls refresh.
        showPromptView(false, TextUtils.isEmpty(message) ? getString(R.string.req_fail_click_refresh) : message, 2);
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
        // Unregistering from both logics stops them from calling back into this screen after it is
        // gone.
        DiseaseDetailLogic.getInstance().removeObserver(this);
        QuestionDetailLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }
}
