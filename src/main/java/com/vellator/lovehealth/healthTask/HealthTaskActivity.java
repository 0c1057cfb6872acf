/*
 * Shows health plans as a pull-to-refresh list of task rows in one of two modes: the user's own
 * plans, or a custom plan list for an rptId, type and childType that a button can adopt. onCreate
 * takes its parameters from the ARouter-injected mParameter or from plain intent extras, builds
 * the views, and starts the first load. It also registers with four singleton logic classes, and
 * onDestroy removes each one. Load results return through observer callbacks, which rebuild items
 * with plan2Task and pass them to the adapter. Clicks, stop results, exec results and returning
 * screens all reload through refreshLayout.autoRefresh, which calls onRefresh and then refresh.
 */
package com.vellator.lovehealth.healthTask;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.entity.CategoryEntity;
import com.sydevex.baseframework.entity.CustomePlanEntity;
import com.sydevex.baseframework.entity.DietEntity;
import com.sydevex.baseframework.entity.PlanDataEntity;
import com.sydevex.baseframework.entity.TaskListEntity;
import com.sydevex.baseframework.entity.UserTaskEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.OnPromptViewClickListener;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.adapter.TaskListAdapter;
import com.vellator.lovehealth.healthTask.controller.CustomTaskListLogic;
import com.vellator.lovehealth.healthTask.controller.ExecPlanLogic;
import com.vellator.lovehealth.healthTask.controller.StopPlanLogic;
import com.vellator.lovehealth.healthTask.controller.TaskListLogic;
import com.vellator.lovehealth.healthTask.observer.CustomPlanObserver;
import com.vellator.lovehealth.healthTask.observer.ExecPlanObserver;
import com.vellator.lovehealth.healthTask.observer.StopPlanObserver;
import com.vellator.lovehealth.healthTask.observer.TaskListObserver;
import com.vellator.lovehealth.main.controller.AlarmClockLogic;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HealthTaskActivity extends BaseForegroundAdActivity implements CustomPlanObserver,
        AdapterView.OnItemClickListener, StopPlanObserver, OnPromptViewClickListener, TaskListObserver
        , View.OnClickListener, AdapterView.OnItemLongClickListener, ExecPlanObserver, OnRefreshListener {

    /**
     * Date-only pattern of four-digit year, two-digit month and two-digit day; only initView uses
     * it, to fill startTime.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Rows shown by the adapter, rebuilt by plan2Task after each successful load; click handlers
     * index it by list position, and it stays null until the first load succeeds.
     */
    private ArrayList<UserTaskEntity> items;

    @BindView(R.id.lv_task)
    ListView lvTask;

    @BindView(R.id.text_title_center)
    TextView textTitleCenter;

    @BindView(R.id.tv_mine_plan_hint)
    TextView tvMinePlanHint;

    @BindView(R.id.btn_mine_recommend)
    Button btnMineRecommend;

    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;

    @BindView(R.id.ll_detail_notask)
    LinearLayout llDetailNotask;

    @BindView(R.id.btn_custom)
    Button btnCustom;

    @BindView(R.id.rl_custom)
    RelativeLayout rlCustom;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private Context context;
    private TaskListEntity taskListEntity;
    /**
     * Last successful custom-list result; the btn_custom click in custom mode reads its plan ids,
     * so that click needs a loaded custom list.
     */
    private CustomePlanEntity customePlanEntity;
    private String startTime;
    /**
     * REQUEST_CODE is the request code used when opening HealthPlanListActivity; RESULT_CODE
     * 100 is one of the result codes that triggers a reload.
     */
    public static final int REQUEST_CODE = 99;
    public static final int RESULT_CODE = 100;
    private TaskListAdapter taskListAdapter;
    /**
     * Chooses which logic refresh calls; onExecPlanResult sets it to false after a successful
     * adoption, so later reloads fetch the user's own plans.
     */
    private boolean isCustom = false;
    private int type;
    /**
     * rptId, type and childType are passed unchanged to the custom-list and exec-plan requests.
     */
    private String rptId;
    private int childType;
    /**
     * Decides, together with the server's isplaned flag, whether btn_custom may be pressed in
     * onGetCustomListSucc.
     */
    private boolean isPerform;

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "健康计划页面";
    }

    /**
     * Filled by ARouter's inject from the "mParameter" extra; when it stays null, onCreate falls
     * back to the plain extras.
     */
    @Autowired
    public RTCModuleConfig.HealthTaskParameter mParameter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before mParameter is read below.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_task);
        // Binding looks the views up in the layout set just above, so it must come after
        // setContentView.
        ButterKnife.bind(this);
        context = this;

        if (mParameter != null) {//ARouter跳转
            rptId = mParameter.rptId;
            type = mParameter.type;
            childType = mParameter.childType;
            isCustom = mParameter.isCustom;
            isPerform = mParameter.isPerform;
        } else {
            Intent intent = getIntent();
            rptId = intent.getStringExtra("rptId");
            type = intent.getIntExtra("type", 0);
            childType = intent.getIntExtra("child_type", 0);
            isCustom = intent.getBooleanExtra("isCustom", false);
            isPerform = intent.getBooleanExtra("isPerform", false);
        }

        initView();
        // Each of these four registrations is matched by a removal in onDestroy.
        TaskListLogic.getInstance().addObserver(this);
        CustomTaskListLogic.getInstance().addObserver(this);
        ExecPlanLogic.getInstance().addObserver(this);
        StopPlanLogic.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TaskListLogic.getInstance().removeObserver(this);
        StopPlanLogic.getInstance().removeObserver(this);
        ExecPlanLogic.getInstance().removeObserver(this);
        CustomTaskListLogic.getInstance().removeObserver(this);
    }

    private void initView() {
        Date date = new Date(System.currentTimeMillis());
        textTitleCenter.setText(getString(R.string.title_my_plan));
        if (isCustom) {
            textTitleCenter.setText(getString(R.string.title_cusome_plan));
            btnCustom.setText(getResources().getString(R.string.btn_custom_plan));
        } else {
            btnCustom.setText("添加计划");
        }
        startTime = format.format(date);
        taskListAdapter = new TaskListAdapter(context, new ArrayList<UserTaskEntity>());
        lvTask.setAdapter(taskListAdapter);
        refreshLayout.setOnRefreshListener(this);
        ((ViewGroup) lvTask.getParent()).addView(promptView);
        lvTask.setEmptyView(promptView);
        setOnPromptViewClickListener(this);
        lvTask.setOnItemClickListener(this);
        lvTask.setOnItemLongClickListener(this);
        btnTitleLeft.setOnClickListener(this);
        btnMineRecommend.setOnClickListener(this);
        btnCustom.setOnClickListener(this);
        // The wait dialog is dismissed in each list success or failure callback.
        HaloToast.showNewWaitDialog(this, true, "");
        refresh();
    }

    /**
     * Sends the request for the current mode; custom results come back through onGetCustomListSucc
     * or onGetCustomListFail, and own-plan results through onGetTaskListSucc or onGetTaskListFail.
     */
    private void refresh() {
        if (isCustom) {
            CustomTaskListLogic.getInstance().getCustomTaskList(rptId, type, childType);
        } else {
            TaskListLogic.getInstance().getTaskList();
        }
    }

    public static void action2HealthTask(Context context) {
        Intent intent = new Intent(context, HealthTaskActivity.class);
        context.startActivity(intent);
    }

    /**
     * Always sets isCustom to true, so this entry opens the custom-plan mode.
     */
    public static void action2HealthTask(Context context, String rptId, int type, int childType, boolean isPerform) {
        Intent intent = new Intent(context, HealthTaskActivity.class);
        intent.putExtra("rptId", rptId);
        intent.putExtra("type", type);
        intent.putExtra("child_type", childType);
        intent.putExtra("isCustom", true);
        intent.putExtra("isPerform", isPerform);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows in custom mode do not react to taps.
        if (isCustom) {
            return;
        }
        UserTaskEntity item = items.get(position);
        // Rows whose state is 2 or 3 are ignored.
        if (item.getState() == 2 || item.getState() == 3) {
            return;
        }
        // Task type 4 marks the diet row built in plan2Task; it opens DietSuggestActivity with the
        // diet and details as serializable extras.
        if (item.getTasktype() == 4) {
            Intent intent = new Intent(context, DietSuggestActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("diet", item.getDiet());
            bundle.putSerializable("details", item.getDetails());
            intent.putExtras(bundle);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(context, ModifyClockActivity.class);
        intent.putExtra("startTime", item.getStarttime());
        intent.putExtra("changeClock", true);
        intent.putExtra("data", item);
        intent.putExtra("position", position);
        // Uses request code 1; onActivityResult decides on a reload by the result code alone.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 100, 111 and 2 trigger a reload whatever the request code was;
        // autoRefresh(500) starts the refresh animation after a 500 ms delay and ends up in
        // refresh through onRefresh.
        if (resultCode == RESULT_CODE
                || resultCode == 111
                || resultCode == 2) {
            refreshLayout.autoRefresh(500);
        }
    }

    @Override
    public void onPromptViewClick(View view) {
        refreshLayout.autoRefresh(500);
    }

    @Override
    public void onGetTaskListSucc(TaskListEntity taskList) {
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        // A missing entity or data list swaps the refresh layout for the no-task panel.
        if (taskList == null || taskList.getData() == null) {
            refreshLayout.setVisibility(View.GONE);
            llDetailNotask.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            llDetailNotask.setVisibility(View.GONE);
            textTitleCenter.setText(getString(R.string.title_my_plan));
            taskListEntity = taskList;
            // plan2Task replaces items, which the adapter then receives along with the current
            // mode.
            plan2Task(taskList.getData());
            taskListAdapter.refresh(items, isCustom);
            // AlarmClockLogic is also called here and after each successful stop.
            AlarmClockLogic.getInstance().onAlarmClockDetail(context);
        }
    }

    @Override
    public void onGetTaskListFail(int failCode, String msg) {
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(msg))
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        // Fail code 17 is handled like an empty result; any other code shows the network error
        // text in the prompt view, which sits in the empty list and reloads when tapped.
        if (failCode == 17) {
            refreshLayout.setVisibility(View.GONE);
            llDetailNotask.setVisibility(View.VISIBLE);
        } else {
            showPromptView(false, getResources().getString(R.string.str_network_error_msg), 2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                //跳转活至健康计划也面
                Intent intent = new Intent(context, HealthPlanListActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.btn_custom:
                // In custom mode, sends every plan id from the last custom list, with rptId, type
                // and childType, as one exec request; the reply arrives in onExecPlanResult.
                if (isCustom) {
                    ArrayList<String> planIds = new ArrayList<>();
                    for (int i = 0; i < customePlanEntity.getData().getList().size(); i++) {
                        planIds.add(customePlanEntity.getData().getList().get(i).getPlanid());
                    }
                    ExecPlanLogic.getInstance().execPlan(rptId, type, childType, planIds);
                    HaloToast.showNewWaitDialog(context, false, getString(R.string.please_wait));
                } else {
                    // Outside custom mode, opens HealthPlanListActivity with type 1 under
                    // REQUEST_CODE.
                    Intent intent1 = new Intent(context, HealthPlanListActivity.class);
                    intent1.putExtra("type", 1);
                    startActivityForResult(intent1, REQUEST_CODE);
                }
                break;
            case R.id.btn_mine_recommend:
                CLog.e("wennan","111111111");
                Intent intent2 = new Intent(context, HealthPlanListActivity.class);
                intent2.putExtra("type", 1);
                startActivityForResult(intent2, REQUEST_CODE);
                break;
        }
    }

    /**
     * Turns each plan into at most one row: a new diet row when the plan's diet has a non-empty
     * copies list, otherwise the plan's own task if present, otherwise nothing. Each row also gets
     * the plan's fields. For example, plans A with diet copies and a task, B with only a task and
     * C with neither give two rows, A's diet row and B's task.
     */
    void plan2Task(ArrayList<PlanDataEntity> planDataEntities) {
        items = new ArrayList<>();
        for (PlanDataEntity data : planDataEntities) {
            boolean diet = false;
            // A null diet or a null or empty copies list produces no diet row.
            if (data.getDiet() != null && (data.getDiet().getCopies() != null && data.getDiet().getCopies().size() > 0)) {
                diet = true;
                UserTaskEntity task = new UserTaskEntity();
                task.setTasktype(4);
                task.setTaskname(getString(R.string.item_detail_food));
                task.setEnergy(getString(R.string.item_detail_ka, data.getDiet().getHeatcnt()));
                task.setRemindtime(getString(R.string.item_detail_method));

                ArrayList<CategoryEntity> copies = data.getDiet().getCopies();
                // The charge text is the diet_category string followed by every copy's typename,
                // joined with no separator.
                StringBuffer buffer = new StringBuffer();
                buffer.append(getString(R.string.diet_category));
                for (int i = 0; i < copies.size(); i++) {
                    buffer.append(copies.get(i).getTypename());
                }

                task.setCharge(buffer.toString());
                task.setEndtime(data.getEndtime());
                task.setStarttime(data.getStarttime());
                task.setPlandesc(data.getPlandesc());
                task.setPlanid(data.getPlanid());
                task.setExecday(data.getExecday());
                task.setGroupname(data.getGroupname());
                task.setPlanlength(data.getPlanlength());
                task.setPlanname(data.getPlanname());
                task.setDoctorname(data.getDoctorname());
                task.setDetails(data.getDetails());
                task.setDiet(data.getDiet());
                task.setState(data.getState());
                task.setBusType(data.getBusType());
                items.add(task);
            }
            // When a diet row was made, the plan's own task is skipped.
            if (data.getTask() != null && !diet) {
                UserTaskEntity task = data.getTask();
                task.setEndtime(data.getEndtime());
                task.setStarttime(data.getStarttime());
                task.setPlandesc(data.getPlandesc());
                task.setPlanid(data.getPlanid());
                task.setExecday(data.getExecday());
                task.setGroupname(data.getGroupname());
                task.setPlanlength(data.getPlanlength());
                task.setPlanname(data.getPlanname());
                task.setDoctorname(data.getDoctorname());
                task.setState(data.getState());
                task.setBusType(data.getBusType());
                items.add(task);
            }
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so in custom mode it does nothing and no item
        // click follows.
        if (isCustom) {//自定义计划
            return true;
        }
        UserTaskEntity item = items.get(position);
        stopPlan(item);
        return true;
    }

    @Override
    public void onStopPlanResult(int code, String message) {
        HaloToast.dismissWaitDialog();
        // A nonzero code only shows the message; zero refreshes alarm data and reloads the list.
        if (code != 0) {
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            AlarmClockLogic.getInstance().onAlarmClockDetail(context);
            refreshLayout.autoRefresh(500);
        }
    }


    void stopPlan(final UserTaskEntity item) {
        // The dialog gets a title, a message, a cancel label and an OK label. onDialogListener
        // only closes it, and the stop request is sent from onDialogCancelListener.
        HaloToast.showExitDialog(context
                , getString(R.string.stop_task)
                , getString(R.string.stop_task_detail)
                , getString(R.string.str_cancel)
                , getString(R.string.str_ok)
                , new DialogOKInterface() {
                    @Override
                    public void onDialogListener(AlertDialog mAlert) {
                        mAlert.dismiss();
                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog mAlert) {
                        mAlert.dismiss();
                        // Plans with busType 2 are refused locally, with a toast, and no request
                        // is sent.
                        if (item.getBusType() == 2) {
                            showToast("当前专项管理下发计划不能删除");
                            return;
                        }
                        // Stops by plan id; the reply arrives in onStopPlanResult.
                        StopPlanLogic.getInstance().onStopPlan(item.getPlanid());
                        HaloToast.showNewWaitDialog(context, false, getString(R.string.task_stop_dialog));
                    }
                });
    }

    @Override
    public void onGetCustomListSucc(CustomePlanEntity customePlanEntity) {
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        if (customePlanEntity == null || customePlanEntity.getData() == null) {
            refreshLayout.setVisibility(View.GONE);
            llDetailNotask.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            llDetailNotask.setVisibility(View.GONE);
            this.customePlanEntity = customePlanEntity;
            plan2Task(customePlanEntity.getData().getList());
            taskListAdapter.refresh(items, isCustom);
            // The adopt panel is shown and the button is reset to clickable and unselected before
            // the rules below apply.
            rlCustom.setVisibility(View.VISIBLE);
            btnCustom.setClickable(true);
            btnCustom.setSelected(false);
            if (isCustom) {
                btnCustom.setText(getResources().getString(R.string.btn_custom_plan));
            } else {
                btnCustom.setText("添加计划");
            }
            // Button state: when isPerform is true and isplaned is 1, the button is disabled; when
            // isPerform is true and isplaned is any other value, it stays enabled; when isPerform
            // is false, it is always disabled. The selected state marks the disabled case.
            if (isPerform) {
                if (customePlanEntity.getData().getIsplaned() == 1) {
                    btnCustom.setClickable(false);
                    btnCustom.setSelected(true);
                }
            } else {
                btnCustom.setClickable(false);
                btnCustom.setSelected(true);
            }

        }
    }

    @Override
    public void onGetCustomListFail(int failCode, String msg) {
        refreshLayout.finishRefresh();
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
        // Unlike the own-plan failure, every fail code here shows the tap-to-retry prompt.
        showPromptView(false, getResources().getString(R.string.req_fail_click_refresh), 2);
    }

    @Override
    public void onExecPlanResult(int code, String message) {
        // The message is shown on success and failure alike; code 0 hides the adopt panel and
        // switches to own-plan mode, so the reload below calls TaskListLogic.
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
        if (code == 0) {
            rlCustom.setVisibility(View.GONE);
            isCustom = false;
            refreshLayout.autoRefresh(500);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reached both from a pull gesture and from every autoRefresh call in this class.
        refresh();
    }

}
