/*
 * Turns a list of plans into rows of health tasks and shows them in a ListView. Tapping a row
 * opens the diet screen or the reminder editor, and a reminder time returned by the editor is
 * written back into that row. plan2Task builds the rows: one diet task for a plan whose diet has
 * copies, otherwise the plan's own task. refresh feeds those rows to TaskListAdapter, and it runs
 * from init and again on every onResume, so the rows are rebuilt each time. init needs the views
 * bound in onCreateView and must run before refresh, because refresh uses taskListAdapter.
 */
package com.vellator.lovehealth.healthTask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.CategoryEntity;
import com.sydevex.baseframework.entity.CustomePlanEntity;
import com.sydevex.baseframework.entity.PlanDataEntity;
import com.sydevex.baseframework.entity.TaskListEntity;
import com.sydevex.baseframework.entity.UserTaskEntity;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.adapter.TaskListAdapter;
import com.vellator.lovehealth.healthTask.controller.ExecPlanLogic;
import com.githang.statusbar.StatusBarCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HealthTaskFragment extends BaseNetFragment implements
		AdapterView.OnItemClickListener,View.OnClickListener{
	/**
	 * The hosting activity, captured in onCreateView and used as the context for the adapter and
	 * for every intent this fragment starts.
	 */
	private Context context;

	@BindView(R.id.tv_mine_plan_hint) TextView tvMinePlanHint;
	
	@BindView(R.id.ll_detail_notask) LinearLayout llDetailNotask;
	
	@BindView(R.id.lv_task) ListView lvTask;
	
	@BindView(R.id.btn_custom) Button btnCustom;
	@BindView(R.id.rl_custom) RelativeLayout rlCustom;


	/**
	 * Rebuilt by plan2Task on each refresh; onItemClick and onActivityResult index into it by list
	 * position.
	 */
	private ArrayList<UserTaskEntity> items;
	private TaskListAdapter taskListAdapter;


	/**
	 * Position of the last tapped row, kept so that onActivityResult knows which item receives the
	 * returned clock time.
	 */
	private int selectedItemIdx;

	private TaskListEntity taskListEntity;
	private int type;
	private int childType;
	/**
	 * rptId, type and childType are passed unchanged to ExecPlanLogic.execPlan when the custom
	 * plan is run.
	 */
	private String rptId;
	private boolean isPerform;
	
	private CustomePlanEntity customePlanEntity;
	
	private String startTime;// 开始查询的时间
	
	/**
	 * Formats dates as year-month-day; init uses it to stamp startTime with the current day.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * When true, row taps are ignored, and the flag is also handed to the adapter on every
	 * refresh.
	 */
	private boolean isCustom = false;
	
	/**
	 * Request code for HealthPlanListActivity; task editing is started with request code 1
	 * instead.
	 */
	public static final int REQUEST_CODE = 99;
	public static final int RESULT_CODE = 100;
	private ArrayList<PlanDataEntity> dataList;


	/**
	 * dataList is also kept in the arguments, so a fragment that the system recreates with the
	 * no-arg constructor reads it back in onCreateView.
	 */
	public HealthTaskFragment(ArrayList<PlanDataEntity> dataList){
		this.dataList = dataList;
		Bundle args = new Bundle();
		args.putSerializable("dataList", dataList);
		setArguments(args);
	}
	public HealthTaskFragment(){}
	public static HealthTaskFragment newInstance(
			ArrayList<PlanDataEntity> dataList){
		return new HealthTaskFragment(dataList);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// Reads the arguments only when the field is unset, which happens when the fragment was
		// created through the no-arg constructor.
		if (dataList == null && getArguments() != null) {
			dataList = (ArrayList<PlanDataEntity>) getArguments().getSerializable("dataList");
		}
		View view = inflater.inflate(R.layout.fragment_health_task, container, false);
		ButterKnife.bind(this, view);
		
		// The status bar is made transparent only on API levels above KitKat.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
			BarUtils.setStatusBarAlpha(getActivity(), 0);
			StatusBarCompat.setStatusBarColor(getActivity(),
					Color.TRANSPARENT, false);
		}
	
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// init touches lvTask and the other bound views, so it must come after ButterKnife.bind.
		init();
		
		return view;
	}

	private void init(){
		
		Date date = new Date(System.currentTimeMillis());
		startTime = format.format(date);
		
		// The adapter starts with an empty list; the refresh call at the end of init supplies the
		// rows.
		taskListAdapter = new TaskListAdapter(context, new ArrayList<UserTaskEntity>());
		lvTask.setAdapter(taskListAdapter);


		((ViewGroup)(lvTask.getParent())).addView(promptView);
		// promptView is first attached to the list's parent so that the ListView can show it in
		// place of the rows whenever the adapter holds none.
		lvTask.setEmptyView(promptView);
		
 		lvTask.setOnItemClickListener(this);

		refresh();
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index,
			long arg3) {
		if (isCustom) {
			return;
		}
		
		this.selectedItemIdx = index;
		
		// The row position lines up with items because refresh hands this same list to the
		// adapter.
		UserTaskEntity item = items.get(index);
		// Tasks in state 2 or 3 end the tap without opening any screen.
		if (item.getState() == 3 || item.getState() == 2) {
			// 已执行
			return;
		}
		// Tasktype 4 is the type that plan2Task gives to diet tasks, and only those tasks carry
		// the plan's diet and details that DietSuggestActivity receives.
		if (item.getTasktype() == 4) {
			// 饮食计划
			Intent intent = new Intent(context, DietSuggestActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("diet", item.getDiet());
			bundle.putSerializable("details", item.getDetails());
			intent.putExtras(bundle);
			startActivity(intent);
			return;
		}
		
		// 未执行, 跳转到修改任务界面
		Intent intent = new Intent(context, ModifyClockActivity.class);
		intent.putExtra("startTime", item.getStarttime());
		// With changeClock true, ModifyClockActivity saves through ChangeClockLogic and returns
		// isChangedFlag and clockTime, which onActivityResult reads.
		intent.putExtra("changeClock", true);
		intent.putExtra("data", item);
		intent.putExtra("position", index);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// There is no result intent when ModifyClockActivity closes without setting a result, for
		// example through its exit dialog.
		if (data == null) {
			return;
		}
		// Only a successful change sets the flag. The returned time then replaces the remind time
		// of the row at selectedItemIdx, whatever the request code.
		if(data.getBooleanExtra("isChangedFlag", false)){
			String clockTime = data.getStringExtra("clockTime");
			items.get(selectedItemIdx).setRemindtime(clockTime);
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_custom:
			//自定义计划
			ArrayList<String> planIds = new ArrayList<String>();
			// Collects the plan id of every entry in the custom plan, in list order, for a single
			// execPlan call.
			for(int i=0;i<customePlanEntity.getData().getList().size();i++){
				 planIds.add(customePlanEntity.getData().getList().get(i).getPlanid());
			}
			ExecPlanLogic.getInstance().execPlan(rptId, type, childType, planIds);
			HaloToast.showNewWaitDialog(context, false, getString(R.string.please_wait));
			
			break;
		case R.id.btn_title_right:
			//更多
			Intent intent = new Intent(context, HealthPlanListActivity.class);
			intent.putExtra("type", 1);
			// Opens the plan list in type 1 mode with REQUEST_CODE 99.
			startActivityForResult(intent,REQUEST_CODE);
			break;
		}
	}
	

	void plan2Task(ArrayList<PlanDataEntity> planDataEntities){
		// Each call starts from a new list, so repeated refreshes replace the rows instead of
		// adding to them.
		items = new ArrayList<UserTaskEntity>();
		for(PlanDataEntity planDataEntity : planDataEntities){
			// Set once a diet task has been made, so that the plan's own task is skipped. Each
			// plan therefore yields at most one row, and none when it has neither diet copies nor
			// a task.
			boolean isContians = false;

			//计划有饮食-》饮食任务
			if(planDataEntity.getDiet() != null && planDataEntity.getDiet().getCopies() != null
					&& planDataEntity.getDiet().getCopies().size() > 0){
				UserTaskEntity dietTask = new UserTaskEntity();
				dietTask.setTasktype(4);
				dietTask.setTaskname(getString(R.string.item_detail_food));
				dietTask.setEnergy(getString(R.string.item_detail_ka, planDataEntity.getDiet().getHeatcnt()));
				dietTask.setRemindtime(getString(R.string.item_detail_method));
				
				ArrayList<CategoryEntity> copies = planDataEntity.getDiet().getCopies();
				// Joins the diet_category label with every category name and no separator: copies
				// named A and B give the label followed by "AB".
				StringBuffer charge = new StringBuffer();
				charge.append(getString(R.string.diet_category));
				for (int k = 0; k < copies.size(); k ++) {
					charge.append(copies.get(k).getTypename());
				}
				dietTask.setCharge(charge.toString());
				
				dietTask.setEndtime(planDataEntity.getEndtime());
				dietTask.setStarttime(planDataEntity.getStarttime());
				dietTask.setPlandesc(planDataEntity.getPlandesc());
				dietTask.setPlanid(planDataEntity.getPlanid());
				dietTask.setExecday(planDataEntity.getExecday());
				dietTask.setGroupname(planDataEntity.getGroupname());
				dietTask.setPlanlength(planDataEntity.getPlanlength());
				dietTask.setPlanname(planDataEntity.getPlanname());
				dietTask.setDoctorname(planDataEntity.getDoctorname());
				dietTask.setDetails(planDataEntity.getDetails());
				dietTask.setDiet(planDataEntity.getDiet());
				dietTask.setState(planDataEntity.getState());
				items.add(dietTask);
				isContians = true;
			}
			// 没有饮食任务时使用计划自带的任务
			if(planDataEntity.getTask() != null && !isContians){
				UserTaskEntity measureTask = planDataEntity.getTask();
				measureTask.setEndtime(planDataEntity.getEndtime());
				measureTask.setStarttime(planDataEntity.getStarttime());
				measureTask.setPlandesc(planDataEntity.getPlandesc());
				measureTask.setPlanid(planDataEntity.getPlanid());
				measureTask.setExecday(planDataEntity.getExecday());
				measureTask.setGroupname(planDataEntity.getGroupname());
				measureTask.setPlanlength(planDataEntity.getPlanlength());
				measureTask.setPlanname(planDataEntity.getPlanname());
				measureTask.setDoctorname(planDataEntity.getDoctorname());
				measureTask.setState(planDataEntity.getState());
				items.add(measureTask);
			}


		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	private void refresh(){
		// With no plans, only the no-task panel is shown; the adapter keeps whatever rows it had
		// before.
		if(dataList == null || dataList.size() == 0){
			llDetailNotask.setVisibility(View.VISIBLE);
			return;
		}
		llDetailNotask.setVisibility(View.GONE);
		// plan2Task must run first because it replaces items, which the adapter then shows.
		plan2Task(dataList);
		taskListAdapter.refresh(items, isCustom);
	}
}
