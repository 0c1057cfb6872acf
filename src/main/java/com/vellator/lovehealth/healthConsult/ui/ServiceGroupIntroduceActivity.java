/*
 * Loads a service team's introduction for the serviceId in the starting intent and fills two lists
 * from it: a horizontal row of doctors and a vertical list of service items. Both lists are drawn
 * by one RowAdapter class, whose flag picks the row layout. load shows a wait dialog and asks
 * ServiceIntroductionLogic. The success callback shows either the content or the empty view; the
 * failure callback shows the empty view with a network picture that retries on tap. The activity
 * observes ServiceIntroductionLogic from onCreate until onDestroy.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydevex.baseframework.entity.ServiceIntroductionEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.CommonWebActivity;
import com.vellator.lovehealth.healthConsult.controller.ServiceIntroductionLogic;
import com.vellator.lovehealth.healthConsult.observer.ServiceIntroductionObserver;
import com.vellator.lovehealth.task.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Introduction of a service team (a team that is not a doctor group): its doctors in a row and its
 * service items; a doctor or an item opens its web page. Without doctors or items the empty view
 * shows; a VIP member (vipFlag above 1) sees until when the service runs.
 */
public class ServiceGroupIntroduceActivity extends BaseForegroundAdActivity implements ServiceIntroductionObserver, View.OnClickListener {

    /**
     * Read once from the intent in onCreate and reused by every retry; null when the extra is
     * missing.
     */
    private String serviceId;
    /**
     * Only one of the content area and the notContent area is shown at a time. INVISIBLE keeps the
     * content's space while it is hidden.
     */
    private View hasContent;
    private LinearLayout notContent;
    private TextView remindText;
    private TextView vipService;
    private View divider;
    private TextView teamName;
    private TextView serviceItem;
    /**
     * Picture in the empty view. Its click listener is set only in the error state, so a tap
     * retries only after a failure.
     */
    private ImageView img;
    /**
     * Type parameter and flag must agree, because getView casts by the flag. An adapter of doctors
     * created with false would throw a ClassCastException.
     */
    private final RowAdapter<ServiceIntroductionEntity.Data.HealthDoctors.HealthDoctor> doctorAdapter = new RowAdapter<>(true);
    private final RowAdapter<ServiceIntroductionEntity.Data.ServiceItems.ServiceItem> serviceAdapter = new RowAdapter<>(false);

    /**
     * serviceId is the only input; onCreate reads it back under the key serviceId.
     */
    public static void action2ServiceGroupIntroduceActivity(Context context, String serviceId) {
        Intent intent = new Intent(context, ServiceGroupIntroduceActivity.class);
        intent.putExtra("serviceId", serviceId);
        context.startActivity(intent);
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "服务团队介绍页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_group_introduce);
        serviceId = getIntent().getStringExtra("serviceId");
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        hasContent = findViewById(R.id.has_content);
        notContent = (LinearLayout) findViewById(R.id.not_content);
        remindText = (TextView) findViewById(R.id.remind_text);
        vipService = (TextView) findViewById(R.id.vip_service);
        // Divider next to the VIP line, shown and hidden together with it.
        divider = findViewById(R.id.view);
        teamName = (TextView) findViewById(R.id.team_name);
        serviceItem = (TextView) findViewById(R.id.service_item);
        img = (ImageView) findViewById(R.id.load);

        // The doctor row is the view with id list; the service items sit in the view with id
        // doctor_list.
        HorizontalListView doctorList = (HorizontalListView) findViewById(R.id.list);
        doctorList.setAdapter(doctorAdapter);
        doctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each doctor opens its userDetailUrl in the shared web page with hasTitle set.
                openWeb(doctorAdapter.getItem(position).userDetailUrl);
            }
        });
        ListView serviceList = (ListView) findViewById(R.id.doctor_list);
        serviceList.setAdapter(serviceAdapter);
        serviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openWeb(serviceAdapter.getItem(position).detailUrl);
            }
        });

        // Registered before the first request so its answer reaches this activity.
        ServiceIntroductionLogic.getInstance().addObserver(this);
        load();
    }

    private void load() {
        HaloToast.showNewWaitDialog(this, true, "");
        ServiceIntroductionLogic.getInstance().getServiceIntroduction(serviceId);
    }

    private void openWeb(String url) {
        Intent intent = new Intent(this, CommonWebActivity.class);
        intent.putExtra("hasTitle", true);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onGetServiceIntroductionSucc(ServiceIntroductionEntity result) {
        HaloToast.dismissWaitDialog();
        // Both lists need at least one entry. Missing data, no doctors or no items each give the
        // empty view; for example, three doctors with zero items still shows empty.
        if (result.data == null || result.data.healthMds == null || result.data.healthMds.healthMd == null
                || result.data.healthMds.healthMd.isEmpty() || result.data.services == null
                || result.data.services.service == null || result.data.services.service.isEmpty()) {
            hasContent.setVisibility(View.INVISIBLE);
            notContent.setVisibility(View.VISIBLE);
            remindText.setText(R.string.temp_no_data);
            img.setImageResource(R.drawable.not_data);
            // Clears a retry listener that a failed load may have left, so the no-data picture
            // does nothing on tap.
            img.setOnClickListener(null);
            return;
        }
        hasContent.setVisibility(View.VISIBLE);
        notContent.setVisibility(View.GONE);
        teamName.setText(result.data.healthMds.healthtitle);
        serviceItem.setText(result.data.services.servicetitle);
        // refresh does not check for null, so it is called only after the check above proved both
        // lists present.
        doctorAdapter.refresh(result.data.healthMds.healthMd);
        serviceAdapter.refresh(result.data.services.service);
        // Example: vipFlag 2 shows the line with expireTime; 0 or 1 hides it and its divider.
        if (result.data.vipFlag > 1) {
            vipService.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            vipService.setText(getString(R.string.service_group_vip_until, result.data.expireTime));
        } else {
            vipService.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetServiceIntroductionFailed(int errorCode, String msg) {
        HaloToast.dismissWaitDialog();
        // An empty message falls back to the generic network error text.
        Toast.makeText(this, TextUtils.isEmpty(msg) ? getString(R.string.str_network_error_msg) : msg, Toast.LENGTH_SHORT).show();
        // Content from an earlier success is hidden, not cleared.
        hasContent.setVisibility(View.INVISIBLE);
        notContent.setVisibility(View.VISIBLE);
        remindText.setText(R.string.req_fail_click_refresh);
        img.setImageResource(R.drawable.network_error);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the same serviceId and a new wait dialog.
                load();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered so a later answer no longer reaches this activity.
        ServiceIntroductionLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    /** Rows of doctors (photo, name, title, speciality) or of service items (icon, title, text). */
    private class RowAdapter<T> extends BaseAdapter {

        private final List<T> items = new ArrayList<>();
        private final boolean doctors;

        /**
         * true draws doctor rows, false draws service item rows; the value is fixed for each
         * adapter.
         */
        RowAdapter(boolean doctors) {
            this.doctors = doctors;
        }

        /**
         * Replaces all rows; list must not be null.
         */
        void refresh(List<T> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each adapter serves its own list view, so a recycled row always has the layout this
            // flag picks.
            if (doctors) {
                View row = convertView != null ? convertView : View.inflate(ServiceGroupIntroduceActivity.this, R.layout.item_doctor_team_introduction, null);
                ServiceIntroductionEntity.Data.HealthDoctors.HealthDoctor doctor = (ServiceIntroductionEntity.Data.HealthDoctors.HealthDoctor) getItem(position);
                ImageView head = (ImageView) row.findViewById(R.id.iv_doctor_head);
                // Without a head picture the bundled logo shows, which also replaces a picture
                // left in a recycled row.
                if (TextUtils.isEmpty(doctor.head)) {
                    head.setImageResource(R.drawable.hmo_logo);
                } else {
                    ImageLoader.getInstance().displayImage(doctor.head, head);
                }
                ((TextView) row.findViewById(R.id.tv_doctor_name)).setText(doctor.userName);
                ((TextView) row.findViewById(R.id.tv_doctor_job)).setText(doctor.jobName);
                ((TextView) row.findViewById(R.id.tv_doctor_specialty)).setText(doctor.specialty);
                return row;
            }
            View row = convertView != null ? convertView : View.inflate(ServiceGroupIntroduceActivity.this, R.layout.item_doctor_team_service, null);
            ServiceIntroductionEntity.Data.ServiceItems.ServiceItem item = (ServiceIntroductionEntity.Data.ServiceItems.ServiceItem) getItem(position);
            // The icon is loaded only for a non-empty URL; no default picture is set here.
            if (!TextUtils.isEmpty(item.icon)) {
                ImageLoader.getInstance().displayImage(item.icon, (ImageView) row.findViewById(R.id.iv_service_icon));
            }
            ((TextView) row.findViewById(R.id.tv_service_title)).setText(item.title);
            ((TextView) row.findViewById(R.id.tv_service_desc)).setText(item.desc);
            // The shared row layout's stopped label stays hidden on this page.
            row.findViewById(R.id.tv_service_stopped).setVisibility(View.GONE);
            return row;
        }
    }
}
