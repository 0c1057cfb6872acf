/*
 * Backs a ListView of a team's doctors, each row with a photo, name, job title and speciality.
 * refesh copies the given list. getView builds or reuses a row and binds the doctor at that
 * position.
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
 * The doctors of a team: photo, name, title and speciality.
 */
public class DoctorTeamIntroductionAdapter extends BaseAdapter {

    private final List<DoctorGroupIntroduceEntity.Data.HealthMd> items = new ArrayList<>();
    private final Context context;

    public DoctorTeamIntroductionAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list must be non-null; the old doctors are cleared first, so the result holds only the
     * new ones.
     */
    public void refesh(List<DoctorGroupIntroduceEntity.Data.HealthMd> doctors) {
        items.clear();
        items.addAll(doctors);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DoctorGroupIntroduceEntity.Data.HealthMd getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated without a parent; later calls reuse convertView.
            convertView = View.inflate(context, R.layout.item_doctor_team_introduction, null);
        }
        DoctorGroupIntroduceEntity.Data.HealthMd doctor = getItem(position);
        ImageView head = (ImageView) convertView.findViewById(R.id.iv_doctor_head);
        // A doctor with no photo address shows the bundled hmo_logo; otherwise ImageLoader loads
        // the address into the view asynchronously.
        if (TextUtils.isEmpty(doctor.head)) {
            head.setImageResource(R.drawable.hmo_logo);
        } else {
            ImageLoader.getInstance().displayImage(doctor.head, head);
        }
        ((TextView) convertView.findViewById(R.id.tv_doctor_name)).setText(doctor.userName);
        ((TextView) convertView.findViewById(R.id.tv_doctor_job)).setText(doctor.jobName);
        ((TextView) convertView.findViewById(R.id.tv_doctor_specialty)).setText(doctor.specialty);
        return convertView;
    }
}
