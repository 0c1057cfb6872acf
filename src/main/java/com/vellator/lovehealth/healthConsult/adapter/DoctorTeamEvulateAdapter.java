/*
 * Backs a ListView of evaluations, each row showing the user name, a star rating, the text and the
 * creation time. refesh replaces the rows with a copy of the given list. getView then binds the
 * row at a position from that copy.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DoctorGroupIntroduceEntity;
import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The users' evaluations of a doctor team: who, stars, what they wrote and when.
 */
public class DoctorTeamEvulateAdapter extends BaseAdapter {

    private final List<DoctorGroupIntroduceEntity.Data.Evaluation> items = new ArrayList<>();
    private final Context context;

    public DoctorTeamEvulateAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list must be non-null; its elements are copied in, so later changes to it are not shown
     * until the next call.
     */
    public void refesh(List<DoctorGroupIntroduceEntity.Data.Evaluation> evaluations) {
        items.clear();
        items.addAll(evaluations);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DoctorGroupIntroduceEntity.Data.Evaluation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated with no root; a recycled convertView is reused as it is.
            convertView = View.inflate(context, R.layout.item_doctor_team_evulate, null);
        }
        // Every widget is set on each bind, so a recycled row keeps nothing from its earlier
        // evaluation.
        DoctorGroupIntroduceEntity.Data.Evaluation evaluation = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_evulate_user)).setText(evaluation.userName);
        ((RatingBar) convertView.findViewById(R.id.rating_evulate)).setRating(evaluation.star);
        ((TextView) convertView.findViewById(R.id.tv_evulate_content)).setText(evaluation.content);
        ((TextView) convertView.findViewById(R.id.tv_evulate_time)).setText(evaluation.createTime);
        return convertView;
    }
}
