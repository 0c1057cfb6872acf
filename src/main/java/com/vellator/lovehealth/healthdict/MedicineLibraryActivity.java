/*
 * Medicine library screen: onCreate builds a list backed by MedicineTypeAdapter, registers this
 * activity with MedicineDetailLogic and calls refresh(), which opens a wait dialog and asks that
 * logic for the list. The answer returns through onGetMedicineListSucc or onGetMedicineListFail,
 * and both close the dialog. Success fills the adapter, and an empty result or a failure shows the
 * prompt view. A tap on that prompt runs refresh() again. The observer added in onCreate is
 * removed in onDestroy.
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
import com.vellator.lovehealth.healthdict.adapter.MedicineTypeAdapter;
import com.vellator.lovehealth.healthdict.controller.MedicineDetailLogic;
import com.vellator.lovehealth.healthdict.observer.MedicineListObserver;

/**
 * Medicine library: the medicines by kind; a medicine opens in the dictionary detail screen.
 */
public class MedicineLibraryActivity extends BaseForegroundAdActivity implements MedicineListObserver, OnPromptViewClickListener, View.OnClickListener {

    /**
     * Holds the medicine groups; its count decides whether the list or the prompt view is visible.
     */
    private MedicineTypeAdapter adapter;

    public static void action2MedicineLibraryActivity(Context context) {
        context.startActivity(new Intent(context, MedicineLibraryActivity.class));
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "健康词典药品库页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dict_library);
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_title_center)).setText(R.string.dict_library_medicine);
        ListView lvLibrary = (ListView) findViewById(R.id.lv_dict_library);
        adapter = new MedicineTypeAdapter(this);
        lvLibrary.setAdapter(adapter);
        ((ViewGroup) lvLibrary.getParent()).addView(promptView);
        // The prompt view was attached to the list's parent on the line above because an empty
        // view shows only when it is part of the layout; the list then swaps to it whenever the
        // adapter count is 0.
        lvLibrary.setEmptyView(promptView);
        setOnPromptViewClickListener(this);
        // Registered before the first request so that the result of refresh() is delivered to this
        // screen.
        MedicineDetailLogic.getInstance().addObserver(this);
        refresh();
    }

    private void refresh() {
        HaloToast.showNewWaitDialog(this, true, "");
        MedicineDetailLogic.getInstance().getMedicineDetail(0);
    }

    @Override
    public void onGetMedicineListSucc(DiseaseEntity result) {
        HaloToast.dismissWaitDialog();
        // A null data list leaves the adapter empty, because refresh skips it, so it ends in the
        // no-data prompt below.
        adapter.refresh(result.data);
        if (adapter.getCount() == 0) {
            showPromptView(false, getString(R.string.temp_no_data_dict), 1);
        }
    }

    @Override
    public void onGetMedicineListFail(int errorCode, String message) {
        HaloToast.dismissWaitDialog();
        // A null or empty message from the logic falls back to the request-failed text; tapping
        // the prompt reaches onPromptViewClick and retries.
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
        // Removed before the base teardown so results that arrive after the screen closes are not
        // sent to it.
        MedicineDetailLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }
}
