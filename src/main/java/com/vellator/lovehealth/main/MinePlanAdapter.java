/*
 * Binds a list of TaskData plan items to rows of a list, rendering each according to its task
 * type, its completion state and whether the selected date is today, before or after today. refesh
 * loads the items and stores the date comparison in todayState and the selected date in
 * selectTime; getView then reads both on every bind. Rows of type 5 use a separate blank layout
 * and get no content, while every other row fills a time label, a content label, a clock icon and
 * an optional advice link. Tapping the content label opens a food or record screen chosen from the
 * task fields, and tapping the advice link hands recipeAdvice to the OnAdviceClickListener
 * supplied at construction.
 */
package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravodor.android.util.CLog;
import com.dravodor.android.util.DateUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugerRecordActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.BodyWeightRecordActivity;
import com.vellator.lovehealth.healthTool.sport.SportRecordActivity;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidRecordActivity;
import com.vellator.lovehealth.task.RemindTaskActivity;
import com.vellator.lovehealth.task.TaskData;
import com.vellator.lovehealth.task.TodayFoodActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row's look comes from three inputs read inside getView: the item's tasktype, its state, and
 * the adapter-wide todayState set by the last refesh.
 */
public class MinePlanAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Owned backing list; refesh copies the caller's items into it, so later changes to the
	 * caller's list are not reflected until the next refesh.
	 */
	private ArrayList<TaskData> datas;
	/**
	 * Result of DateUtils.compareDate(todayTime, selectTime); getView treats 0 as today, -1 as an
	 * earlier date and 1 as a later date, and no branch handles any other value.
	 */
	private int todayState;
	/**
	 * Selected date passed as the "time" extra when a food row (tasktype 4) is tapped.
	 */
	private String selectTime;

	/**
	 * Receives recipeAdvice when the advice link of a food row is tapped; it is called without a
	 * null check, so a listener is needed whenever an item has advice.
	 */
	private OnAdviceClickListener onAdviceClickListener;

	/**
	 * Holds the four child views of the normal item_mine_plan row so rebinding skips findViewById.
	 */
	private class ViewHolder {

		public ImageView ivClock;
		public TextView tvTime;
		public TextView tvContent;
		public TextView tvAdvice;

	}

	/**
	 * Holder for the blank separator row used by tasktype 5; it is stored as the row's tag but its
	 * view is not touched after inflation.
	 */
	private class ViewHolderBlank{

		public ImageView ivLine;

	}

	/**
	 * Starts with an empty list and todayState 0, so until refesh is called there are no rows to
	 * draw.
	 */
	public MinePlanAdapter(Context context, OnAdviceClickListener listener) {
		mContext = context;
		datas = new ArrayList<>();
		this.onAdviceClickListener = listener;
	}

	/**
	 * Empties the list but does not call notifyDataSetChanged, so an attached list keeps showing
	 * old rows until some later notify, such as the one in refesh.
	 */
	public void clean(){
		datas.removeAll(datas);
		datas.clear();
	}

	/**
	 * Replaces all items with data, which must be non-null because addAll dereferences it, then
	 * redraws.
	 */
	public void refesh(List<TaskData> data, String todayTime, String selectTime) {
		if(datas.size() > 0){
			datas.clear();
		}
		datas.addAll(data);
		// Computed before the notify below because every getView reads todayState; for example a
		// selectTime earlier than todayTime is expected to give -1 and routes rows into the
		// overdue styling.
		todayState = DateUtils.compareDate(todayTime, selectTime);
		this.selectTime = selectTime;
		// Triggers the list to call getView again for the new items with the updated todayState
		// and selectTime.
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
		return position;
	}

	/**
	 * The tasktype is used directly as the view type, so it must lie from 0 to 5 to fit
	 * getViewTypeCount; this lets the list hand back only a recycled view of the same type, which
	 * is what makes the holder casts in getView match.
	 */
	@Override
	public int getItemViewType(int position) {

		return datas.get(position).tasktype;
	}

	/**
	 * Must stay larger than the highest tasktype; a tasktype of 6 or more would break the list's
	 * view-type range.
	 */
	@Override
	public int getViewTypeCount() {
		return 6;
	}

	/**
	 * Builds or reuses the row for one item, styles it from tasktype, state and todayState, and
	 * attaches the click handler; blank rows (type 5) return right after holder setup.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final TaskData data = datas.get(position);

		// A recycled convertView always comes from the same view type, so its tag is already the
		// matching holder kind.
		if (convertView == null) {

			// Type 5 inflates the blank layout and leaves holder null, which is why every later
			// use of holder sits under the tasktype != 5 guard.
			if(data.tasktype == 5){
				convertView = View.inflate(mContext, R.layout.item_mine_plan_blank, null);
				ViewHolderBlank holderBlank = new ViewHolderBlank();
				holderBlank.ivLine = (ImageView) convertView.findViewById(R.id.tv_item_mine_plan_line);
				convertView.setTag(holderBlank);
			}else{
				convertView = View.inflate(mContext, R.layout.item_mine_plan, null);
				holder = new ViewHolder();
				holder.ivClock = (ImageView) convertView.findViewById(R.id.iv_item_mine_plan_clock);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_mine_plan_time);
				holder.tvContent = (TextView) convertView.findViewById(R.id.tv_item_mine_plan_content);
				holder.tvAdvice = (TextView) convertView.findViewById(R.id.tv_item_mine_plan_advice);
				convertView.setTag(holder);
			}


		} else {

			// The blank holder is read but not used; blank rows need no rebinding.
			if(data.tasktype == 5){
				ViewHolderBlank holderBlank = (ViewHolderBlank) convertView.getTag();

			}else{
				holder = (ViewHolder) convertView.getTag();
			}

		}

		// All styling and the click handler below apply only to normal rows; holder is non-null
		// here.
		if(data.tasktype != 5){

			// Today's rows: food rows stay tappable, finished tasks are greyed and disabled, and
			// open tasks are tappable with the clock icon shown only when a remind time exists.
			if (todayState == 0) {// 今天

				// Food rows (tasktype 4) have the same fixed text and tappable styling in all
				// three date branches; only their advice link depends on the item.
				if(data.tasktype == 4){
					String content = "<font color='#333333'>"+ mContext.getString(R.string.plan_food_content)+"</font><font color='#a6a6a6'>"+mContext.getString(R.string.plan_food_hint)+"</font>";
					holder.tvContent.setText(Html.fromHtml(content));
					holder.ivClock.setVisibility(View.GONE);
					String time = "<font color='#333333'>"+ mContext.getString(R.string.plan_food_time)+"</font>";
					holder.tvTime.setText(Html.fromHtml(time));
					holder.tvContent.setBackgroundResource(R.drawable.selector_item_mine_plan);
					holder.tvContent.setEnabled(true);
					holder.tvContent.setClickable(true);
					// The advice link is shown only when recipeAdvice is non-empty; the listener
					// is rebuilt on every bind so a recycled row calls back with this item's
					// advice rather than an earlier one's.
					if(!TextUtils.isEmpty(data.recipeAdvice)){
						holder.tvAdvice.setVisibility(View.VISIBLE);
						holder.tvAdvice.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								onAdviceClickListener.onAdviceClickListener(data.recipeAdvice);
							}
						});
					}else{
						holder.tvAdvice.setVisibility(View.GONE);
					}
				}else{

					// State 3 is rendered as finished: plain text, finished colours and
					// background, no clock and a disabled content label.
					if (data.state == 3) {// 已经完成
						String content;

						// Type 1 shows a fixed prefix plus the task name, type 2 builds a sport
						// summary, and any other type shows remindcontent as is.
						if(data.tasktype == 1){

							content = "测量" + data.taskname;
						}else if(data.tasktype == 2){
							// The strength labels come from one of two arrays picked by pojecttype
							// S5 or S6; strengths stays null for any other code, so a type 2 item
							// is expected to carry one of these two.
							String[] strengths = null;
							if ("S5".equals(data.pojecttype)) {// 力量性运动
								strengths = mContext.getResources().getStringArray(
										R.array.power_strength_mine);
							} else if ("S6".equals(data.pojecttype)) {// 有氧运动
								strengths = mContext.getResources().getStringArray(
										R.array.aerobic_strength_mine);
							}
							// Strength is 1-based into the array: strength 1 picks index 0 and
							// strength 3 picks index 2, so it must be between 1 and the array
							// length; target is shown as weekly minutes.
							content = data.taskname+",每周"+data.target+"分钟,强度:"+strengths[data.strength-1];
							if(!TextUtils.isEmpty(data.executesuggest)){
								content +=",建议:"+data.executesuggest+".";
							}else{
								content +=".";
							}
						}else{
							content = data.remindcontent;
						}

						// Time label falls back when remindtime is empty: timetype 3 shows the
						// plan_week_time string and any other timetype shows a fixed all-day
						// label.
						String time;
						if(TextUtils.isEmpty(data.remindtime)){
							if(data.timetype == 3){
								time = mContext.getString(R.string.plan_week_time);
							}else{
								time = "全天";
							}
						}else{
							time = data.remindtime;
						}
						// Colours, background, clickability and clock visibility are set
						// explicitly on each bind because recycled rows may carry styling from a
						// different state.
						holder.tvTime.setTextColor(mContext.getResources().getColor(
								R.color.plan_finish_time));
						holder.tvContent.setTextColor(mContext.getResources().getColor(
								R.color.plan_finish_content));
						holder.tvContent
								.setBackgroundResource(R.drawable.bg_item_mine_plan_finished);
						holder.ivClock.setVisibility(View.GONE);
						holder.tvContent.setClickable(false);
						holder.tvContent.setEnabled(false);
						holder.tvContent.setText(content);
						holder.tvTime.setText(time);

					} else {

						// Open tasks are built as HTML with font colours, unlike finished rows, so
						// the content is later passed through Html.fromHtml.
						String content = "";
						if(data.tasktype == 1){

							content = "<font color='#333333'>"+"测量" + data.taskname+"</font>";
						}else if(data.tasktype == 2){
							String[] strengths = null;
							if ("S5".equals(data.pojecttype)) {// 力量性运动
								strengths = mContext.getResources().getStringArray(
										R.array.power_strength_mine);
							} else if ("S6".equals(data.pojecttype)) {// 有氧运动
								strengths = mContext.getResources().getStringArray(
										R.array.aerobic_strength_mine);
							}
							content = data.taskname+",每周"+data.target+"分钟,强度:"+strengths[data.strength-1];
							if(!TextUtils.isEmpty(data.executesuggest)){
								content +=",建议:"+data.executesuggest+".";
							}else{
								content +=".";
							}
							content = "<font color='#333333'>"+content+"</font>";
						}else{
							content = "<font color='#333333'>"+data.remindcontent+"</font>";
						}

						String time;
						if(TextUtils.isEmpty(data.remindtime)){
							if(data.timetype == 3){
								time = mContext.getString(R.string.plan_week_time);
							}else{
								time = "全天";
							}
						}else{
							time = data.remindtime;
						}

						// Sport rows append weekly completed minutes in green; an empty compl
						// counts as 0, otherwise compl must parse as an integer or parseInt
						// throws.
						if(data.tasktype == 2){

							if(TextUtils.isEmpty(data.compl)){
								content += "<font color='#75ac47'>"+mContext.getString(R.string.plan_week_minute,0)+"</font>";
							}else{
								content += "<font color='#75ac47'>"+mContext.getString(R.string.plan_week_minute,Integer.parseInt(data.compl))+"</font>";
							}
						}
						// The clock is first made visible and then hidden again when remindtime is
						// empty, so it shows only for tasks with an explicit remind time.
						holder.ivClock.setVisibility(View.VISIBLE);
						if(TextUtils.isEmpty(data.remindtime)){
							holder.ivClock.setVisibility(View.GONE);
						}
						holder.tvContent.setEnabled(true);
						holder.tvContent.setClickable(true);
						holder.tvContent.setText(Html.fromHtml(content));

						holder.tvTime.setTextColor(mContext.getResources().getColor(
								R.color.plan_time));
						holder.tvTime.setText(time);
						holder.tvContent
								.setBackgroundResource(R.drawable.selector_item_mine_plan);
					}

				}

			} else if (todayState == -1) {// 以前的任务
				if(data.tasktype == 4){
					String content = "<font color='#333333'>"+ mContext.getString(R.string.plan_food_content)+"</font><font color='#a6a6a6'>"+mContext.getString(R.string.plan_food_hint)+"</font>";
					holder.tvContent.setText(Html.fromHtml(content));
					holder.ivClock.setVisibility(View.GONE);
					String time = "<font color='#333333'>"+ mContext.getString(R.string.plan_food_time)+"</font>";
					holder.tvTime.setText(Html.fromHtml(time));
					holder.tvContent.setBackgroundResource(R.drawable.selector_item_mine_plan);
					holder.tvContent.setEnabled(true);
					holder.tvContent.setClickable(true);
					if(!TextUtils.isEmpty(data.recipeAdvice)){
						holder.tvAdvice.setVisibility(View.VISIBLE);
						holder.tvAdvice.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								onAdviceClickListener.onAdviceClickListener(data.recipeAdvice);
							}
						});
					}else{
						holder.tvAdvice.setVisibility(View.GONE);
					}
				}else {
					// Finished rows on earlier dates look the same as finished rows today.
					if (data.state == 3) {// 已经完成
						String content;
						if(data.tasktype == 1){

							content = "测量" + data.taskname;
						} else if (data.tasktype == 2) {
							String[] strengths = null;
							if ("S5".equals(data.pojecttype)) {// 力量性运动
								strengths = mContext.getResources().getStringArray(
										R.array.power_strength_mine);
							} else if ("S6".equals(data.pojecttype)) {// 有氧运动
								strengths = mContext.getResources().getStringArray(
										R.array.aerobic_strength_mine);
							}
							content = data.taskname + ",每周" + data.target + "分钟,强度:" + strengths[data.strength - 1];
							if (!TextUtils.isEmpty(data.executesuggest)) {
								content += ",建议:" + data.executesuggest + ".";
							} else {
								content += ".";
							}
						} else {
							content = data.remindcontent;
						}

						String time;
						if(TextUtils.isEmpty(data.remindtime)){
							if(data.timetype == 3){
								time = mContext.getString(R.string.plan_week_time);
							}else{
								time = "全天";
							}
						}else{
							time = data.remindtime;
						}
						holder.tvTime.setTextColor(mContext.getResources().getColor(
								R.color.plan_finish_time));
						holder.tvContent.setTextColor(mContext.getResources().getColor(
								R.color.plan_finish_content));
						holder.tvContent
								.setBackgroundResource(R.drawable.bg_item_mine_plan_finished);
						holder.ivClock.setVisibility(View.GONE);
						holder.tvContent.setClickable(false);
						holder.tvContent.setEnabled(false);
						holder.tvContent.setText(content);
						holder.tvTime.setText(time);

					} else {
						// The lighter #cacaca font replaces the darker one used for today's open
						// tasks, marking the task as missed.
						String content = "";
						if(data.tasktype == 1){

							content = "<font color='#cacaca'>"+"测量" + data.taskname+"</font>";
						}else if(data.tasktype == 2){
							String[] strengths = null;
							if ("S5".equals(data.pojecttype)) {// 力量性运动
								strengths = mContext.getResources().getStringArray(
										R.array.power_strength_mine);
							} else if ("S6".equals(data.pojecttype)) {// 有氧运动
								strengths = mContext.getResources().getStringArray(
										R.array.aerobic_strength_mine);
							}
							content = data.taskname+",每周"+data.target+"分钟,强度:"+strengths[data.strength-1];
							if(!TextUtils.isEmpty(data.executesuggest)){
								content +=",建议:"+data.executesuggest+".";
							}else{
								content +=".";
							}
							content = "<font color='#cacaca'>"+content+"</font>";
						}else{
							content = "<font color='#cacaca'>"+data.remindcontent+"</font>";
						}
						// The overdue marker is appended before any sport minutes, so for type 2
						// the order is task text, overdue marker, then completed minutes.
						content += mContext.getString(R.string.plan_task_overdue);

						String time;
						if(TextUtils.isEmpty(data.remindtime)){
							if(data.timetype == 3){
								time = mContext.getString(R.string.plan_week_time);
							}else{
								time = "全天";
							}
						}else{
							time = data.remindtime;
						}

						if(data.tasktype == 2){

							if(TextUtils.isEmpty(data.compl)){
								content += "<font color='#75ac47'>"+mContext.getString(R.string.plan_week_minute,0)+"</font>";
							}else{
								content += "<font color='#75ac47'>"+mContext.getString(R.string.plan_week_minute,Integer.parseInt(data.compl))+"</font>";
							}
						}
						// Overdue rows never show the clock, regardless of remindtime.
						holder.ivClock.setVisibility(View.GONE);
						holder.tvTime.setTextColor(mContext.getResources().getColor(
								R.color.plan_finish_time));
						holder.tvContent.setTextColor(mContext.getResources().getColor(
								R.color.plan_finish_content));
						holder.tvContent.setText(Html.fromHtml(content));

						holder.tvTime.setText(time);
						holder.tvContent
								.setBackgroundResource(R.drawable.bg_item_mine_plan_overdue);
					}
					// Applied after both the finished and overdue branches, so every non-food row
					// on an earlier date is disabled.
					holder.tvContent.setClickable(false);
					holder.tvContent.setEnabled(false);
				}
			} else if (todayState == 1) {// 之后的任务
				if(data.tasktype == 4){
					String content = "<font color='#333333'>"+ mContext.getString(R.string.plan_food_content)+"</font><font color='#a6a6a6'>"+mContext.getString(R.string.plan_food_hint)+"</font>";
					holder.tvContent.setText(Html.fromHtml(content));
					holder.ivClock.setVisibility(View.GONE);
					String time = "<font color='#333333'>"+ mContext.getString(R.string.plan_food_time)+"</font>";
					holder.tvTime.setText(Html.fromHtml(time));
					holder.tvContent.setBackgroundResource(R.drawable.selector_item_mine_plan);
					holder.tvContent.setEnabled(true);
					holder.tvContent.setClickable(true);
					if(!TextUtils.isEmpty(data.recipeAdvice)){
						holder.tvAdvice.setVisibility(View.VISIBLE);
						holder.tvAdvice.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								onAdviceClickListener.onAdviceClickListener(data.recipeAdvice);
							}
						});
					}else{
						holder.tvAdvice.setVisibility(View.GONE);
					}
				}else {
					// Set before the state check so both the finished and the not-yet-started
					// branch end up disabled.
					holder.tvContent.setClickable(false);
					holder.tvContent.setEnabled(false);

					if (data.state == 3) {// 已经完成
						String content;
						if(data.tasktype == 1){

							content = "测量" + data.taskname;
						} else if (data.tasktype == 2) {
							String[] strengths = null;
							if ("S5".equals(data.pojecttype)) {// 力量性运动
								strengths = mContext.getResources().getStringArray(
										R.array.power_strength_mine);
							} else if ("S6".equals(data.pojecttype)) {// 有氧运动
								strengths = mContext.getResources().getStringArray(
										R.array.aerobic_strength_mine);
							}
							content = data.taskname + ",每周" + data.target + "分钟,强度:" + strengths[data.strength - 1];
							if (!TextUtils.isEmpty(data.executesuggest)) {
								content += ",建议:" + data.executesuggest + ".";
							} else {
								content += ".";
							}
						} else {
							content = data.remindcontent;
						}

						String time;
						if(TextUtils.isEmpty(data.remindtime)){
							if(data.timetype == 3){
								time = mContext.getString(R.string.plan_week_time);
							}else{
								time = "全天";
							}
						}else{
							time = data.remindtime;
						}
						holder.tvTime.setTextColor(mContext.getResources().getColor(
								R.color.plan_finish_time));
						holder.tvContent.setTextColor(mContext.getResources().getColor(
								R.color.plan_finish_content));
						holder.tvContent
								.setBackgroundResource(R.drawable.bg_item_mine_plan_finished);
						holder.ivClock.setVisibility(View.GONE);
						holder.tvContent.setClickable(false);
						holder.tvContent.setEnabled(false);
						holder.tvContent.setText(content);
						holder.tvTime.setText(time);

					} else {
						String content = "";
						if(data.tasktype == 1){

							content = "<font color='#333333'>"+"测量" + data.taskname+"</font>";
						}else if(data.tasktype == 2){
							String[] strengths = null;
							if ("S5".equals(data.pojecttype)) {// 力量性运动
								strengths = mContext.getResources().getStringArray(
										R.array.power_strength_mine);
							} else if ("S6".equals(data.pojecttype)) {// 有氧运动
								strengths = mContext.getResources().getStringArray(
										R.array.aerobic_strength_mine);
							}
							content = data.taskname+",每周"+data.target+"分钟,强度:"+strengths[data.strength-1];
							if(!TextUtils.isEmpty(data.executesuggest)){
								content +=",建议:"+data.executesuggest+".";
							}else{
								content +=".";
							}
							content = "<font color='#333333'>"+content+"</font>";
						}else{
							content = "<font color='#333333'>"+data.remindcontent+"</font>";
						}
						String time;
						if(TextUtils.isEmpty(data.remindtime)){
							if(data.timetype == 3){
								time = mContext.getString(R.string.plan_week_time);
							}else{
								time = "全天";
							}
						}else{
							time = data.remindtime;
						}

						// Not-yet-started rows append the unstart marker in green and, unlike
						// today's rows, show no completed minutes for sport tasks.
						content +="<font color='#75ac47'>"+ mContext.getString(R.string.plan_task_unstart)+"</font>";

						// Future tasks never show the clock icon, even with a remind time.
						holder.ivClock.setVisibility(View.GONE);
						holder.tvContent.setText(Html.fromHtml(content));

						holder.tvTime.setTextColor(mContext.getResources().getColor(
								R.color.plan_time));
						holder.tvTime.setText(time);
						holder.tvContent
								.setBackgroundResource(R.drawable.bg_item_mine_plan_normal);
					}

				}

			}

			// A new listener is attached on every bind so it captures the current item; since
			// setOnClickListener also marks the view clickable again, it is setEnabled(false)
			// above that keeps finished, past and future non-food rows from reacting.
			holder.tvContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Food rows open TodayFoodActivity for the selected date whatever todayState
					// is.
					if (data.tasktype == 4) {
						Intent intent = new Intent(mContext, TodayFoodActivity.class);
						intent.putExtra("time", selectTime);
						mContext.startActivity(intent);
					} else {
						// Only state 2 leads anywhere; any other state makes the tap do nothing,
						// which also covers a finished row that somehow still receives a click.
						if (data.state != 2) {
							return;
						}

						// Record screens open only for today's tasks; pojecttype picks the screen,
						// and unmatched codes fall through to the generic reminder screen.
						if (todayState == 0) {// 如果是今天的任务
							if ("g000001".equals(data.pojecttype)) {// 血压
								Intent intent = new Intent(mContext, BloodPressureRecordActivity.class);
								intent.putExtra("taskid", data.taskid);
								intent.putExtra("examid", data.examid);
								mContext.startActivity(intent);
							} else if ("000001010200".equals(data.pojecttype)) {// 体重
								Intent intent = new Intent(mContext, BodyWeightRecordActivity.class);
								intent.putExtra("taskid", data.taskid);
								intent.putExtra("examid", data.examid);
								mContext.startActivity(intent);
							} else if ("000061612300".equals(data.pojecttype)) {// 尿酸
								Intent intent = new Intent(mContext, UricAcidRecordActivity.class);
								intent.putExtra("taskid", data.taskid);
								intent.putExtra("examid", data.examid);
								mContext.startActivity(intent);
							} else if ("S5".equals(data.pojecttype)) {// 爱运动--力量性
								Intent intent = new Intent(mContext, SportRecordActivity.class);
								Bundle bundle = new Bundle();
								bundle.putInt("sportStrength", data.strength);
								bundle.putInt("sportTypeId", 10);
								bundle.putInt("taskid", data.taskid);
								bundle.putInt("examid", data.examid);
								intent.putExtras(bundle);
								mContext.startActivity(intent);
							} else if ("S6".equals(data.pojecttype)) {// 爱运动--有氧性
								Intent intent = new Intent(mContext, SportRecordActivity.class);
								Bundle bundle = new Bundle();
								bundle.putInt("sportStrength", data.strength);
								bundle.putInt("sportTypeId", 2);
								bundle.putInt("taskid", data.taskid);
								bundle.putInt("examid", data.examid);
								intent.putExtras(bundle);
								mContext.startActivity(intent);
							} else if ("000061616100".equals(data.pojecttype)) {// 血糖
								Intent intent = new Intent(mContext, BloodSugerRecordActivity.class);
								intent.putExtra("bloodType", "1");
								intent.putExtra("examid", data.examid);
								CLog.e("examid",String.valueOf(data.examid));
								mContext.startActivity(intent);
							} else if ("000061616300".equals(data.pojecttype)) {// 血糖
								Intent intent = new Intent(mContext, BloodSugerRecordActivity.class);
								intent.putExtra("bloodType", "2");
								intent.putExtra("examid", data.examid);
								mContext.startActivity(intent);
							} else if ("000061616400".equals(data.pojecttype)) {// 血糖
								Intent intent = new Intent(mContext, BloodSugerRecordActivity.class);
								intent.putExtra("bloodType", "3");
								intent.putExtra("examid", data.examid);
								mContext.startActivity(intent);
							} else if ("000061616500".equals(data.pojecttype)) {// 血糖
								Intent intent = new Intent(mContext, BloodSugerRecordActivity.class);
								// From this code on, the bloodType extra is the pojecttype code
								// itself rather than a short number.
								intent.putExtra("bloodType", "000061616500");
								intent.putExtra("examid", data.examid);
								mContext.startActivity(intent);
							} else if ("000061616600".equals(data.pojecttype)) {// 血糖
								Intent intent = new Intent(mContext, BloodSugerRecordActivity.class);
								intent.putExtra("bloodType", "000061616600");
								intent.putExtra("examid", data.examid);
								mContext.startActivity(intent);
							} else if ("000061616700".equals(data.pojecttype)) {// 血糖
								Intent intent = new Intent(mContext, BloodSugerRecordActivity.class);
								intent.putExtra("bloodType", "000061616700");
								intent.putExtra("examid", data.examid);
								mContext.startActivity(intent);
							} else if ("000061616800".equals(data.pojecttype)) {// 血糖
								Intent intent = new Intent(mContext, BloodSugerRecordActivity.class);
								intent.putExtra("bloodType", "000061616800");
								intent.putExtra("examid", data.examid);
								mContext.startActivity(intent);
							} else if ("000061616900".equals(data.pojecttype)) {// 血糖
								Intent intent = new Intent(mContext, BloodSugerRecordActivity.class);
								intent.putExtra("bloodType", "000061616900");
								intent.putExtra("examid", data.examid);
								mContext.startActivity(intent);
							} else if ("000061617000".equals(data.pojecttype)) {// 血糖
								Intent intent = new Intent(mContext, BloodSugerRecordActivity.class);
								intent.putExtra("bloodType", "000061617000");
								intent.putExtra("examid", data.examid);
								mContext.startActivity(intent);
							} else if ("000061617100".equals(data.pojecttype)) {// 血糖
								Intent intent = new Intent(mContext, BloodSugerRecordActivity.class);
								intent.putExtra("bloodType", "000061617100");
								intent.putExtra("examid", data.examid);
								mContext.startActivity(intent);
							} else if ("000061617200".equals(data.pojecttype)) {// 血糖
								Intent intent = new Intent(mContext, BloodSugerRecordActivity.class);
								intent.putExtra("bloodType", "000061617200");
								intent.putExtra("examid", data.examid);
								mContext.startActivity(intent);
							} else {

								// Fallback for any other pojecttype: opens the generic reminder
								// screen with the remind time, content, task id and exam id.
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

		}



		// Blank rows return here untouched; normal rows return fully styled with the current
		// item's click handler attached.
		return convertView;
	}

}
