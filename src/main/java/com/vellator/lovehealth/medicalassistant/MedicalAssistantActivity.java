/*
 * Shows the user's medication reminders and carries out changes through three singleton logic
 * objects that report back to this activity as their observer. onCreate registers with the list,
 * modify and delete logic; onResume requests the list every time the screen returns; onDestroy
 * unregisters all three. A clock tap rewrites the row's timeState and sends a modify request, and
 * a confirmed long press sends a delete by serverId. Both show a wait dialog, which afterChange
 * dismisses before reloading the list.
 */
package com.vellator.lovehealth.medicalassistant;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DrugData;
import com.sydevex.baseframework.entity.MedicalAssistEntity;
import com.sydevex.baseframework.entity.MedicalAssistItem;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.controller.AlarmClockLogic;
import com.vellator.lovehealth.medicalassistant.adapter.MedicalAssistAdapter;
import com.vellator.lovehealth.medicalassistant.controller.DeleteMedicalLogic;
import com.vellator.lovehealth.medicalassistant.controller.MedicialListLogic;
import com.vellator.lovehealth.medicalassistant.controller.ModifyMedicialLogic;
import com.vellator.lovehealth.medicalassistant.observer.DeleteMedicialObserver;
import com.vellator.lovehealth.medicalassistant.observer.MedicialListObserver;
import com.vellator.lovehealth.medicalassistant.observer.ModifyMedicialObserver;

/**
 * 用药提醒列表: the user's medication reminders. The clock of a row switches the reminder on or
 * off (ModifyMedicial), a long press deletes it (DeleteAssist), and the title button adds one.
 */
public class MedicalAssistantActivity extends BaseForegroundAdActivity implements View.OnClickListener,
        MedicialListObserver, ModifyMedicialObserver, DeleteMedicialObserver, MedicalAssistAdapter.OnClockClickListener {

    private TextView btnTitleLeft;
    private TextView btnTitleRight;
    private TextView textTitleCenter;
    private ListView listView;
    private TextView noData;

    /**
     * Holds the rows from the latest list result; the positions passed to the click callbacks
     * index into it.
     */
    private MedicalAssistAdapter adapter;

    /**
     * Starts the screen with no extras; the rows come from the request made in onResume.
     */
    public static void action2MedicalAssistant(Context context) {
        Intent intent = new Intent(context, MedicalAssistantActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_assistant);
        btnTitleLeft = (TextView) findViewById(R.id.btn_title_left);
        btnTitleRight = (TextView) findViewById(R.id.btn_title_right);
        textTitleCenter = (TextView) findViewById(R.id.text_title_center);
        listView = (ListView) findViewById(R.id.listview);
        noData = (TextView) findViewById(R.id.no_data);
        // Observers are added before any request goes out and stay registered until onDestroy, so
        // a result that arrives while the screen is paused still updates the views.
        MedicialListLogic.getInstance().addObserver(this);
        ModifyMedicialLogic.getInstance().addObserver(this);
        DeleteMedicalLogic.getInstance().addObserver(this);
        textTitleCenter.setText(getString(R.string.assist_list_title));
        btnTitleLeft.setOnClickListener(this);
        btnTitleRight.setText(getString(R.string.assist_add));
        btnTitleRight.setOnClickListener(this);
        adapter = new MedicalAssistAdapter(this);
        adapter.setOnClockClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(adapter.getItem(position));
                // Returning true consumes the long press so it does not also count as an ordinary
                // click.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a reminder saved in the add screen appears once the user comes
        // back.
        MedicialListLogic.getInstance().getMedicialList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MedicialListLogic.getInstance().removeObserver(this);
        ModifyMedicialLogic.getInstance().removeObserver(this);
        DeleteMedicalLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.btn_title_right) {
            // A null DrugData opens the add screen without prefilled drug details.
            AddMedicalAssistActivity.action2AddAssist(this, (DrugData) null);
        }
    }

    private void confirmDelete(final MedicalAssistItem item) {
        // The dialog message is the reminder's name; only OK shows the wait dialog and sends the
        // delete, and its result arrives in onDeleteMedicialResult.
        HaloToast.showNewDialog(this, getString(R.string.assist_delete_title), item.name,
                getString(R.string.str_ok), getString(R.string.cancel), new DialogOKInterface() {
                    @Override
                    public void onDialogListener(AlertDialog dialog) {
                        dialog.dismiss();
                        HaloToast.showNewWaitDialog(MedicalAssistantActivity.this, false, getString(R.string.please_wait));
                        DeleteMedicalLogic.getInstance().onDeleteAssist(item.serverId);
                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Turns every set slot off when the reminder rings, otherwise on; unset slots stay -1.
     */
    @Override
    public void onClockClick(int position) {
        MedicalAssistItem item = adapter.getItem(position);
        String to = MedicalAssistAdapter.isClockOn(item) ? "1" : "0";
        StringBuilder sb = new StringBuilder();
        // A null timeState leaves the builder empty, so an empty timeState is sent.
        if (item.timeState != null) {
            for (String state : item.timeState.split("\\|")) {
                if (state.trim().length() == 0) {
                    continue;
                }
                // Example: an item that rings with timeState "0|1|-1" gets to = "1" and becomes
                // "1|1|-1|"; blank parts are dropped, so "0||1" becomes "1|1|".
                sb.append("-1".equals(state.trim()) ? "-1" : to).append('|');
            }
        }
        // The adapter's own item is changed before the server answers; the reload in afterChange
        // replaces it with the server's copy.
        item.timeState = sb.toString();
        HaloToast.showNewWaitDialog(this, false, getString(R.string.please_wait));
        ModifyMedicialLogic.getInstance().onModifyMedicial(item);
    }

    @Override
    public void onGetMedicialListSucc(MedicalAssistEntity entity) {
        // A null or empty list shows the no-data text instead of the list, and refresh still runs
        // so old rows are cleared.
        boolean empty = entity.data == null || entity.data.isEmpty();
        noData.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        adapter.refresh(entity.data);
    }

    @Override
    public void onGetMedicialListFail(int retcode, String msg) {
        // A failure with an empty message changes nothing on screen and keeps the old rows.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    @Override
    public void onModifyMedicialResult(int retcode, String msg) {
        // Modify and delete results share one handler because both need the same dismiss, toast
        // and reload.
        afterChange(retcode, msg);
    }

    @Override
    public void onDeleteMedicialResult(int retcode, String msg) {
        afterChange(retcode, msg);
    }

    /**
     * After a change the list is loaded again (a failed change shows the server's state again) and,
     * on success, the alarms are read again.
     */
    private void afterChange(int retcode, String msg) {
        // Closes the wait dialog opened by onClockClick or confirmDelete before anything else.
        HaloToast.dismissWaitDialog();
        if (retcode != 0) {
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
        } else {
            // Alarm details are read again only when retcode is 0.
            AlarmClockLogic.getInstance().onAlarmClockDetail(this);
        }
        // Reloads on both outcomes, so after a failed change the rows show the server's state
        // instead of the locally edited item.
        MedicialListLogic.getInstance().getMedicialList();
    }

    @Override
    protected String getBaiduCountPageName() {
        // Page name handed to the base activity through getBaiduCountPageName.
        return "用药提醒";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
