/*
 * A ListView adapter that shows one row per doctor service history record. getView reuses row
 * views through a ButterKnife-bound ViewHolder. It first hides all optional controls and then
 * shows some of them based on groupOpenMode, createrType and state, which also set the status
 * label. Each row's "more service" link opens a group introduction page. Its evaluate button sends
 * the row position to the listener supplied by the host. clear, add and refresh change the backing
 * list and then redraw it.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.DoctorServiceHistoryEntity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.OnEvulationClickListener;
import com.vellator.lovehealth.healthConsult.ui.DoctorGroupIntroduceActivity;
import com.vellator.lovehealth.healthConsult.ui.ServiceGroupIntroduceActivity;
import com.vellator.lovehealth.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DoctorServiceHistoryAdapter extends BaseAdapter {

    /**
     * The empty list is replaced by the constructor's argument. The adapter keeps that list, not a
     * copy, so clear, add and refresh also change the caller's list.
     */
    private ArrayList<DoctorServiceHistoryEntity.Data> items = new ArrayList<>();
    private Context context;
    private OnEvulationClickListener onEvulationClickListener;

    public DoctorServiceHistoryAdapter(Context context, OnEvulationClickListener listener, ArrayList<DoctorServiceHistoryEntity.Data> items) {

        this.context = context;
        // getCount accepts a null list and returns 0, but clear, add, refresh and getItem need a
        // non-null list.
        this.items = items;
        this.onEvulationClickListener = listener;

    }

    /**
     * notifyDataSetChanged after each change makes the ListView query getCount and getView again.
     */
    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void add(List<DoctorServiceHistoryEntity.Data> doctorServiceHistoryObjectList) {
        this.items.addAll(doctorServiceHistoryObjectList);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place, so the list object stays the same one the constructor
     * received.
     */
    public void refresh(List<DoctorServiceHistoryEntity.Data> doctorServiceHistoryObjectList) {
        this.items.clear();
        this.items.addAll(doctorServiceHistoryObjectList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public DoctorServiceHistoryEntity.Data getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final DoctorServiceHistoryEntity.Data item = getItem(position);
        ViewHolder holder;
        // A recycled row already has its holder stored as the tag, so no new inflation or binding
        // is needed.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_doctor_service_history, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.tvServiceTime.setText(item.closeTime);
        ImageLoader.getInstance().displayImage(item.groupPic, holder.ivGroupHead);
        holder.tvGroupName.setText(item.groupName);

        // Recycled rows keep the visibility left by the previous item, so all four optional views
        // start hidden. Each branch below then shows only what applies to this item.
        holder.llServiceStars.setVisibility(View.GONE);
        holder.tvDoctorAsk.setVisibility(View.GONE);
        holder.tvEvaluate.setVisibility(View.GONE);
        holder.tvMoreService.setVisibility(View.GONE);

        // Mode 0. createrType 2 shows the closed label and the ask button. createrType 1 shows
        // "not evaluated" with the evaluate button when state is 1, or "evaluated" with the stars
        // when state is 2.
        if(item.groupOpenMode == 0){
            if(item.createrType == 2){
                holder.tvServiceState.setText("已关闭");
                holder.tvDoctorAsk.setVisibility(View.VISIBLE);
            }

            if(item.createrType == 1){
                if(item.state == 1){
                    holder.tvEvaluate.setVisibility(View.VISIBLE);
                    holder.tvServiceState.setText("未评价");
                }

                if(item.state == 2){
                    holder.tvServiceState.setText("已评价");
                    holder.llServiceStars.setVisibility(View.VISIBLE);
                    // evaluateRank goes straight to the RatingBar. For example, a rank of 4 shows
                    // four filled stars if the layout uses whole steps.
                    holder.rating.setRating(item.evaluateRank);
                }
            }
        }

        // Mode 1 always shows the more-service link. The state checks run first, and createrType 2
        // then overrides them. For example, state 1 with createrType 2 first shows the evaluate
        // button, but ends with the closed label, the ask button visible, and the evaluate button
        // INVISIBLE, which keeps its space.
        if(item.groupOpenMode == 1){
            holder.tvMoreService.setVisibility(View.VISIBLE);
            holder.tvDoctorAsk.setVisibility(View.GONE);
            if(item.state == 1){
                holder.tvEvaluate.setVisibility(View.VISIBLE);
                holder.tvServiceState.setText("未评价");
            }
            if(item.state == 2){
                holder.tvServiceState.setText("已评价");
                holder.llServiceStars.setVisibility(View.VISIBLE);
                holder.rating.setRating(item.evaluateRank);
            }

            if(item.createrType == 2){
                holder.tvEvaluate.setVisibility(View.INVISIBLE);
                holder.tvDoctorAsk.setVisibility(View.VISIBLE);
                holder.tvServiceState.setText("已关闭");
            }
        }

        // Mode 2 repeats the mode 0 rules but never shows the more-service link. For createrType
        // 2, the evaluate button is made INVISIBLE rather than left GONE, so it still takes up its
        // space.
        if(item.groupOpenMode == 2){
            holder.tvEvaluate.setVisibility(View.GONE);
            if(item.createrType == 1){
                 if(item.state == 1){
                     holder.tvEvaluate.setVisibility(View.VISIBLE);
                     holder.tvServiceState.setText("未评价");
                 }
                 if(item.state == 2){
                     holder.tvServiceState.setText("已评价");
                     holder.llServiceStars.setVisibility(View.VISIBLE);
                     holder.rating.setRating(item.evaluateRank);
                 }
            }
            if(item.createrType == 2){
                holder.tvServiceState.setText("已关闭");
                holder.tvDoctorAsk.setVisibility(View.VISIBLE);
                holder.tvEvaluate.setVisibility(View.INVISIBLE);
            }
        }

        // Listeners are set again on every bind. A recycled row therefore acts on the current item
        // and position, not on the ones it showed before.
        holder.tvIntorduce.setText(item.content);
        holder.tvMoreService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // groupType 2 opens the doctor group page with the group's open mode. Any other
                // type opens the service group page. Both receive groupId as a string.
                if (item.groupType == 2)
                    DoctorGroupIntroduceActivity.action2DoctorGroupIntroduceActivity(context, String.valueOf(item.groupId), item.groupOpenMode);
                else
                    ServiceGroupIntroduceActivity.action2ServiceGroupIntroduceActivity(context, String.valueOf(item.groupId));
            }
        });
        holder.tvEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives only the position and has to look up the item itself, for
                // example through getItem.
                onEvulationClickListener.onEvaluateClick(position);
            }
        });
        return convertView;

    }

    /**
     * Filled by ButterKnife.bind through the generated binding class, which throws if any of these
     * ids is missing from item_doctor_service_history.
     */
    class ViewHolder {
        @BindView(R.id.tv_service_time)
        TextView tvServiceTime;
        @BindView(R.id.tv_service_state)
        TextView tvServiceState;
        @BindView(R.id.tv_intorduce)
        TextView tvIntorduce;
        @BindView(R.id.iv_group_head)
        CircleImageView ivGroupHead;
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;
        @BindView(R.id.tv_more_service)
        TextView tvMoreService;
        @BindView(R.id.tv_evaluate)
        TextView tvEvaluate;
        @BindView(R.id.rating)
        RatingBar rating;
        @BindView(R.id.ll_service_stars)
        LinearLayout llServiceStars;
        @BindView(R.id.tv_doctor_ask)
        TextView tvDoctorAsk;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
