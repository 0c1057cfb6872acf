/*
 * Backs a ListView of a doctor team's services, each row with an icon, title, description, a
 * stopped label and an arrow. The arrow depends only on the openMode fixed at construction, so
 * every row shows it or none does. The stopped label depends on each service's own state.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydevex.baseframework.entity.DoctorGroupIntroduceEntity;
import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The services of a doctor team. Only open mode 1 lets a service be opened, so only then does a
 * row show its arrow; a stopped service (state 2) says so.
 */
public class DoctorTeamServiceAdapter extends BaseAdapter {

    private final List<DoctorGroupIntroduceEntity.Data.Service> items = new ArrayList<>();
    private final Context context;
    /**
     * This value is fixed for the adapter's life; 1 shows the arrow on all rows, and any other
     * value hides it on all rows.
     */
    private final int openMode;

    public DoctorTeamServiceAdapter(Context context, int openMode) {
        this.context = context;
        this.openMode = openMode;
    }

    /**
     * The list must be non-null; its services replace the previous rows.
     */
    public void refesh(List<DoctorGroupIntroduceEntity.Data.Service> services) {
        items.clear();
        items.addAll(services);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DoctorGroupIntroduceEntity.Data.Service getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_doctor_team_service, null);
        }
        DoctorGroupIntroduceEntity.Data.Service service = getItem(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_service_icon);
        if (!TextUtils.isEmpty(service.icon)) {
            ImageLoader.getInstance().displayImage(service.icon, icon);
        } else {
            // A recycled row may still have a load pending from its earlier service; cancelling it
            // keeps that image from arriving after the drawable is cleared.
            ImageLoader.getInstance().cancelDisplayTask(icon);
            icon.setImageDrawable(null);
        }
        ((TextView) convertView.findViewById(R.id.tv_service_title)).setText(service.title);
        ((TextView) convertView.findViewById(R.id.tv_service_desc)).setText(service.desc);
        // Only state 2 shows the stopped label; state 1, for example, hides it.
        convertView.findViewById(R.id.tv_service_stopped).setVisibility(service.state == 2 ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.iv_service_arrow).setVisibility(openMode == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
