/*
 * Lists every stored stress record through mItems, which the adapter reads directly, so each
 * reload clears and refills that same list before notifying. The list is loaded from StressLogic
 * on create and again on each resume. A tap opens the record's detail screen. A long press
 * remembers the record in dataRealmModel and asks for confirmation before deleting it from the
 * local database.
 */
package com.vellator.lovehealth.healthTool.stress;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.PromptViewUtil;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.HistoryListAdapter;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class StressListActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    /**
     * Shared with mAdapter by reference and changed in place, never replaced, so the adapter
     * always sees the current records.
     */
    private final List<DownItem> mItems = new ArrayList<>();
    private HistoryListAdapter mAdapter;
    /**
     * Record chosen by the most recent long press; the delete dialog reads it when it is
     * confirmed.
     */
    private DownItem dataRealmModel;

    /**
     * Container for the no-data prompt, which refreshData either fills or empties.
     */
    private ViewGroup content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stress_list);

        TextView titleLeftTv = findViewById(R.id.btn_title_left);
        titleLeftTv.setOnClickListener(this);
        TextView titleTv = findViewById(R.id.text_title_center);
        titleTv.setText(R.string.stress);

        Button button = findViewById(R.id.ask_btn);
        button.setOnClickListener(this);

        content = findViewById(R.id.view_content);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HistoryListAdapter(this, R.layout.adapter_history_list, mItems);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped DownItem is converted to a SignEntity and passed, with the record's
                // time, to the detail screen; false is passed as the last argument.
                SignEntity valueEntity = HealthToolUtil.getValueEntity(mItems.get(position));
                StressTrendAndStaticsActivity.toDetail(view.getContext(),valueEntity,mItems.get(position).getTime(),false);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Stored before the dialog opens because the dialog callback runs later and has no
                // position of its own.
                dataRealmModel = mItems.get(position);
                deleteData();
                // Returning true consumes the long press.
                return true;
            }
        });

        recyclerView.setAdapter(mAdapter);
        refreshData();
    }

    /**
     * Both branches clear and refill the shared list, then notify the adapter. A null or empty
     * result also shows the no-data view over content; records take it away again.
     */
    private void refreshData() {
        List<DownItem> items = StressLogic.getInstance().getItems();
        if (items != null && !items.isEmpty()) {
            mItems.clear();
            mItems.addAll(items);
            mAdapter.notifyDataSetChanged();
            content.removeAllViews();
        } else {
            mItems.clear();
            mAdapter.notifyDataSetChanged();
            PromptViewUtil.getInstance().showEmptyView(content, this,getString(R.string.no_data));
        }
    }

    /**
     * Asks for confirmation before deleting the record held in dataRealmModel.
     */
    private void deleteData() {
        HaloToast.showNewDialog(this, getResources().getString(R.string.str_hint), getResources().getString(R.string.is_sure_delete_record), getResources().getString(R.string.str_cancel), getResources().getString(R.string.str_delete), new DialogOKInterface() {
            @Override
            public void onDialogListener(AlertDialog dialog) {
                // This callback only closes the dialog and deletes nothing.
                dialog.dismiss();
            }

            @Override
            public void onDialogCancelListener(AlertDialog dialog) {
                // The delete happens in this callback. A record is removed from the local database
                // only when getIsUpload() is 1, and then the list is reloaded. Any other record
                // stays, and the dialog just closes.
                DownItem deleteItem = dataRealmModel;
                deleteItem.getServerId();
                if (deleteItem.getIsUpload() == 1) {
                    StressLogic.getInstance().deleteByIdFromLocal(deleteItem.getID());
                    refreshData();
                }
                dialog.dismiss();

            }
        });
    }

    @Override
    public String getBaiduCountPageName() {
        return "压力列表";
    }

    @Override
    public void onResume() {
        // Reloading here picks up records added or removed while another screen was in front.
        refreshData();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title's left button closes the screen, and the ask button goes to askBtnOnClicked.
        if (id == R.id.btn_title_left)
            finish();
        else if (id == R.id.ask_btn) {
            askBtnOnClicked();
        }

    }

    @Override
    protected boolean showForegroundAd() {
        // Opts this screen into the base class's foreground ad.
        return true;
    }
}
