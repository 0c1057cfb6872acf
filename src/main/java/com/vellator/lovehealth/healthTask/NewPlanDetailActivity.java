/*
 * Shows one health plan's details and lets the user execute, save or stop it, depending on the
 * detail type passed in the launching intent. onCreate registers this activity as an observer on
 * four logic singletons and onDestroy removes it, so every network result comes back through the
 * callback methods here. loadData asks for the plan, and onGetPlanDetailSucc fills the header and
 * the task list adapter. Edited tasks come back from the modify screens through onActivityResult
 * and set isModify. A scroll listener fades the top title bar over the first h pixels of scroll.
 */
package com.vellator.lovehealth.healthTask;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.CategoryEntity;
import com.sydevex.baseframework.entity.PlanDetailEntity;
import com.sydevex.baseframework.entity.TodayTaskEntity;
import com.sydevex.baseframework.entity.UserTaskEntity;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.adapter.NewPlanDetailAdapter;
import com.vellator.lovehealth.healthTask.controller.CreatePlanLogic;
import com.vellator.lovehealth.healthTask.controller.PlanDetailLogic;
import com.vellator.lovehealth.healthTask.controller.StopPlanLogic;
import com.vellator.lovehealth.healthTask.observer.CreatePlanObserver;
import com.vellator.lovehealth.healthTask.observer.PlanDetailObserver;
import com.vellator.lovehealth.healthTask.observer.StopPlanObserver;
import com.vellator.lovehealth.task.TodayTaskLogic;
import com.vellator.lovehealth.task.TodayTaskObserver;
import com.vellator.lovehealth.view.ListenableScrollView;
import com.githang.statusbar.StatusBarCompat;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * One instance serves as observer for the plan detail, create plan, stop plan and today task
 * logic, and as item click, click and scroll listener.
 */
public class NewPlanDetailActivity extends BaseForegroundAdActivity implements PlanDetailObserver, CreatePlanObserver, TodayTaskObserver,
        AdapterView.OnItemClickListener, StopPlanObserver, View.OnClickListener, ListenableScrollView.OnScrollListener{
    private Context context;

    private RelativeLayout llNoNet;
    private LinearLayout llNoTask;
    private TextView tvDesc, tvCenter;
    private TextView btnLeft;
    private ListenableScrollView svContent;
    private NoSlideListView lvDetail;
    private Button btnExecute;
    private NewPlanDetailAdapter mAdapter;
    /**
     * Id of the plan on screen; the value "0" makes loadData show the no-task layout without a
     * request. It is replaced by the id in a detail response, by today's task data and by results
     * from the plan list.
     */
    private String planid;
    /**
     * True while the description is collapsed; the more button flips it.
     */
    private boolean isHideDetail = true;

    private boolean isFromConsult = false;
    private boolean isFromMain = false;

    /**
     * Year-month-day format used by initView to build today's date for startTime.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    private PlanDetailEntity mPlanDetailEntity;

    /**
     * Today's date from initView. For detail type 2, initContent replaces it with the plan's
     * stored start time before it is written into the entity and the adapter.
     */
    private String startTime;

    /**
     * Detail type from the intent (3 if missing). 5 hides the execute button, 1 and 4 make it
     * create the plan, and 4 is requested from the server as type 3. onActivityResult can replace
     * it.
     */
    private int detailType;

    /**
     * Set true only when a detail response carries data, and false on every failure path.
     */
    private boolean showTitle = false;

    /**
     * Set when an edited task returns from a modify screen. A type-2 plan is then saved by the
     * execute button instead of stopped.
     */
    private boolean isModify = false;

    @BindView(R.id.btn_mine_recommend)
    Button btnMineRecommend;
    @BindView(R.id.btn_mine_old_plan)
    Button btnMineOldPlan;
    @BindView(R.id.title_bar_top)
    RelativeLayout titleBarTop;

    @BindView(R.id.iv_title_bg)
    ImageView iv_title_bg;
    @BindView(R.id.iv_plan_detail_back_top)
    ImageView ivPlanDetailBackTop;
    @BindView(R.id.tv_plan_detail_name_top)
    TextView tvPlanDetailNameTop;
    @BindView(R.id.rl_title_bg)
    RelativeLayout rl_title_bg;
    @BindView(R.id.tv_detail_bold_desc)
    TextView tvBoldTitle;
    @BindView(R.id.tv_detail_days)
    TextView tvDays;
    /**
     * Scroll offset clamped to at most h, used for the title bar alpha.
     */
    private int mScrollY;

    /**
     * Offset from the previous scroll event. It picks the branch of the next onScroll call, so the
     * bar style changes one event after the threshold is crossed.
     */
    private int lastScrollY = 0;
    /**
     * Fade distance in pixels (100dp), set by initStatusBar; it stays zero until then.
     */
    private int h = 0;
    /**
     * White with its alpha byte cleared, so an alpha value can be ORed into the top byte.
     */
    private int color = 0;

    private Button btnMore;

    /**
     * Starts this screen with the four extras that onCreate reads back under the same keys. The
     * two flags become isFromConsult and isFromMain.
     */
    public static void action2PlanDetail(Context context, int detailType, String planid,boolean from,boolean main){
        Intent intent = new Intent(context, NewPlanDetailActivity.class);
        intent.putExtra("detailtype", detailType);
        intent.putExtra("planid", planid);
        intent.putExtra("from",from);
        intent.putExtra("main",main);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // The layout must be set before ButterKnife binds the annotated fields.
        setContentView(com.vellator.lovehealth.R.layout.activity_task_detail_new);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        detailType = intent.getIntExtra("detailtype", 3);
        planid = intent.getStringExtra("planid");
        isFromConsult = intent.getBooleanExtra("from",false);
        isFromMain = intent.getBooleanExtra("main",false);
        // initView chooses the execute button text from detailType, so the intent must be read
        // first.
        initView();

        // The observers are added before loadData starts its request, so the response finds this
        // activity registered.
        PlanDetailLogic.getInstance().addObserver(this);
        CreatePlanLogic.getInstance().addObserver(this);
        StopPlanLogic.getInstance().addObserver(this);
        TodayTaskLogic.getInstance().addObserver(this);

        // isModify starts false on a new instance, so the first load always runs here.
        if (!isModify) {
            svContent.setVisibility(View.GONE);
            HaloToast.showNewWaitDialog(this, true, "");
            llNoNet.setVisibility(View.GONE);
            llNoTask.setVisibility(View.GONE);
            loadData();
        }

        // Sets h and color, which onScroll divides by and ORs with.
        initStatusBar();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the singletons so results that arrive later are not delivered
        // to a finished screen.
        CreatePlanLogic.getInstance().removeObserver(this);
        PlanDetailLogic.getInstance().removeObserver(this);
        StopPlanLogic.getInstance().removeObserver(this);
        TodayTaskLogic.getInstance().removeObserver(this);
    }


    /**
     * Requests today's tasks for the current date string with type 0, hides all content panels and
     * shows a wait dialog. onGetTodayTaskSuccess or onGetTodayTaskFail ends the wait.
     */
    void getTodayTask(){
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String ds = format.format(date);
        TodayTaskLogic.getInstance().getData(ds, 0);
        svContent.setVisibility(View.GONE);
        llNoNet.setVisibility(View.GONE);
        llNoTask.setVisibility(View.GONE);
        HaloToast.showNewWaitDialog(this, true, "");
    }


    /**
     * Finds the views, wires the list and scroll listeners, and sets the execute button from
     * detailType.
     */
    void initView(){


        Date date = new Date(System.currentTimeMillis());
        startTime = format.format(date);

        svContent = (ListenableScrollView) findViewById(R.id.sv_detail_content);
        svContent.setOnscrollListener(this);
        llNoNet = (RelativeLayout) findViewById(R.id.rl_detail_nonet);
        llNoTask = (LinearLayout) findViewById(R.id.ll_detail_notask);
        lvDetail = (NoSlideListView) findViewById(R.id.lv_detail_task);
        // The adapter starts with an empty list and today's date. onGetPlanDetailSucc fills it
        // through refresh.
        mAdapter = new NewPlanDetailAdapter(context, new ArrayList<UserTaskEntity>(),startTime);
        lvDetail.setAdapter(mAdapter);
        lvDetail.setOnItemClickListener(this);

        tvDesc = (TextView) findViewById(R.id.tv_plan_detail_desc);

        btnMore = (Button) findViewById(R.id.btn_plan_detail_more);

        btnExecute = (Button)findViewById(R.id.btn_detail_execute);

        if(detailType == 5){
            btnExecute.setVisibility(View.GONE);
        }else{
            btnExecute.setVisibility(View.VISIBLE);
        }

        // Types 1 and 4 read as execute; every other type reads as stop until an edit changes the
        // text to save.
        if(detailType == 1 || detailType ==4){
            btnExecute.setText(getString(R.string.plan_exe));
        }else{
            btnExecute.setText(getString(R.string.plan_stop));
        }
        btnLeft = (TextView) findViewById(R.id.btn_title_left);
        tvCenter = (TextView) findViewById(R.id.text_title_center);
        tvCenter.setText(getString(R.string.title_detail));

        btnLeft.setOnClickListener(this);

        int height = DensityUtil.getScreenWidth(this) * 320 / 750;
    }


    @Override
    public void onGetPlanDetailSucc(PlanDetailEntity planDetailEntity) {
        HaloToast.dismissWaitDialog();
        if(planDetailEntity==null||planDetailEntity.getData()==null){
            llNoNet.setVisibility(View.VISIBLE);
            showTitle = false;
        }else{

            if (!TextUtils.isEmpty(planDetailEntity.getData().getPlanlogo())) {
                ImageLoader.getInstance().displayImage(planDetailEntity.getData().getPlanlogo(), iv_title_bg);
            }
            showTitle = true;
            llNoNet.setVisibility(View.GONE);
            svContent.setVisibility(View.VISIBLE);
            // Later stop requests use this id from the response, not the one from the intent.
            planid = planDetailEntity.getData().getPlanid();
            mPlanDetailEntity = planDetailEntity;
            if(detailType == 5){
                btnExecute.setVisibility(View.GONE);
            }else{
                btnExecute.setVisibility(View.VISIBLE);
            }



            // Sorting happens before the diet row is appended, so that row ends up last.
            Utility.sortTasksByTime(planDetailEntity.getData().getData());

            // getDiet() must be non-null here; only its copies list is checked.
            if (planDetailEntity.getData().getDiet().getCopies() != null&&planDetailEntity.getData().getDiet().getCopies().size() > 0) {
                // Task type 4 marks this locally built diet row. onItemClick opens the diet screen
                // for it, and the execute handler removes rows of this type before sending.
                UserTaskEntity task = new UserTaskEntity();
                task.setTasktype(4);
                task.setTaskname(getString(R.string.item_detail_food));
                task.setEnergy(getString(R.string.item_detail_ka, planDetailEntity.getData().getDiet().getHeatcnt()));
                task.setRemindtime(getString(R.string.item_detail_method));
                ArrayList<CategoryEntity> entities = planDetailEntity.getData().getDiet().getCopies();
                // The charge text is the diet category label followed by each copy's type name
                // with no separator. For copies named A and B it becomes the label plus "AB".
                StringBuffer sb = new StringBuffer();
                sb.append(getString(R.string.diet_category));
                for (int i = 0; i < entities.size(); i++) {
                    sb.append(entities.get(i).getTypename());
                }
                task.setCharge(sb.toString());
                planDetailEntity.getData().getData().add(task);
            }


            // initContent must run before the start time is written back, because for type 2 it
            // first replaces startTime with the plan's own start time.
            initContent();
            mPlanDetailEntity.getData().setStarttime(startTime);
            mAdapter.setStartTime(startTime);
            mAdapter.refresh(planDetailEntity.getData().getData());

        }
    }

    @Override
    public void onGetPlanDetailFail(int code, String errMsg) {
        HaloToast.dismissWaitDialog();
        llNoNet.setVisibility(View.VISIBLE);
        showTitle = false;
        if(!TextUtils.isEmpty(errMsg)){
            Toast.makeText(context,errMsg,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * planid must be non-null, since equals is called on it. "0" shows the no-task layout and
     * closes the wait dialog. Any other id hides all panels and requests the detail.
     */
    void loadData(){
        if(planid.equals("0")){
            svContent.setVisibility(View.GONE);
            llNoNet.setVisibility(View.GONE);
            llNoTask.setVisibility(View.VISIBLE);
            HaloToast.dismissWaitDialog();
        }else{
            svContent.setVisibility(View.GONE);
            llNoNet.setVisibility(View.GONE);
            llNoTask.setVisibility(View.GONE);
            HaloToast.showNewWaitDialog(this,true,"");

            // Type 4 is requested as type 3; every other type uses its own value.
            if(detailType==4){
                PlanDetailLogic.getInstance().getPlanDetail(planid,3);
            }else{
                PlanDetailLogic.getInstance().getPlanDetail(planid,detailType);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_plan_detail_back_top:
            case R.id.btn_title_left:
                finish();

                break;
            case R.id.btn_detail_execute:
                // Types 1 and 4 send the plan as type 1 with source type 1 or 3, after the diet
                // rows are taken out.
                if(detailType ==1 || detailType == 4){
                    mPlanDetailEntity.getData().setType(1);
                    if(detailType ==1)
                        mPlanDetailEntity.getData().setSourcetype(1);
                    else
                        mPlanDetailEntity.getData().setSourcetype(3);
                    int i;
                    // Drops the locally built type-4 diet rows, which are not tasks of the plan.
                    for(i = 0; i < mPlanDetailEntity.getData().getData().size(); i ++){
                        if(mPlanDetailEntity.getData().getData().get(i).getTasktype()==4){
                            mPlanDetailEntity.getData().getData().remove(i);
                        }
                    }
                    CreatePlanLogic.getInstance().onCreatePlan(mPlanDetailEntity.getData());
                    // The wait dialog is closed in onCreatePlanResult.
                    HaloToast.showNewWaitDialog(context,false,getString(R.string.plan_save));
                }else if(detailType == 2 && isModify){
                    mPlanDetailEntity.getData().setType(2);
                    mPlanDetailEntity.getData().setSourcetype(3);
                    int i;
                    for(i = 0; i < mPlanDetailEntity.getData().getData().size(); i ++){
                        if(mPlanDetailEntity.getData().getData().get(i).getTasktype()==4){
                            mPlanDetailEntity.getData().getData().remove(i);
                        }
                    }
                    CreatePlanLogic.getInstance().onCreatePlan(mPlanDetailEntity.getData());
                    HaloToast.showNewWaitDialog(context,false,getString(R.string.plan_save));
                }else{
                    HaloToast.showExitDialog(context,getString(R.string.stop_plan), getString(R.string.stop_plan_detail), getString(R.string.str_cancel), getString(R.string.str_ok), new DialogOKInterface() {
                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                            dialog.dismiss();
                            StopPlanLogic.getInstance().onStopPlan(planid);
                            HaloToast.showNewWaitDialog(context,false,getString(R.string.plan_stop_dialog));
                        }
                    });
                }
                break;

            case R.id.btn_plan_detail_more:

                // Expanding gives the description wrap-content height and up to 30 lines.
                // Collapsing sets it back to exactly two lines.
                if (isHideDetail) {
                    isHideDetail = false;
                    btnMore.setBackgroundResource(R.drawable.select_btn_detail_up);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvDesc.getLayoutParams();
                    lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    tvDesc.setMaxLines(30);
                    tvDesc.setLayoutParams(lp);
                } else {
                    tvDesc.setLines(2);

                    isHideDetail = true;
                    btnMore.setBackgroundResource(R.drawable.select_btn_detail_more);
                }

                break;

            // Tapping the no-network layout retries the load with the current planid.
            case R.id.rl_detail_nonet:
                loadData();
                break;
            case R.id.btn_mine_recommend:
                // Both list buttons open the plan list with type 1 or 3 under request 99.
                // onActivityResult handles the reply by result code 100 alone.
                Intent intent = new Intent(context, PlanListActivity2.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 99);
                break;
            case R.id.btn_mine_old_plan:
                Intent intent1 = new Intent(context, PlanListActivity2.class);
                intent1.putExtra("type", 3);
                startActivityForResult(intent1, 99);
                break;
        }
    }


    /**
     * Fills the header texts from the loaded plan. For type 2 it also takes the plan's start time.
     */
    void initContent() {
        tvBoldTitle.setText(mPlanDetailEntity.getData().getPlanname());
        // The label is built from the plan length, for example length 21 inserted between the
        // fixed prefix and suffix.
        tvDays.setText("执行周期（疗程）："+mPlanDetailEntity.getData().getPlanlength() + "天");
        tvDesc.setText(mPlanDetailEntity.getData().getPlandesc());
        tvPlanDetailNameTop.setText(mPlanDetailEntity.getData().getPlanname());

        if (detailType == 2) {
            startTime = mPlanDetailEntity.getData().getStarttime();
        }
    }


    @Override
    public void onCreatePlanResult(int retcode, String retmsg) {
        HaloToast.dismissWaitDialog();
        if(retcode == 0){
            boolean hasClock = iterator();
            // planlength is parsed as an int, so a non-numeric value throws NumberFormatException.
            // Only the first and last returned dates are used, as the range ends.
            String[] dates = DateUtils.getCircleDate(Integer.parseInt(mPlanDetailEntity.getData().getPlanlength()));
            StringBuffer sb = new StringBuffer();
            sb.append(getString(R.string.create_success_noclock));
            sb.append(dates[0]);
            sb.append(getString(R.string.to));
            sb.append(dates[dates.length - 1]);
            // The clock note is added when at least one task has a remind time.
            if(hasClock){
                sb.append(getString(R.string.create_success_clock));
            }else{
                sb.append(getString(R.string.full_stop));
            }


            // Both dialog callbacks call createSuccess, so the screen closes either way.
            HaloToast.showInfoDialog(context, getString(R.string.create_success), sb.toString(), getString(R.string.str_ok), new DialogOKInterface() {
                @Override
                public void onDialogListener(AlertDialog dialog) {
                    dialog.dismiss();
                    createSuccess();
                }

                @Override
                public void onDialogCancelListener(AlertDialog dialog) {
                    dialog.dismiss();
                    createSuccess();
                }
            }, false);
        }else if(retcode == 200){

        }else{
            if(!TextUtils.isEmpty(retmsg)){
                Toast.makeText(context,retmsg,Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true at the first task whose remind time is non-null and non-empty, and false for an
     * empty list.
     */
    boolean iterator(){
        for(int i = 0; i < mPlanDetailEntity.getData().getData().size(); i ++){
            String time = mPlanDetailEntity.getData().getData().get(i).getRemindtime();
            if(time!=null&&!time.equals("")){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns result 100 with isCreate true and planid "0" to the caller, then closes.
     */
    void createSuccess(){
        Intent intent = new Intent();
        intent.putExtra("isCreate",true);
        intent.putExtra("planid","0");
        setResult(100, intent);
        finish();
    }

    @Override
    public void onStopPlanResult(int retcode, String retmsg) {
        HaloToast.dismissWaitDialog();
        if (retcode == 0) {
            HealthApplication.mAPPCache.setPlanStoped("stoped");
            setResult(111);
            finish();
        } else {
            if(!TextUtils.isEmpty(retmsg)){
                Toast.makeText(context,retmsg,Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 100 comes from the plan list, and data must be non-null; the type defaults to 2.
        // Types 1 and 4 pass result 100 with the new plan id on to this screen's caller and close.
        // Other types keep the screen open with the new id and type, and this method does not
        // reload.
        if(resultCode == 100){
            int detail = data.getIntExtra("detailType",2);
            // The value read here is discarded.
            data.getBooleanExtra("isCreate",false);
            planid = data.getStringExtra("planid");
            detailType = detail;
            isFromMain = false;
            if(detail==1||detail==4){
                Intent intent =new Intent();
                intent.putExtra("isCreate",true);
                intent.putExtra("planid",planid);
                setResult(100,intent);
                finish();
            }
        }

        // Result 2 for request 1 comes from a modify screen. The edited task replaces the one at
        // its list position, the list is re-sorted and a diet row is appended again.
        if(requestCode==1&&resultCode==2){
            isModify = true;
            btnExecute.setText(getString(R.string.save_plan));
            UserTaskEntity entity = (UserTaskEntity) data.getSerializableExtra("data");
            int position = data.getIntExtra("position",0);
            // position is the list index sent by onItemClick, 0 if missing.
            mPlanDetailEntity.getData().getData().remove(position);
            mPlanDetailEntity.getData().getData().add(position,entity);

            Utility.sortTasksByTime(mPlanDetailEntity.getData().getData());

            if (mPlanDetailEntity.getData().getDiet().getCopies() != null && mPlanDetailEntity.getData().getDiet().getCopies().size() > 0) {
                UserTaskEntity task = new UserTaskEntity();
                task.setTasktype(4);
                task.setTaskname(getString(R.string.item_detail_food));
                task.setEnergy(getString(R.string.item_detail_ka, mPlanDetailEntity.getData().getDiet().getHeatcnt()));
                ArrayList<CategoryEntity> entities = mPlanDetailEntity.getData().getDiet().getCopies();
                StringBuffer sb = new StringBuffer();
                sb.append(getString(R.string.diet_category));
                for (int i = 0; i < entities.size(); i++) {
                    sb.append(entities.get(i).getTypename());
                }
                task.setCharge(sb.toString());
                mPlanDetailEntity.getData().getData().add(task);
            }

            // The list was changed in place, so the adapter is only told to redraw.
            mAdapter.notifyDataSetChanged();
        }

    }




    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        UserTaskEntity entity = mAdapter.getItem(position);
        if(detailType!=2&&entity.getTasktype()!=4){

        }else{
            if(entity.getTasktype()==4){
                Intent intent = new Intent(context,DietSuggestActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("diet",mPlanDetailEntity.getData().getDiet());
                b.putSerializable("details",mPlanDetailEntity.getData().getDetails());
                intent.putExtras(b);
                startActivity(intent);
            }

            if (entity.getIsupdate() == 1) {
                Intent intent;
                // Task type 1 opens the measure editor and 2 the sport editor; any other type
                // opens the memo editor. The measure and memo editors also receive the plan start
                // time.
                if(entity.getTasktype() == 1){
                    intent = new Intent(context, ModifyMeasureActivity.class);
                    intent.putExtra("startTime",mPlanDetailEntity.getData().getStarttime());
                }else if(entity.getTasktype() == 2){
                    intent = new Intent(context, ModifySportActivity.class);
                }else{
                    intent = new Intent(context,ModifyMemoActivity.class);
                    intent.putExtra("startTime",mPlanDetailEntity.getData().getStarttime());
                }
                intent.putExtra("data", entity);
                intent.putExtra("position",position);
                startActivityForResult(intent, 1);
            }
        }
    }


    @Override
    public void onGetTodayTaskSuccess(String ds, BaseEntity baseEntity, int type) {
        HaloToast.dismissWaitDialog();
        TodayTaskEntity entity = (TodayTaskEntity) baseEntity;
        if (entity.getRetcode() == 17) {
            llNoTask.setVisibility(View.VISIBLE);
            btnMineRecommend.setText(getString(R.string.mine_recommend));
            btnMineOldPlan.setVisibility(View.VISIBLE);
        } else {
            planid = entity.data.planid;
            loadData();
        }
    }

    @Override
    public void onGetTodayTaskFail(int errorCode, String errorMessage) {
        HaloToast.dismissWaitDialog();

        llNoNet.setVisibility(View.VISIBLE);
    }


    @Override
    protected String getBaiduCountPageName() {
        return "新计划详情";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    /**
     * 滚动回调
     * @param v
     * @param x
     * @param y
     * @param oldX
     * @param oldY
     */
    @Override
    public void onScroll(ScrollView v, int x,
                         int y, int oldX,int oldY) {

        // Below half of h, the bar stays light and fades in: alpha = 255 * min(y, h) / h. With h =
        // 300 and y = 150, alpha is 127, giving the color 0x7FFFFFFF. From half of h on, the bar
        // switches to a lined background with dark icons and shows the title.
        if(lastScrollY < h/2){
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            y = Math.min(h, y);
            mScrollY = y > h ? h : y;
            int newAlpha = 255 * mScrollY / h;
            // The alpha goes into the top byte, which color keeps clear.
            titleBarTop.setBackgroundColor(newAlpha << 24 | color);
            ivPlanDetailBackTop.setBackgroundResource(R.drawable.btn_back_white);

            tvPlanDetailNameTop.setVisibility(View.INVISIBLE);
        }else{
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            titleBarTop.setBackgroundResource(R.drawable.group_bottom_line_bg);
            ivPlanDetailBackTop.setBackgroundResource(R.drawable.back);
            tvPlanDetailNameTop.setVisibility(View.VISIBLE);
        }

        // Stores the clamped y in the first branch and the raw y in the second.
        lastScrollY = y;
    }
    /**
     * 沉浸式状态栏
     */
    private void initStatusBar() {
        // The fade runs over 100dp, converted to pixels for this screen.
        h = DensityUtil.dip2px(this, 100f);
        // The mask keeps only the RGB bits of white.
        color = ContextCompat.getColor(this, R.color.white) & 0x00FFFFFF;
        if (android.os.Build.VERSION.SDK_INT > 19) {
            BarUtils.setStatusBarAlpha(this, 0);
            StatusBarCompat.setStatusBarColor(this,0,true);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // On API 21 and up, the bar is padded by the status bar height because the layout is drawn
        // under the status bar.
        if(android.os.Build.VERSION.SDK_INT < 21){
            titleBarTop.setPadding(0,0,0,0);
        }else{
            titleBarTop.setPadding(0,DensityUtil.getStatusBarHeight(),0,0);
        }

    }
}
