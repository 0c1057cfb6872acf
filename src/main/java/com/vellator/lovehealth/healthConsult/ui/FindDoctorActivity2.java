/*
 * Fetches the list of teams from FindDoctorLogic and shows it in a list inside a state view with
 * content, empty and error states. load shows a wait dialog and sends the request. The two
 * observer callbacks dismiss the dialog and choose the state, and the state view's click callback
 * calls load again. The activity observes FindDoctorLogic from onCreate until onDestroy.
 * ButterKnife fills the annotated fields in onCreate right after setContentView, so they are null
 * before that.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydevex.baseframework.entity.FindDoctorEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.controller.FindDoctorLogic;
import com.vellator.lovehealth.healthConsult.observer.FindDoctorObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Find a doctor: the teams the user can consult; a doctor group opens its doctor team page, any
 * other team its service team page. An empty list shows the empty state, a failed load the retry
 * state.
 */
public class FindDoctorActivity2 extends BaseForegroundAdActivity implements FindDoctorObserver, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate, which is why they have package
     * access instead of being private.
     */
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.text_title_center)
    TextView tv_title_center;
    @BindView(R.id.btn_title_right)
    TextView btn_title_right;
    @BindView(R.id.lv_report)
    NoSlideListView lv_report;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    /**
     * Created with the activity, so it already exists when onCreate sets it on the list.
     */
    private final GroupAdapter adapter = new GroupAdapter();

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "找医生页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_doctor);
        // Must follow setContentView, because the ids are searched in the layout just set.
        ButterKnife.bind(this);
        btn_title_left.setOnClickListener(this);
        lv_report.setAdapter(adapter);
        lv_report.setOnItemClickListener(this);
        // The state view's click callback reloads the list, with a new wait dialog.
        mMultiStateView.setClick(new MultiStateView.MultiStateViewOnClickListener() {
            @Override
            public void click() {
                load();
            }
        });
        // Registered before the first request so its answer reaches this activity.
        FindDoctorLogic.getInstance().addObserver(this);
        load();
    }

    private void load() {
        HaloToast.showNewWaitDialog(this, true, "");
        FindDoctorLogic.getInstance().getFindDoctorList();
    }

    @Override
    public void onGetFindDoctorObserverSucc(FindDoctorEntity entity) {
        HaloToast.dismissWaitDialog();
        // A null list leaves the adapter empty, which then selects the empty state.
        adapter.refresh(entity.data);
        // The state follows the rows actually held: 0 rows gives the empty view, and any row gives
        // the content.
        mMultiStateView.setViewState(adapter.getCount() == 0 ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void onGetFindDoctorObserverFailed(int errorCode, String errorMsg) {
        HaloToast.dismissWaitDialog();
        // Rows from an earlier success stay in the adapter; only the state changes to error.
        showToast(errorMsg);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FindDoctorEntity.Group group = adapter.getItem(position);
        // groupType 2 opens the doctor team page with its openMode. Every other value opens the
        // service team page with only the groupId.
        if (group.groupType == 2) {
            DoctorGroupIntroduceActivity.action2DoctorGroupIntroduceActivity(this, group.groupId, group.openMode);
        } else {
            ServiceGroupIntroduceActivity.action2ServiceGroupIntroduceActivity(this, group.groupId);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered here so a later answer no longer reaches this destroyed activity.
        FindDoctorLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    /** One row per team: logo, team name and organisation. */
    private class GroupAdapter extends BaseAdapter {

        private final List<FindDoctorEntity.Group> items = new ArrayList<>();

        /**
         * Replaces all rows; null gives an empty list.
         */
        void refresh(List<FindDoctorEntity.Group> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public FindDoctorEntity.Group getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when there is one. Every field is set again below, so no
            // value from its last row remains.
            View row = convertView != null ? convertView : View.inflate(FindDoctorActivity2.this, R.layout.item_doctor_team_service, null);
            FindDoctorEntity.Group group = getItem(position);
            ImageView logo = (ImageView) row.findViewById(R.id.iv_service_icon);
            // Without a logo URL the bundled logo shows. Setting it also replaces any picture left
            // from a recycled row.
            if (group.hmoLogo == null || group.hmoLogo.isEmpty()) {
                logo.setImageResource(R.drawable.hmo_logo);
            } else {
                ImageLoader.getInstance().displayImage(group.hmoLogo, logo);
            }
            ((TextView) row.findViewById(R.id.tv_service_title)).setText(group.serviceName);
            ((TextView) row.findViewById(R.id.tv_service_desc)).setText(group.hmoName);
            // This shared row layout also has a stopped label, hidden here, and an arrow, always
            // shown.
            row.findViewById(R.id.tv_service_stopped).setVisibility(View.GONE);
            row.findViewById(R.id.iv_service_arrow).setVisibility(View.VISIBLE);
            return row;
        }
    }
}
