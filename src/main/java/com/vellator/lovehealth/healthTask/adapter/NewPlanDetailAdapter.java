/*
 * Binds the task rows of a plan detail screen. There are four task types: measure, sport, remind
 * and food. Each call to getView first hides the optional lines (target, strength, suggestion,
 * clock text and clock icon), so a recycled row starts without stale content. It then fills the
 * time label from timetype and shows the lines that the task type and fields call for. Food tasks
 * (tasktype 4) overwrite the time label and the clock text with their own values. Sections are
 * tasktype values, and startTime is only stored and exposed through its getter and setter.
 */
package com.vellator.lovehealth.healthTask.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.UserTaskEntity;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class NewPlanDetailAdapter extends BaseAdapter implements SectionIndexer {

    LayoutInflater inflater;
    private ArrayList<UserTaskEntity> items;
    private Context mContext;
    /**
     * Set by the constructor or setStartTime and read only through getStartTime; binding does not
     * use it.
     */
    private String startTime;

    public NewPlanDetailAdapter(Context context, ArrayList<UserTaskEntity> list, String startTime) {
        this.mContext = context;
        this.items = list;
        this.startTime = startTime;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * 刷新数据
     */
    public void refresh(ArrayList<UserTaskEntity> list) {
        // The old list is cleared before the reference is replaced, unless the same list
        // instance is passed.
        if (items != list) {
            items.clear();
        }
        items = list;
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void add(ArrayList<UserTaskEntity> list) {
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        this.items.clear();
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
            convertView = inflater.inflate(R.layout.item_plan_detail_sport, null);
            holder = new ViewHolder();
            holder.rlClock = convertView.findViewById(R.id.rl_item_detail_time);
            holder.ivType = convertView.findViewById(R.id.iv_item_detail_type);
            holder.tvType = convertView.findViewById(R.id.tv_item_detail_time_type);
            holder.tvName = convertView.findViewById(R.id.tv_item_detail_name);
            holder.tvTarget = convertView.findViewById(R.id.tv_item_detail_target);
            holder.tvStrength = convertView.findViewById(R.id.tv_item_detail_strength);
            holder.tvSuggest = convertView.findViewById(R.id.tv_item_detail_suggest);
            holder.tvClock = convertView.findViewById(R.id.tv_item_detail_clock);
            holder.ivClock = convertView.findViewById(R.id.iv_item_detail_clock);
            holder.ivArrow = convertView.findViewById(R.id.iv_item_detail_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserTaskEntity item = items.get(position);
        // All optional lines are reset to GONE before binding, so each case below only needs to
        // show what it uses.
        holder.tvTarget.setVisibility(View.GONE);
        holder.tvStrength.setVisibility(View.GONE);
        holder.tvSuggest.setVisibility(View.GONE);
        holder.tvClock.setVisibility(View.GONE);
        holder.ivClock.setVisibility(View.GONE);
        // The remind time fills the clock text when present. Food tasks later replace that text
        // with the energy value.
        if (!TextUtils.isEmpty(item.getRemindtime())) {
            holder.tvClock.setVisibility(View.VISIBLE);
            holder.tvClock.setText(item.getRemindtime());
        }
        // The time label depends on timetype: 1 is an execute day, 2 is a weekly cycle read from
        // exetime, 4 is monthly and 5 is another day. Type 3 clears the label and unknown values
        // keep the label's previous text.
        if (item.getTimetype() == 1) {
            holder.tvType.setText(mContext.getString(R.string.task_execute_date_zero, item.getExecuteDay()));
        } else if (item.getTimetype() == 2) {
            // DateUtils derives both the day list and the cycle length from exetime. A taskLife of
            // 0 picks the per-day wording and 1 picks the per-week wording. Any other value leaves
            // mark null, and the label ends up empty.
            String circleDays = DateUtils.getCirlceDays(item.getExetime());
            int circleLength = DateUtils.getCirlceLength(item.getExetime());
            String mark = null;
            if (item.getTaskLife() == 0) {
                mark = mContext.getString(R.string.plan_time_week_day, circleDays, circleLength);
            } else if (item.getTaskLife() == 1) {
                mark = mContext.getString(R.string.plan_time_week_week, circleDays, circleLength);
            }
            holder.tvType.setText(mark);
        } else if (item.getTimetype() == 3) {
            holder.tvType.setText("");
        } else if (item.getTimetype() == 4) {
            holder.tvType.setText(mContext.getString(R.string.plan_time_month, item.getExetime()));
        } else if (item.getTimetype() == 5) {
            holder.tvType.setText(mContext.getString(R.string.plan_time_other_day, item.getExecuteDay()));
        }

        // For food tasks the label first takes the charge. Case 4 below then sets it to the remind
        // time, and that is what the row finally shows.
        if (item.getTasktype() == 4) {
            holder.tvType.setText(item.getCharge());
        }

        getSectionForPosition(position);
        // The arrow is hidden by default; only food rows show it.
        holder.ivArrow.setVisibility(View.GONE);
        switch (item.getTasktype()) {
            //1:测量2:运动3:提醒
            case 1:
                holder.rlClock.setVisibility(View.VISIBLE);
                // The task name is wrapped in the item_plan_measure_name format.
                holder.tvName.setText(HealthApplication.getContext().getString(R.string.item_plan_measure_name, item.getTaskname()));
                holder.ivType.setImageResource(R.drawable.bg_task_type_measure);
                break;
            case 2:
                holder.rlClock.setVisibility(View.VISIBLE);
                holder.tvTarget.setVisibility(View.VISIBLE);
                holder.tvStrength.setVisibility(View.VISIBLE);
                holder.ivType.setImageResource(R.drawable.bg_task_type_sport);
                holder.tvName.setText(item.getTaskname());
                // Target defaults to "0" when it is null or empty. Otherwise it is parsed as a
                // double and rounded to a whole number, so "30.6" displays as "31". A non-numeric
                // target throws NumberFormatException.
                String target = "0";
                DecimalFormat oneFormat = new DecimalFormat("0");
                if (item.getTarget() != null && !item.getTarget().equals("")) {
                    target = oneFormat.format(Double.parseDouble(item.getTarget()));
                }
                // A taskLife of 0 labels the target in minutes per day; any other value labels it
                // in minutes per week.
                if (item.getTaskLife() == 0) {
                    holder.tvTarget.setText(HealthApplication.getContext().getString(R.string.item_plan_length) + " " + target + HealthApplication.getContext().getString(R.string.item_plan_minute_day));
                } else {
                    holder.tvTarget.setText(HealthApplication.getContext().getString(R.string.item_plan_length) + " " + target + HealthApplication.getContext().getString(R.string.item_plan_minute_week));
                }
                // strength is a 1-based index into power_strength, so 0 or a value past the array
                // length throws. Project types other than S5 and S6 hide the strength line.
                int strength = item.getStrength();
                if (item.getProjecttype() != null && item.getProjecttype().equals("S5")) {
                    String[] strengths = mContext.getApplicationContext().getResources().getStringArray(R.array.power_strength);
                    holder.tvStrength.setText(HealthApplication.getContext().getString(R.string.item_plan_strength) + " " + strengths[strength - 1]);
                } else if (item.getProjecttype() != null && item.getProjecttype().equals("S6")) {
                    String[] strengths = mContext.getApplicationContext().getResources().getStringArray(R.array.power_strength);
                    holder.tvStrength.setText(HealthApplication.getContext().getString(R.string.item_plan_strength) + " " + strengths[strength - 1]);
                } else {
                    holder.tvStrength.setVisibility(View.GONE);
                }

                // The suggestion line appears only when the exercise suggestion text is not empty.
                if (!TextUtils.isEmpty(item.getExesugge())) {
                    holder.tvSuggest.setVisibility(View.VISIBLE);
                    holder.tvSuggest.setText(HealthApplication.getContext().getString(R.string.item_plan_suggest, item.getExesugge()));
                }
                break;
            case 3:
                // Remind tasks show their reminder content as the name and show no target or
                // strength line.
                holder.tvName.setText(item.getRemcontent());
                holder.ivType.setImageResource(R.drawable.bg_task_type_remind);
                holder.rlClock.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.tvName.setText(item.getTaskname());
                holder.ivType.setImageResource(R.drawable.bg_task_type_food);
                // On food rows the clock text carries the energy value and the type label carries
                // the remind time.
                holder.tvClock.setVisibility(View.VISIBLE);
                holder.tvClock.setText(item.getEnergy());
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText(item.getRemindtime());
                holder.rlClock.setVisibility(View.VISIBLE);
                holder.ivArrow.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan that returns the first index whose tasktype equals the section, or -1 when
        // no task has it.
        for (int i = 0; i < getCount(); i++) {
            int sortStr = items.get(i).getTasktype();
            if (sortStr == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section of a row is its tasktype value.
        return items.get(position).getTasktype();
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Caches the child views of a row for reuse across recycled views.
     */
    class ViewHolder {
        public RelativeLayout rlClock;
        public ImageView ivType;
        public TextView tvType;
        public TextView tvName;
        public TextView tvTarget;
        public TextView tvStrength;
        public TextView tvSuggest;
        public TextView tvClock;
        public ImageView ivClock;
        public ImageView ivArrow;
    }
}
