/*
 * Lists the disease groups. onCreate makes the prompt view the list's empty view, registers with
 * DiseaseListLogic and calls refresh. refresh shows a wait dialog and requests the list with
 * argument 0. A successful reply fills the adapter and shows the no-data prompt when the adapter
 * holds no rows. A failure shows a retry prompt, and tapping the prompt calls refresh again.
 * onDestroy unregisters from the logic.
 */
package com.vellator.lovehealth.healthdict;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DiseaseEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.OnPromptViewClickListener;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.adapter.DiseaseTypeAdapter;
import com.vellator.lovehealth.healthdict.controller.DiseaseListLogic;
import com.vellator.lovehealth.healthdict.observer.DiseaseListObserver;

/**
 * Disease library: the diseases by group; a disease opens in the dictionary detail screen.
 */
public class DiseaseLibraryActivity extends BaseForegroundAdActivity implements DiseaseListObserver, OnPromptViewClickListener, View.OnClickListener {

    private DiseaseTypeAdapter adapter;

    public static void action2DiseaseLibrary(Context context) {
        context.startActivity(new Intent(context, DiseaseLibraryActivity.class));
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "健康词典疾病库页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dict_library);
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_title_center)).setText(R.string.dict_library_disease);
        ListView lvLibrary = (ListView) findViewById(R.id.lv_dict_library);
        adapter = new DiseaseTypeAdapter(this);
        lvLibrary.setAdapter(adapter);
        ((ViewGroup) lvLibrary.getParent()).addView(promptView);
        lvLibrary.setEmptyView(promptView);
        setOnPromptViewClickListener(this);
        DiseaseListLogic.getInstance().addObserver(this);
        refresh();
    }

    private void refresh() {
        HaloToast.showNewWaitDialog(this, true, "");
        DiseaseListLogic.getInstance().getDiseaseList(0);
    }

    @Override
    public void onGetDiseaseSucc(DiseaseEntity result) {
        HaloToast.dismissWaitDialog();
        // The count is read after refresh, so an empty result ends in the type-1 no-data prompt.
        adapter.refresh(result.data);
        if (adapter.getCount() == 0) {
            showPromptView(false, getString(R.string.temp_no_data_dict), 1);
        }
    }

    @Override
    public void onGetDiseaseFail(int errorCode, String message) {
        HaloToast.dismissWaitDialog();
        // Shows a type-2 prompt with the server message, or the tap-to-refresh text when the
        // message is empty. onPromptViewClick then repeats the request.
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
        // Removing the observer stops the logic from calling back into this screen after it is
        // gone.
        DiseaseListLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }
}
