/*
 * Binds UserTaskEntity rows for a ListView and reuses each row's views through a ViewHolder stored
 * in the row's tag. refresh replaces the list and the custom flag together and then redraws; the
 * constructor leaves custom mode off. Each row's icon, second line, reminder clock and arrow
 * depend on the task type, the reminder time and the custom flag.
 */
package com.vellator.lovehealth.healthTask.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.UserTaskEntity;
import com.vellator.lovehealth.R;

import java.util.ArrayList;

/**
 * The user's plans, one row per plan task (HealthTaskActivity): plan name, the task (or the diet
 * summary for the diet row, tasktype 4) and its reminder time. In custom mode (the plans of a
 * report, not yet adopted) no reminder time is shown.
 */
public class TaskListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<UserTaskEntity> items;
    private boolean isCustom;

    /**
     * The list given here must not be null, because only refresh replaces null with an empty list.
     */
    public TaskListAdapter(Context context, ArrayList<UserTaskEntity> list) {
        this.mContext = context;
        this.items = list;
    }

    public void refresh(ArrayList<UserTaskEntity> list, boolean isCustom) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.items = list == null ? new ArrayList<UserTaskEntity>() : list;
        this.isCustom = isCustom;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UserTaskEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated with a null parent, so layout_ attributes on the root of the row
            // layout are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_plan_detail_sport, null);
            holder = new ViewHolder();
            holder.ivType = convertView.findViewById(R.id.iv_item_detail_type);
            holder.tvType = convertView.findViewById(R.id.tv_item_detail_time_type);
            holder.tvName = convertView.findViewById(R.id.tv_item_detail_name);
            holder.tvTarget = convertView.findViewById(R.id.tv_item_detail_target);
            holder.tvClock = convertView.findViewById(R.id.tv_item_detail_clock);
            holder.ivArrow = convertView.findViewById(R.id.iv_item_detail_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserTaskEntity item = items.get(position);
        holder.tvName.setText(item.getPlanname());
        // Only diet rows (tasktype 4) show getCharge as an extra line. Every other row hides that
        // line, and this must be set on each bind because a recycled row may have shown it before.
        if (item.getTasktype() == 4) {
            holder.tvType.setText(item.getTaskname());
            holder.tvTarget.setText(item.getCharge());
            holder.tvTarget.setVisibility(View.VISIBLE);
        } else {
            holder.tvType.setText(item.getTaskname());
            holder.tvTarget.setVisibility(View.GONE);
        }
        // Types 1 to 4 choose the measure, sport, remind and food icons. Any other type leaves
        // whatever icon the recycled row last had.
        switch (item.getTasktype()) {
            case 1:
                holder.ivType.setImageResource(R.drawable.bg_task_type_measure);
                break;
            case 2:
                holder.ivType.setImageResource(R.drawable.bg_task_type_sport);
                break;
            case 3:
                holder.ivType.setImageResource(R.drawable.bg_task_type_remind);
                break;
            case 4:
                holder.ivType.setImageResource(R.drawable.bg_task_type_food);
                break;
            default:
                break;
        }
        // The clock is shown only outside custom mode and only when a reminder time exists. A null
        // or empty time hides it, just as custom mode does.
        if (isCustom || TextUtils.isEmpty(item.getRemindtime())) {
            holder.tvClock.setVisibility(View.GONE);
        } else {
            holder.tvClock.setVisibility(View.VISIBLE);
            holder.tvClock.setText(item.getRemindtime());
        }
        // The arrow is hidden in custom mode; outside custom mode every row shows it.
        holder.ivArrow.setVisibility(isCustom ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivType;
        TextView tvType;
        TextView tvName;
        TextView tvTarget;
        TextView tvClock;
        ImageView ivArrow;
    }
}
