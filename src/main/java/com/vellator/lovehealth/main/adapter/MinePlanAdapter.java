/*
 * Feeds a list of plan tasks (TaskData) for one chosen date, drawing every row from the
 * item_mine_plan layout and routing taps to two listeners or to record screens. refesh replaces
 * the rows and stores a date comparison in todayState, and that value then decides both how
 * getView styles a row and which taps do anything. When todayState is 0, getView fills the time
 * and content text by tasktype and by whether state marks the task finished. Time taps go to the
 * OnClockChangeListener, content taps start an activity picked by tasktype and pojecttype, and the
 * advice link hands recipeAdvice to the OnAdviceClickListener.
 */
package com.vellator.lovehealth.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.TaskData;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarRecordActivity;
import com.vellator.lovehealth.healthTool.bloodfat.BloodFatRecordActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.BodyWeightRecordActivity;
import com.vellator.lovehealth.healthTool.sport.SportRecordActivity;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidRecordActivity;
import com.vellator.lovehealth.main.observer.OnAdviceClickListener;
import com.vellator.lovehealth.main.observer.OnClockChangeListener;
import com.vellator.lovehealth.task.RemindTaskActivity;
import com.vellator.lovehealth.task.TodayFoodActivity;

import java.util.ArrayList;
import java.util.List;

public class MinePlanAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Created once in the constructor and never reassigned; clean and refesh change its contents
	 * in place, so every position lookup reads this one list.
	 */
	private ArrayList<TaskData> datas;
	/**
	 * Called with a food row's recipeAdvice when its advice text is tapped; the click handler
	 * calls it directly, so it must be non-null before such a tap.
	 */
	private OnAdviceClickListener onAdviceClickListener;
	/**
	 * Called with remindtime, taskid and whether a time is set when a state 1 or 2 row's time is
	 * tapped; it must also be non-null by then.
	 */
	private OnClockChangeListener onClockChangeListener;

    // 通过今日返回的状态返回类型 -1 明天或者以后   0 是今天 1 代表往期数据
	private int todayState;
	/**
	 * Holds the nowTime argument of refesh, not chooseDate, and is sent as the "time" extra when a
	 * food row opens TodayFoodActivity.
	 */
	private String selectTime;

	/**
	 * Rows start empty and appear only after refesh; the context is used for inflating, resources
	 * and starting activities.
	 */
	public MinePlanAdapter(Context context, OnAdviceClickListener onAdviceClickListener, OnClockChangeListener onClockChangeListener){
		this.mContext = context;
		this.datas = new ArrayList<TaskData>();
		this.onAdviceClickListener = onAdviceClickListener;
		this.onClockChangeListener = onClockChangeListener;
	}
	
	/**
	 * Empties the rows without calling notifyDataSetChanged, so the attached list keeps its old
	 * count until the next notify or refesh.
	 */
	public void clean() {
        datas.clear();
	}
	
	/**
	 * Replaces all rows with list, which must be non-null for addAll, then sets todayState and
	 * selectTime before notifying, so each getView after the notify sees the new date state. When
	 * the comparison yields 0 the rows are fully styled; when it yields -1, time taps are ignored.
	 */
	public void refesh(List<TaskData> list, String chooseDate, String nowTime){
		if (datas.size()>0) {
			datas.clear();
		}
		datas.addAll(list);
        todayState = DateUtils.compareStringDate(nowTime, chooseDate, "yyyy-MM-dd");
        selectTime = nowTime;
		this.notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not stay with a task across refesh calls.
		return position;
	}

    @Override
    public int getItemViewType(int position) {
        // A row's tasktype doubles as its view type, so tasktype must lie in 0 to 5 to fit
        // getViewTypeCount; recycled views are then handed back only to rows of the same tasktype.
        return datas.get(position).tasktype;
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // Final so the listeners created below capture this row's TaskData; tvTime and tvContent
        // get new listeners on every call, so taps on a recycled view act on the row it shows now.
        final TaskData data = datas.get(position);

        // The ViewHolder kept in the view's tag lets a recycled row skip the findViewById lookups
        // done once at inflation.
        if (convertView != null) {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = View.inflate(mContext, R.layout.item_mine_plan, null);
            viewHolder = new ViewHolder();
            viewHolder.ivClock = (ImageView) view.findViewById(R.id.iv_item_mine_plan_clock);
            viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_item_mine_plan_time);
            viewHolder.tvContent = (TextView) view.findViewById(R.id.tv_item_mine_plan_content);
            viewHolder.tvAdvice = (TextView) view.findViewById(R.id.tv_item_mine_plan_advice);
            viewHolder.view = view.findViewById(R.id.view);
            viewHolder.ll = (LinearLayout)view.findViewById(R.id.ll);
            view.setTag(viewHolder);
        }
        // The view with id view is INVISIBLE, keeping its space, only on the first row, and ll is
        // shown only on the last row; a single-row list applies both.
        if (position == 0) {
            viewHolder.view.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.view.setVisibility(View.VISIBLE);
        }
        if (position == getCount()-1) {
            viewHolder.ll.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll.setVisibility(View.GONE);
        }
        // Text, colors, icons and the advice link are set only inside this branch, that is only
        // when todayState is 0.
        if (todayState == 0) {
            // Food rows use fixed resource strings, with two font spans in one HTML string parsed
            // by Html.fromHtml; the content stays enabled so taps reach the TodayFoodActivity
            // handler below.
            if (data.tasktype == 4) { // 吃饭
                String contentColor = "<font color='#333333'>"+ mContext.getString(R.string.plan_food_content) + "</font><font color='#9f9f9f'>"+mContext.getString(R.string.plan_food_hint)+"</font>";
                viewHolder.tvContent.setText(Html.fromHtml(contentColor));
                viewHolder.ivClock.setBackgroundResource(R.drawable.drawable_main_item_plan_point);
                String time = "<font color='#333333'>" + mContext.getString(R.string.plan_food_time) + "</font>";
                viewHolder.tvTime.setText(Html.fromHtml(time));
                viewHolder.tvContent.setBackgroundResource(R.drawable.bg_main_item_my_plan);
                viewHolder.tvContent.setEnabled(true);
                viewHolder.tvContent.setClickable(true);
                // The advice link shows only for non-empty recipeAdvice; hiding it otherwise
                // matters because a recycled food row may have shown it.
                if (!TextUtils.isEmpty(data.recipeAdvice)) {
                    viewHolder.tvAdvice.setVisibility(View.VISIBLE);
                    viewHolder.tvAdvice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onAdviceClickListener.onAdviceClickListener(data.recipeAdvice);
                        }
                    });
                }else{
                    viewHolder.tvAdvice.setVisibility(View.GONE);
                }
            }else {
                // Finished rows get the finish colors and icon, and their content is disabled, so
                // a disabled view delivers no content taps; state 3 also fails the time tap check
                // of state 1 or 2.
                if (data.state == 3) {   // 已完成
                    String color = "";
                    if (data.tasktype == 1) {
                        color = mContext.getString(R.string.plan_measure_name, data.taskname);
                    } else if (data.tasktype == 2) {
                        // S5 and S6 both read power_strength_mine; strength is 1-based, so
                        // strength 3 picks index 2 and strength 1 picks index 0.
                        String[] strengthStr = "S5".equals(data.pojecttype) ? mContext.getResources().getStringArray(R.array.power_strength_mine) : "S6".equals(data.pojecttype) ? mContext.getResources().getStringArray(R.array.power_strength_mine) : null;
                        // The format resource receives taskname, target and the strength label,
                        // and the result is wrapped again with or without executesuggest.
                        String temp = mContext.getString(R.string.plan_sport_target, data.taskname, data.target, strengthStr[data.strength - 1]);
                        if (TextUtils.isEmpty(data.executesuggest))
                            color = mContext.getString(R.string.plan_sport_remind2, temp);
                        else
                            color = mContext.getString(R.string.plan_sport_remind, temp, data.executesuggest);

                    } else {
                        color = data.remindcontent;
                    }
                    // Uses remindtime when set; otherwise plan_week_time when timetype is 2 and
                    // taskLife is 1, else plan_all_day. Example: empty remindtime, timetype 2,
                    // taskLife 0 gives plan_all_day.
                    String time = TextUtils.isEmpty(data.remindtime) ? (data.timetype == 2 && data.taskLife == 1) ? mContext.getString(R.string.plan_week_time) : mContext.getString(R.string.plan_all_day) : data.remindtime;
                    viewHolder.tvTime.setTextColor(mContext.getResources().getColor(R.color.plan_finish_time));
                    viewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.plan_finish_content));
                    viewHolder.tvContent.setBackgroundResource(R.drawable.bg_main_item_my_plan);
                    viewHolder.ivClock.setBackgroundResource(R.drawable.drawable_main_item_plan_finish);
                    viewHolder.tvContent.setClickable(false);
                    viewHolder.tvContent.setEnabled(false);
                    viewHolder.tvContent.setText(Html.fromHtml(color));
                    viewHolder.tvTime.setText(time);
                } else {
                    // Unfinished rows build their HTML inline with #333333 spans instead of format
                    // resources.
                    String color = "";
                    if (data.tasktype == 1) {
                        color = "<font color='#333333'>" + mContext.getString(R.string.plan_measure_name, data.taskname) + "</font>";
                    } else if (data.tasktype == 2) {
                        // Here the strength array is read for any pojecttype; with target 30 and
                        // strength 2 the text is taskname + ",30分钟,强度:" + strengthStr[1].
                        String[] strengthStr = mContext.getResources().getStringArray(R.array.power_strength_mine);
                        String temp = data.taskname + "," + data.target + "分钟,强度:" + strengthStr[data.strength - 1];
                        if (TextUtils.isEmpty(data.executesuggest))
                            color = "<font color='#333333'>" + temp + ".</font>";
                        else
                            color = "<font color='#333333'>" + temp + ",建议:" + data.executesuggest + ".</font>";
                    } else {
                        color = "<font color='#333333'>" + data.remindcontent + "</font>";
                    }
                    // Same time fallback as for finished rows, except the all-day text is the
                    // literal 全天.
                    String time = TextUtils.isEmpty(data.remindtime) ? (data.timetype == 2 && data.taskLife == 1) ? mContext.getString(R.string.plan_week_time) : "全天" : data.remindtime;
                    // Sport rows append a green minutes span built from compl: empty compl counts
                    // as 0, otherwise compl is parsed with Integer.parseInt, which throws
                    // NumberFormatException on non-numeric text.
                    if (data.tasktype == 2) {
                        if (TextUtils.isEmpty(data.compl)) {
                            color += "<font color='#1FC926'>" + mContext.getString(R.string.plan_week_minute, 0) + "</font>";
                        } else {
                            color += "<font color='#1FC926'>" + mContext.getString(R.string.plan_week_minute, Integer.parseInt(data.compl)) + "</font>";
                        }
                    }
                    // The time icon is set first and then replaced by the point icon when
                    // remindtime is empty, so this order decides which icon shows.
                    viewHolder.ivClock.setBackgroundResource(R.drawable.drawable_main_item_plan_time);
                    if (TextUtils.isEmpty(data.remindtime))  // 如果时间为空，显示成提醒点
                        viewHolder.ivClock.setBackgroundResource(R.drawable.drawable_main_item_plan_point);
                    viewHolder.tvContent.setEnabled(true);
                    viewHolder.tvContent.setClickable(true);
                    viewHolder.tvContent.setText(Html.fromHtml(color));
                    // Resetting the time color is needed because a recycled view may still carry
                    // plan_finish_time from a finished row.
                    viewHolder.tvTime.setTextColor(mContext.getResources().getColor(R.color.plan_time));
                    viewHolder.tvTime.setText(time);
                    viewHolder.tvContent.setBackgroundResource(R.drawable.bg_main_item_my_plan);
                }
            }
        }
        // Reads todayState when the tap happens, not when the row was drawn. Food rows, todayState
        // -1 and states other than 1 and 2 do nothing; isContinue is true only when remindtime is
        // non-empty.
        viewHolder.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (todayState != -1 && data.tasktype != 4) { // 如果选的时间不是明天以后且不是饮食计划,点击时间设置循环提醒
                    if (data.state == 1 || data.state == 2) {
                        boolean isContinue = TextUtils.isEmpty(data.remindtime) ? false:true;
                        onClockChangeListener.onClockChange(data.remindtime, data.taskid, isContinue);
                    }
                }
            }
        });
        // Food rows open TodayFoodActivity whatever their state or todayState; every other row
        // acts only when state is 2 and todayState is 0.
        viewHolder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(data.tasktype == 4){
                    Intent intent = new Intent(mContext, TodayFoodActivity.class);
                    intent.putExtra("time", selectTime);
                    mContext.startActivity(intent);
                }else {
                    if (data.state == 2 && todayState == 0){
                        // pojecttype picks the record screen; the blood pressure, weight and uric
                        // acid screens receive both taskid and examid extras.
                        if ("g000001".equals(data.pojecttype)) {//血压计划
                            Intent intent = new Intent(mContext, BloodPressureRecordActivity.class);
                            intent.putExtra("taskid", data.taskid);
                            intent.putExtra("examid", data.examid);
                            mContext.startActivity(intent);
                        } else if("000001010200".equals(data.pojecttype)){
                            Intent intent = new Intent(mContext, BodyWeightRecordActivity.class);
                            intent.putExtra("taskid", data.taskid);
                            intent.putExtra("examid", data.examid);
                            mContext.startActivity(intent);
                        }else if("000061612300".equals(data.pojecttype)){
                            Intent intent = new Intent(mContext, UricAcidRecordActivity.class);
                            intent.putExtra("taskid", data.taskid);
                            intent.putExtra("examid", data.examid);
                            mContext.startActivity(intent);
                        }else if("S5".equals(data.pojecttype)){
                            Intent intent = new Intent(mContext, SportRecordActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("sportStrength", data.strength);
                            bundle.putInt("sportTypeId", 10);
                            bundle.putInt("taskid", data.taskid);
                            bundle.putInt("examid", data.examid);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }else if("S6".equals(data.pojecttype)){
                            Intent intent = new Intent(mContext, SportRecordActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("sportStrength", data.strength);
                            bundle.putInt("sportTypeId", 2);
                            bundle.putInt("taskid", data.taskid);
                            bundle.putInt("examid", data.examid);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        } else if ("000061616100".equals(data.pojecttype)) {//空腹计划
                            Intent intent = new Intent(mContext, BloodSugarRecordActivity.class);
                            intent.putExtra("bloodType", "1");
                            intent.putExtra("examid", data.examid);
                            CLog.e("examid", String.valueOf(data.examid));
                            mContext.startActivity(intent);
                        } else if ("000061616300".equals(data.pojecttype)) {//早餐后计划
                            Intent intent = new Intent(mContext, BloodSugarRecordActivity.class);
                            intent.putExtra("bloodType", "2");
                            intent.putExtra("examid", data.examid);
                            mContext.startActivity(intent);
                        } else if ("000061616400".equals(data.pojecttype)) {//午餐前计划
                            Intent intent = new Intent(mContext, BloodSugarRecordActivity.class);
                            intent.putExtra("bloodType", "3");
                            intent.putExtra("examid", data.examid);
                            mContext.startActivity(intent);
                        } else if ("000061616500".equals(data.pojecttype)) {//午餐后计划
                            Intent intent = new Intent(mContext, BloodSugarRecordActivity.class);
                            intent.putExtra("bloodType", "000061616500");
                            intent.putExtra("examid", data.examid);
                            mContext.startActivity(intent);
                        } else if ("000061616600".equals(data.pojecttype)) {//晚餐前计划
                            Intent intent = new Intent(mContext, BloodSugarRecordActivity.class);
                            intent.putExtra("bloodType", "000061616600");
                            intent.putExtra("examid", data.examid);
                            mContext.startActivity(intent);
                        } else if ("000061616700".equals(data.pojecttype)) {//晚餐后计划
                            Intent intent = new Intent(mContext, BloodSugarRecordActivity.class);
                            intent.putExtra("bloodType", "000061616700");
                            intent.putExtra("examid", data.examid);
                            mContext.startActivity(intent);
                        } else if ("000061616800".equals(data.pojecttype)) {//临睡前计划
                            Intent intent = new Intent(mContext, BloodSugarRecordActivity.class);
                            intent.putExtra("bloodType", "000061616800");
                            intent.putExtra("examid", data.examid);
                            mContext.startActivity(intent);
                        } else if ("000061616900".equals(data.pojecttype)) {//凌晨计划
                            Intent intent = new Intent(mContext, BloodSugarRecordActivity.class);
                            intent.putExtra("bloodType", "000061616900");
                            intent.putExtra("examid", data.examid);
                            mContext.startActivity(intent);
                        } else if ("000061617000".equals(data.pojecttype)) {// 随机
                            Intent intent = new Intent(mContext, BloodSugarRecordActivity.class);
                            intent.putExtra("bloodType", "000061617000");
                            intent.putExtra("examid", data.examid);
                            mContext.startActivity(intent);
                        } else if ("000061617100".equals(data.pojecttype)) {// 餐前血糖
                            Intent intent = new Intent(mContext, BloodSugarRecordActivity.class);
                            intent.putExtra("bloodType", "000061617100");
                            intent.putExtra("examid", data.examid);
                            mContext.startActivity(intent);
                        } else if ("000061617200".equals(data.pojecttype)) {// 餐后2小时血糖
                            Intent intent = new Intent(mContext, BloodSugarRecordActivity.class);
                            intent.putExtra("bloodType", "000061617200");
                            intent.putExtra("examid", data.examid);
                            mContext.startActivity(intent);
                            } else if ("BLOODFAT".equals(data.pojecttype)) {
                            //血脂计划跳转血脂记录
                            BloodFatRecordActivity.action2BfRecordActivity(mContext, true);
                            } else {
                            // Reached by any pojecttype not matched above, including null, because
                            // each equals is called on the literal.
                            Intent intent = new Intent(mContext, RemindTaskActivity.class);
                            intent.putExtra("time", data.remindtime);
                            intent.putExtra("content", data.remindcontent);
                            intent.putExtra("taskid", data.taskid);
                            intent.putExtra("examid", data.examid);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });
        // The same view is handed back whether it was inflated or recycled, with its tag still
        // holding the ViewHolder.
        return view;
    }

    /**
     * Caches the six child views of one inflated item_mine_plan layout; one instance lives in each
     * row view's tag.
     */
    private class ViewHolder{
        ImageView ivClock;
        TextView tvTime, tvContent, tvAdvice;
        View view;
        LinearLayout ll;
    }
}
