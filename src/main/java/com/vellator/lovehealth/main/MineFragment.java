package com.vellator.lovehealth.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dravodor.android.fragments.BaseNetFragment;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.DesPlus;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.PhoneUtil;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.LoveHealthConstant;
import com.vellator.lovehealth.R;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.entity.BaseEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.MainEntity;
import com.vellator.lovehealth.entity.ParameterEntity;
import com.sydevex.baseframework.entity.Prompt;
import com.vellator.lovehealth.evaluation.EvaluationWebActivity;
import com.vellator.lovehealth.examinationReport.analysis.ui.ExaminationReportActivity;
import com.vellator.lovehealth.healthTask.NewPlanDetailActivity;
import com.vellator.lovehealth.healthTask.TaskListActivity;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureTrendActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugerTrendActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.BodyWeightTrendActivity;
import com.vellator.lovehealth.healthTool.scanner.ScanActivity;
import com.vellator.lovehealth.healthTool.sport.SportRecordTrendActivity;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidTrendActivity;
import com.vellator.lovehealth.main.healthrisk.HealthRiskActivity;
import com.vellator.lovehealth.setting.LoginActivity;
import com.vellator.lovehealth.setting.NewPersonCenterActivity;
import com.sydevex.baseframework.entity.TaskData;
import com.sydevex.baseframework.entity.TodayTaskEntity;
import com.vellator.lovehealth.task.TodayTaskLogic;
import com.vellator.lovehealth.task.TodayTaskObserver;
import com.vellator.lovehealth.view.CircleImageView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.view.MarqueeView;
import com.vellator.lovehealth.view.NoSlideListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Home tab showing the risk marquee, the five latest records and a day-by-day plan list. It
 * registers itself with HomePageLogic and TodayTaskLogic in onCreateView and removes itself in
 * onDestroy, so each add must keep its matching remove.
 */
public class MineFragment extends BaseNetFragment implements HomePageObserver, TodayTaskObserver, View.OnClickListener, CycleTimeCallBack, OnAdviceClickListener {

    private LinearLayout btnRecord1;
    private LinearLayout btnRecord2;
    private LinearLayout btnRecord3;
    private RelativeLayout btnRecord4;
    private RelativeLayout btnRecord5;
    private RelativeLayout btnRecord6;
    private RelativeLayout btnRecord7;
    private RelativeLayout rlPlan;
    private RelativeLayout rlReport;
    private RelativeLayout rlEvaluation;
    private NoSlideListView lvPlan;
    private MinePlanAdapter planAdapter;
    private TextView tvRecordValue1;
    private TextView tvRecordValue2;
    private TextView tvRecordValue3;
    private TextView tvRecord1;
    private TextView tvRecord2;
    private TextView tvRecord3;
    private TextView tvRecord4;
    private TextView tvRecord5;
    private Button btnLeft;
    private Button btnRight;
    private LinearLayout llNoPlan;
    private LinearLayout llLoading;
    private LinearLayout llNoNetWork;
    private LinearLayout llNoTask;

    private TextView tvDate;
    private Context context;
    /**
     * time is always today; onResume refreshes it. selectTime is the day shown in the plan list
     * and keeps its value across resumes.
     */
    private String time;
    private MainEntity mainEntity;
    private MarqueeView marqueeView;
    private TextView tvMarquee;
    private CircleImageView ivHead;
    private TextView tvRiskTitle;
    private ImageView btnScan;
    private Button btnHistoryPlan;
    private Button btnSelectPlan;
    private ArrayList<DownItem> recordItems;
    private View viewUnreadReport;
    private View messageHint;

    /**
     * time and selectTime are both produced by this pattern, so they stay in the same form when
     * passed to TodayTaskLogic and the plan adapter.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    Date date;
    private String selectTime;

    private UnReadMsgReceiver msgReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Observers are added before any request is made, so no early callback is lost.
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        if (msgReceiver == null) {
            TodayTaskLogic.getInstance().addObserver(this);
            HomePageLogic.getInstance().addObserver(this);
        }
        context = getActivity();
        initView(rootView);
        initData();
        // Registered on the activity context; onDestroy unregisters the same receiver object.
        if (msgReceiver == null) {
            registMsgReceiver();
        }
        return rootView;
    }

    private void initData() {
        date = new Date(System.currentTimeMillis());
        time = format.format(date);
        selectTime = time;
        tvDate.setText(selectTime);
    }

    void registMsgReceiver() {
        msgReceiver = new UnReadMsgReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.UNREAD_MESSAGE");
        context.registerReceiver(msgReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        date = new Date(System.currentTimeMillis());
        time = format.format(date);
        // Reloads the day the user last picked, not today. Only resultCode 111 in onActivityResult
        // moves selectTime back to today.
        TodayTaskLogic.getInstance().getData(selectTime, 0);
        HomePageLogic.getInstance().getHomePageData(true);
        updateRecord();
        // Both day buttons stay disabled until onCycleTimeCallBack supplies planDates. This keeps
        // them from indexing a null or stale list.
        btnLeft.setSelected(true);
        btnLeft.setEnabled(false);
        btnLeft.setClickable(false);
        btnRight.setEnabled(false);
        btnRight.setSelected(true);
        btnRight.setClickable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TodayTaskLogic.getInstance().removeObserver(this);
        HomePageLogic.getInstance().removeObserver(this);
        // Must pair with registMsgReceiver. Unregistering a receiver that was never registered
        // throws.
        context.unregisterReceiver(msgReceiver);
    }

    void initView(View rootView) {
        lvPlan = (NoSlideListView) rootView.findViewById(R.id.lv_mine_plan);
        planAdapter = new MinePlanAdapter(getActivity(), this);
        lvPlan.setAdapter(planAdapter);
        rlPlan = (RelativeLayout) rootView.findViewById(R.id.rl_mine_plan);
        rlReport = (RelativeLayout) rootView.findViewById(R.id.rl_mine_report);
        rlEvaluation = (RelativeLayout) rootView.findViewById(R.id.rl_mine_evaluation);
        rlPlan.setOnClickListener(this);
        rlReport.setOnClickListener(this);
        rlEvaluation.setOnClickListener(this);

        btnRecord1 = (LinearLayout) rootView.findViewById(R.id.btn_record1);
        btnRecord2 = (LinearLayout) rootView.findViewById(R.id.btn_record2);
        btnRecord3 = (LinearLayout) rootView.findViewById(R.id.btn_record3);
        btnRecord4 = (RelativeLayout) rootView.findViewById(R.id.btn_record4);
        btnRecord5 = (RelativeLayout) rootView.findViewById(R.id.btn_record5);
        btnRecord6 = (RelativeLayout) rootView.findViewById(R.id.btn_record6);
        btnRecord7 = (RelativeLayout) rootView.findViewById(R.id.btn_record7);
        btnRecord1.setOnClickListener(this);
        btnRecord2.setOnClickListener(this);
        btnRecord3.setOnClickListener(this);
        btnRecord4.setOnClickListener(this);
        // btnRecord6 and btnRecord7 are positioned below but never get a click listener. Only the
        // first five map to recordItems.
        btnRecord5.setOnClickListener(this);

        tvRecord1 = (TextView) rootView.findViewById(R.id.tv_mine_record_1);
        tvRecord2 = (TextView) rootView.findViewById(R.id.tv_mine_record_2);
        tvRecord3 = (TextView) rootView.findViewById(R.id.tv_mine_record_3);
        tvRecord4 = (TextView) rootView.findViewById(R.id.tv_mine_record_4);
        tvRecord5 = (TextView) rootView.findViewById(R.id.tv_mine_record_5);
        tvRecordValue1 = (TextView) rootView.findViewById(R.id.tv_mine_record_value_1);
        tvRecordValue2 = (TextView) rootView.findViewById(R.id.tv_mine_record_value_2);
        tvRecordValue3 = (TextView) rootView.findViewById(R.id.tv_mine_record_value_3);

        btnLeft = (Button) rootView.findViewById(R.id.btn_mine_left);
        btnRight = (Button) rootView.findViewById(R.id.btn_mine_right);
        tvDate = (TextView) rootView.findViewById(R.id.tv_mine_plan_date);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        llNoPlan = (LinearLayout) rootView.findViewById(R.id.ll_mine_no_plan);
        llLoading = (LinearLayout) rootView.findViewById(R.id.ll_mine_plan_loading);
        llNoNetWork = (LinearLayout) rootView.findViewById(R.id.ll_mine_no_network);
        llNoTask = (LinearLayout) rootView.findViewById(R.id.ll_mine_no_task);
        llNoNetWork.setOnClickListener(this);



        tvMarquee = (TextView) rootView.findViewById(R.id.tv_marquee);
        tvMarquee.setOnClickListener(this);
        marqueeView = (MarqueeView) rootView.findViewById(R.id.mq_mine_risk);
        // Posted so the marquee starts after the view has been laid out, not during inflation.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                marqueeView.startMarquee();
            }
        });
        ivHead = (CircleImageView) rootView.findViewById(R.id.iv_mine_risk_head);
        ivHead.setOnClickListener(this);
        btnHistoryPlan = (Button) rootView.findViewById(R.id.btn_mine_old_plan);
        btnSelectPlan = (Button) rootView.findViewById(R.id.btn_mine_recommend);

        btnHistoryPlan.setOnClickListener(this);
        btnSelectPlan.setOnClickListener(this);
        tvRiskTitle = (TextView) rootView.findViewById(R.id.tv_mine_risk_title);
        tvRiskTitle.setOnClickListener(this);
        btnScan = (ImageView) rootView.findViewById(R.id.iv_mine_risk_scan);
        btnScan.setOnClickListener(this);

        // mainEntity can outlive the view, for example when the fragment comes back from the back
        // stack, so the risk text is restored at once.
        if (mainEntity != null) {
            updateRisk();
        }


        rlRecord = (RelativeLayout) rootView.findViewById(R.id.rl_mine_record);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rlRecord.getLayoutParams();
        // Height is scaled from a 1080px-wide design. On a 720px screen, 720 * 470 / 1080 = 313px
        // after integer division.
        linearParams.height = screenWidth * 470 / 1080;
        rlRecord.setLayoutParams(linearParams);

        // Arguments are top, left and size in design pixels. On a 720px screen, btnRecord1 gets a
        // 201px square (720 * 302 / 1080), 57px from the top and 241px from the left.
        initBtn(btnRecord1, 86, 362, 302, screenWidth);
        initBtn(btnRecord2, 55, 160, 252, screenWidth);
        initBtn(btnRecord3, 154, 629, 252, screenWidth);
        initBtn(btnRecord4, 180, 43, 195, screenWidth);
        initBtn(btnRecord5, 100, 838, 178, screenWidth);
        initBtn(btnRecord6, 104, 65, 40, screenWidth);
        initBtn(btnRecord7, 277, 972, 68, screenWidth);

        viewUnreadReport = rootView.findViewById(R.id.view_mine_report_unread);
        messageHint = rootView.findViewById(R.id.view_message_hint);
        if (TextUtils.isEmpty(HealthApplication.mUserCache.getHead())) {
            ivHead.setBackgroundResource(R.drawable.user_head);
        } else {
            ImageLoader.getInstance().displayImage(HealthApplication.mUserCache.getHead(), ivHead);
        }
    }

    // Positions and sizes are given for a 1080px-wide layout and scaled to the screen width
    void initBtn(View btn, int top, int left, int radius, int screenWidth) {
        // The multiply happens before the divide so integer division loses less than a pixel.
        // Width and height are both set from radius, so every button is square.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = screenWidth * radius / 1080;
        params.height = screenWidth * radius / 1080;
        params.topMargin = screenWidth * top / 1080;
        params.leftMargin = screenWidth * left / 1080;
        btn.setLayoutParams(params);
    }

    /**
     * Mutates and returns the same list with the diet entry (tasktype 4, state 3) at index 0. The
     * cast needs the caller to pass an ArrayList.
     */
    ArrayList<TaskData> addDiet(List<TaskData> data, String advice) {
        TaskData taskData = new TaskData();
        taskData.tasktype = 4;
        taskData.state = 3;
        taskData.recipeAdvice = advice;
        data.add(0, taskData);

        return (ArrayList<TaskData>) data;
    }

    /**
     * Pads the list in place with tasktype 5 blanks up to five entries. With two tasks it adds
     * three blanks. With five or more it adds none.
     */
    ArrayList<TaskData> addBlank(List<TaskData> taskDatas) {
        for (int i = taskDatas.size(); i < 5; i++) {
            TaskData da = new TaskData();
            da.tasktype = 5;
            taskDatas.add(da);
        }
        return (ArrayList<TaskData>) taskDatas;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mine_recommend:
                Intent recommendIntent = new Intent(context, TaskListActivity.class);
                recommendIntent.putExtra("type", 1);
                startActivity(recommendIntent);
                break;
            case R.id.btn_mine_old_plan:
                Intent oldIntent = new Intent(context, TaskListActivity.class);
                oldIntent.putExtra("type", 3);
                startActivity(oldIntent);
                break;
            case R.id.rl_mine_report:
                StatService.onEvent(context, "JianChaBaoGao", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
                Intent intent = new Intent(context, ExaminationReportActivity.class);
                startActivity(intent);


                break;
            case R.id.rl_mine_evaluation:
                StatService.onEvent(context, "JK_PingCe", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
                ParameterEntity parameterEntity = HealthApplication.mUserCache.getParameter();
                String questionUrl;
                try {
                    // The IMEI is the key for decrypting the survey URL. Any exception is printed
                    // and swallowed, so the tap then does nothing.
                    DesPlus des = new DesPlus(PhoneUtil.getIMEI());
                    questionUrl = des.decrypt(parameterEntity.getData().getSuvListUrl());
                    Intent i = new Intent(context, EvaluationWebActivity.class);
                    i.putExtra("title", "健康评测");
                    i.putExtra("url", questionUrl);
                    i.putExtra("showList", true);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.rl_mine_plan:
                StatService.onEvent(context, "JK_RenWu", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
                Intent i = new Intent(context, NewPlanDetailActivity.class);
                i.putExtra("detailtype", 2);
                i.putExtra("main", true);
                // planid is "0" until a plan response arrives and again after a no-plan or failed
                // load.
                i.putExtra("planid", planid);
                startActivityForResult(i, 1);
                break;
            case R.id.iv_mine_risk_head:
                StatService.onEvent(context, "SheZhi", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
                Intent hIntent = new Intent(context, NewPersonCenterActivity.class);
                startActivityForResult(hIntent, 99);
                ((Activity) context).overridePendingTransition(R.anim.leftin, R.anim.normal);
                break;
            case R.id.tv_mine_risk_title:
                Intent sIntent = new Intent(context, HealthRiskActivity.class);
                startActivity(sIntent);
                break;
            case R.id.iv_mine_risk_scan:
                StatService.onEvent(context, "SaoYiSao", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);

                Intent sIntent1 = new Intent(context, ScanActivity.class);
                sIntent1.putExtra("companyCode", "aol");
                sIntent1.putExtra("from", 2);
                startActivity(sIntent1);
                break;
            case R.id.tv_marquee:
                StatService.onEvent(context, "BaoJingTai", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);

                Intent riskIntent = new Intent(context, HealthRiskActivity.class);
                startActivity(riskIntent);
                break;
            case R.id.btn_record2:
                // Indexes 0 to 4 assume updateRecord has loaded at least five items. The
                // button-to-index mapping must match the order used in updateRecord.
                jump2Record(recordItems.get(1));
                break;
            case R.id.btn_record3:
                jump2Record(recordItems.get(2));
                break;
            case R.id.btn_record1:
                jump2Record(recordItems.get(0));
                break;
            case R.id.btn_record4:
                jump2Record(recordItems.get(3));
                break;
            case R.id.btn_record5:
                jump2Record(recordItems.get(4));
                break;
            case R.id.btn_mine_left:
                StatService.onEvent(context, "Jh_LastDay", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
                // Index 0 is safe only because updateButton disables the left button there.
                // updateButton runs after the change so the bounds are checked again.
                dateIndex--;
                selectTime = planDates.get(dateIndex);
                tvDate.setText(selectTime);
                lvPlan.setVisibility(View.GONE);
                llLoading.setVisibility(View.VISIBLE);
                llNoNetWork.setVisibility(View.GONE);
                llNoTask.setVisibility(View.GONE);
                llNoPlan.setVisibility(View.GONE);
                TodayTaskLogic.getInstance().getData(selectTime, 0);
                updateButton();
                break;
            case R.id.btn_mine_right:
                StatService.onEvent(context, "Jh_NextDay", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
                // The last index is guarded the same way: updateButton disables the right button
                // when dateIndex reaches planDates.size() - 1.
                dateIndex++;
                selectTime = planDates.get(dateIndex);
                tvDate.setText(selectTime);
                lvPlan.setVisibility(View.GONE);
                llLoading.setVisibility(View.VISIBLE);
                llNoNetWork.setVisibility(View.GONE);
                llNoTask.setVisibility(View.GONE);
                llNoPlan.setVisibility(View.GONE);
                TodayTaskLogic.getInstance().getData(selectTime, 0);
                updateButton();
                break;
            // Retry reloads the currently selected day, not today.
            case R.id.ll_mine_no_network:
                llLoading.setVisibility(View.VISIBLE);
                llNoNetWork.setVisibility(View.GONE);
                TodayTaskLogic.getInstance().getData(selectTime, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode, so either launched activity can return 111
        // or 110.
        if (resultCode == 111) {
            selectTime = time;
            tvDate.setText(selectTime);
        }
        if (resultCode == 110) {
            ImageLoader.getInstance().displayImage(HealthApplication.mUserCache.getHead(), ivHead);
        }
    }

    @Override
    public void getHomePageSuccess(MainEntity mainEntitiy) {
        mainEntity = mainEntitiy;
        Log.e("progress", "getHomePageSuccess");
        // Both the success and failure paths clear the open flag.
        HealthApplication.mAPPCache.setOpen(false);
        String mainEntityStr = JsonUtil.toJson(mainEntitiy);
        HealthApplication.mAPPCache.setMainActivityContent(mainEntityStr);
        HealthApplication.mAPPCache.setMoreMedrptUrl(mainEntity.getData().getMoreMedrptUrl());
        // The surveyed flag is true only when issurveyed equals 2.
        HealthApplication.mUserCache.setSurveyed(mainEntitiy.getData().getUser().getIssurveyed() == 2);

        if (HealthApplication.mUserCache.isLogined()) {
            HealthApplication.mUserCache.update(mainEntitiy.getData().getUser());
        }
        HealthApplication.mAPPCache.setUnReadMsgCnt(mainEntitiy.getData().getUnnewscount());

        boolean isSkip = HealthApplication.mUserCache.isSkipQuestion();
        // Checked on every successful home-page load. The question screen opens again on each
        // resume until isQues becomes 1 or the user has skipped.
        if (mainEntitiy.getData().getUser().getIsQues() != 1 && !isSkip) {
            Intent iIntent = new Intent(getActivity(), MineQuestionActivity.class);
            startActivity(iIntent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_from_top, R.anim.normal);
        }
        if (mainEntitiy != null) {
            updateRisk();
        }
        // The unread-report dot is only ever shown here, never hidden.
        if (mainEntitiy.getData().getUnphycount() > 0) {
            viewUnreadReport.setVisibility(View.VISIBLE);
        }


        // The count is read back from the cache that was set from this same response.
        int unReadMsg = HealthApplication.mAPPCache.getUnReadMsgCnt();
        CLog.e("msgCount", unReadMsg + "");
        if (unReadMsg > 0) {
            messageHint.setVisibility(View.VISIBLE);
        } else {
            messageHint.setVisibility(View.GONE);
        }


    }

    void updateRisk() {
        StringBuffer sBuffer = new StringBuffer();
        // Each prompt goes on its own line. A prompt wider than the screen is cut to about one
        // screen of characters, with each character taken as textSize wide. With a 40px text size
        // on a 1080px screen, that keeps 27 characters.
        ArrayList<Prompt> prompts = (ArrayList<Prompt>) mainEntity.getData().getRiskPrompt().getPrompts();
        int mScreenWidth;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        for (int i = 0; i < prompts.size(); i++) {
            if (!TextUtils.isEmpty(prompts.get(i).getPrompt()) && prompts.get(i).getPrompt().length() * tvMarquee.getTextSize() > mScreenWidth) {
                int textNum = (int) (mScreenWidth / tvMarquee.getTextSize());
                sBuffer.append(prompts.get(i).getPrompt().substring(0, textNum));
            } else {
                sBuffer.append(prompts.get(i).getPrompt());
            }
            if (i != prompts.size() - 1) {
                sBuffer.append("\n");
            }
        }
        String message = sBuffer.toString();
        tvMarquee.setText(message);
        // State 1 changes the title, state 2 changes the marquee colour, and any other state
        // leaves both unchanged.
        if (mainEntity.getData().getRiskPrompt().getState() == 1) {
            tvRiskTitle.setText(getString(R.string.risk_title));
        } else if (mainEntity.getData().getRiskPrompt().getState() == 2) {
            tvMarquee.setTextColor(Color.parseColor("#c4e3a6"));
        }
    }

    @Override
    public void getHomePageFailure(int errorCode, String errorMsg) {
        HealthApplication.mAPPCache.setOpen(false);
        // -1 shows the generic network message. Other codes show the server message only when it
        // is non-empty.
        if (errorCode == -1) {
            Toast.makeText(context, getActivity().getResources().getString(R.string.str_network_error_msg), Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * dateIndex indexes planDates. Both are set together only by onCycleTimeCallBack, and the day
     * buttons then step dateIndex.
     */
    private int dateIndex = 0;
    private List<String> planDates;

    @Override
    public void onCycleTimeCallBack(ArrayList<String> dates, int dateIndex) {
        this.dateIndex = dateIndex;
        planDates = dates;
        updateButton();
    }

    void updateButton() {
        // Index 0 is checked first, so a single-date plan leaves both buttons disabled.
        if (dateIndex == 0) {
            btnLeft.setSelected(true);
            btnLeft.setEnabled(false);
            btnLeft.setClickable(false);
            boolean hasNext = planDates != null && planDates.size() > 1;
            btnRight.setEnabled(hasNext);
            btnRight.setSelected(!hasNext);
            btnRight.setClickable(hasNext);
        } else if (dateIndex == planDates.size() - 1) {
            btnRight.setEnabled(false);
            btnRight.setSelected(true);
            btnRight.setClickable(false);
            btnLeft.setSelected(false);
            btnLeft.setEnabled(true);
            btnLeft.setClickable(true);
        } else {
            btnLeft.setSelected(false);
            btnLeft.setEnabled(true);
            btnLeft.setClickable(true);
            btnRight.setEnabled(true);
            btnRight.setSelected(false);
            btnRight.setClickable(true);
        }
    }

    public void updateRecord() {
        // Reads from the database on every call, so values reformatted by getTypeString are always
        // re-parsed from fresh items.
        recordItems = DbOperator.getInstance().getLatestFive();
        updateRecord(recordItems);
    }

    void updateRecord(ArrayList<DownItem> items) {
        tvRecordValue1.setVisibility(View.GONE);
        tvRecordValue2.setVisibility(View.GONE);
        tvRecordValue3.setVisibility(View.GONE);

        // getTypeString rewrites each item's value as a side effect. It must run before the value
        // checks below, so they see display text like "120/80" rather than the raw "a|b" form.
        tvRecord1.setText(getTypeString(items.get(0)));
        tvRecord2.setText(getTypeString(items.get(1)));
        tvRecord3.setText(getTypeString(items.get(2)));
        tvRecord4.setText(getTypeString(items.get(3)));
        tvRecord5.setText(getTypeString(items.get(4)));
        // A value of "0" or an empty value means no reading, so the value view stays hidden. Only
        // the first three records have a value view; the fourth and fifth show just a label.
        if (!TextUtils.isEmpty(items.get(0).getValue()) && !items.get(0).getValue().equals("0")) {
            tvRecordValue1.setVisibility(View.VISIBLE);
            tvRecordValue1.setText(items.get(0).getValue());
        }
        if (!TextUtils.isEmpty(items.get(1).getValue()) && !items.get(1).getValue().equals("0")) {
            tvRecordValue2.setVisibility(View.VISIBLE);
            tvRecordValue2.setText(items.get(1).getValue());
        }
        if (!TextUtils.isEmpty(items.get(2).getValue()) && !items.get(2).getValue().equals("0")) {
            tvRecordValue3.setVisibility(View.VISIBLE);
            tvRecordValue3.setText(items.get(2).getValue());
        }

        updateRecordBackground(items.get(0), btnRecord1);
        updateRecordBackground(items.get(1), btnRecord2);

        updateRecordBackground(items.get(2), btnRecord3);

        updateRecordBackground(items.get(3), btnRecord4);

        updateRecordBackground(items.get(4), btnRecord5);

    }

    /**
     * An unknown type leaves the view's current background. The type must not be null.
     */
    void updateRecordBackground(DownItem item, View recordView) {

        String type = item.getType();
        if (type.equals("GLU")) {
            recordView.setBackgroundResource(R.drawable.selector_mine_bloodsugar);
        } else if (type.equals("BP")) {
            recordView.setBackgroundResource(R.drawable.selector_mine_bloodpressure);
        } else if (type.equals("AU")) {
            recordView.setBackgroundResource(R.drawable.selector_mine_acid);
        } else if (type.equals("BMI")) {
            recordView.setBackgroundResource(R.drawable.selector_mine_weight);
        } else if (type.equals("SP")) {
            recordView.setBackgroundResource(R.drawable.selector_mine_sport);
        }
    }

    /**
     * Returns the label and replaces item's value with display text. Raw values are
     * pipe-separated; "0" skips parsing. For example, GLU "5.63|x" becomes "5.6", BP "120|80"
     * becomes "120/80", and SP "30|8" becomes "30" with its label picked by the second part.
     */
    String getTypeString(DownItem item) {
        DecimalFormat df = new DecimalFormat("0.0");
        String type = item.getType();
        String result = "";
        if (type.equals("GLU")) {
            String value = item.getValue();
            if (!value.equals("0")) {
                String[] values = value.split("\\|");
                item.setValue(df.format(Double.parseDouble(values[0])));
            }
            result = "血糖";
        } else if (type.equals("BP")) {
            String value = item.getValue();
            if (!value.equals("0")) {
                String[] values = value.split("\\|");
                try {
                    // A BP value that does not parse into two integers keeps its raw value.
                    item.setValue(Integer.parseInt(values[0]) + "/" + Integer.parseInt(values[1]));
                } catch (Exception e) {

                }
            }
            result = "血压";
        } else if (type.equals("AU")) {
            String value = item.getValue();
            if (!value.equals("0")) {
                String[] values = value.split("\\|");
                item.setValue(values[0]);
            }
            result = "尿酸";
        } else if (type.equals("BMI")) {
            String value = item.getValue();
            if (!value.equals("0")) {
                String[] values = value.split("\\|");
                item.setValue(df.format(Double.parseDouble(values[0])));
            }
            result = "体重";
        } else if (type.equals("SP")) {
            String value = item.getValue();
            result = "运动";
            if (!value.equals("0")) {
                String[] values = value.split("\\|");
                item.setValue(values[0]);

                if (values[1] != null) {
                    // Only "8" to "11" change the SP label; any other second part keeps the
                    // default.
                    if (values[1].equals("8")) {
                        result = "瑜伽";
                    } else if (values[1].equals("9")) {
                        result = "健身";
                    } else if (values[1].equals("10")) {
                        result = "运动";
                    } else if (values[1].equals("11")) {
                        result = "家务";
                    }
                }
            }
        }
        return result;
    }

    /**
     * Unknown types open nothing and log no event.
     */
    void jump2Record(DownItem item) {

        String type = item.getType();
        if (type.equals("GLU")) {
            StatService.onEvent(context, "YuanQuan_XueTang", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
            Intent intent = new Intent(context, BloodSugerTrendActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putInt("bloodType", 1);
            intent.putExtras(bundle1);
            startActivity(intent);

        } else if (type.equals("BP")) {
            StatService.onEvent(context, "YuanQuan_XueYa", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
            Intent intent = new Intent(context, BloodPressureTrendActivity.class);
            startActivity(intent);

        } else if (type.equals("AU")) {
            StatService.onEvent(context, "YuanQuan_NiaoSuan", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
            Intent intent = new Intent(context, UricAcidTrendActivity.class);
            startActivity(intent);

        } else if (type.equals("BMI")) {
            StatService.onEvent(context, "YuanQuan_TiZhong", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
            Intent intent2 = new Intent(context, BodyWeightTrendActivity.class);
            context.startActivity(intent2);

        } else if (type.equals("SP")) {
            StatService.onEvent(context, "YuanQuan_YunDong", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
            Intent intent3 = new Intent(context, SportRecordTrendActivity.class);
            startActivity(intent3);
        }
    }


    private String planid = "0";

    @Override
    public void onGetTodayTaskSuccess(String token, BaseEntity msg, int id) {
        TodayTaskEntity todayTaskEntity = (TodayTaskEntity) msg;
        // Retcode 17, or a response with no data, shows the no-plan view, resets planid and
        // disables both day buttons.
        if (todayTaskEntity.getRetcode() == 17 || todayTaskEntity.data == null) {

            llLoading.setVisibility(View.GONE);
            lvPlan.setVisibility(View.GONE);
            llNoNetWork.setVisibility(View.GONE);
            llNoPlan.setVisibility(View.VISIBLE);
            llNoTask.setVisibility(View.GONE);
            planid = "0";
            btnLeft.setSelected(true);
            btnLeft.setEnabled(false);
            btnLeft.setClickable(false);
            btnRight.setEnabled(false);
            btnRight.setSelected(true);
            btnRight.setClickable(false);
        } else {
            if (todayTaskEntity.data == null || todayTaskEntity.data.data == null) {

                // This branch handles a response with no task list.
                UserCache.getInstance().setPlanEndTime(todayTaskEntity.data.endtime);
                UserCache.getInstance().setPlanStartTime(todayTaskEntity.data.starttime);
                UserCache.getInstance().setPlanID(todayTaskEntity.data.planid);

                DateUtils.getCycleTime(todayTaskEntity.data.starttime, todayTaskEntity.data.endtime, selectTime, this);
                updateButton();

                llLoading.setVisibility(View.GONE);
                planid = todayTaskEntity.data.planid;
                // With isDiet equal to 1, the list shows only the diet entry followed by four
                // blanks. Otherwise the no-task view is shown.
                if (todayTaskEntity.data.isDiet == 1) {
                    llNoTask.setVisibility(View.GONE);
                    llNoPlan.setVisibility(View.GONE);
                    lvPlan.setVisibility(View.VISIBLE);
                    ArrayList<TaskData> datas = new ArrayList<TaskData>();
                    addDiet(datas, todayTaskEntity.data.recipeAdvice);
                    addBlank(datas);
                    planAdapter.refesh(datas, time, selectTime);
                } else {
                    llNoTask.setVisibility(View.VISIBLE);
                    llNoPlan.setVisibility(View.GONE);
                }
            } else {
                UserCache.getInstance().setPlanEndTime(todayTaskEntity.data.endtime);
                UserCache.getInstance().setPlanStartTime(todayTaskEntity.data.starttime);
                UserCache.getInstance().setPlanID(todayTaskEntity.data.planid);

                // The diet entry is inserted before padding, so it counts toward the five rows.
                if (todayTaskEntity.data.isDiet == 1) {
                    addDiet(todayTaskEntity.data.data, todayTaskEntity.data.recipeAdvice);
                }
                addBlank(todayTaskEntity.data.data);
                // Passes this fragment as the callback that sets planDates and dateIndex for the
                // loaded plan.
                DateUtils.getCycleTime(todayTaskEntity.data.starttime, todayTaskEntity.data.endtime, selectTime, this);

                planid = todayTaskEntity.data.planid;
                llLoading.setVisibility(View.GONE);
                llNoNetWork.setVisibility(View.GONE);
                llNoTask.setVisibility(View.GONE);
                llNoPlan.setVisibility(View.GONE);
                lvPlan.setVisibility(View.VISIBLE);
                planAdapter.refesh(todayTaskEntity.data.data, time, selectTime);
                updateButton();
            }
        }
    }

    @Override
    public void onGetTodayTaskFail(int errorCode, String msg) {
        planid = "0";
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
        // Code 200 marks the user logged out and opens the login screen. The no-network view below
        // is still shown.
        if (errorCode == 200) {
            HealthApplication.mUserCache.setLogined(false);
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
        llLoading.setVisibility(View.GONE);
        llNoTask.setVisibility(View.GONE);
        llNoPlan.setVisibility(View.GONE);
        lvPlan.setVisibility(View.GONE);
        llNoNetWork.setVisibility(View.VISIBLE);

        // Both day buttons are disabled, since planDates may not match the failed request.
        btnLeft.setSelected(true);
        btnLeft.setEnabled(false);
        btnLeft.setClickable(false);
        btnRight.setEnabled(false);
        btnRight.setSelected(true);
        btnRight.setClickable(false);
    }

    @Override
    public void onAdviceClickListener(String advice) {
        // An empty advice string falls back to the default suggestion text.
        HaloToast.showEnjoinDialog(getActivity(), getString(R.string.suggest_title), TextUtils.isEmpty(advice) ? getString(R.string.suggest_content) : advice);
    }

    private RelativeLayout rlRecord;


    /**
     * 未读消息广播接收者
     */
    public class UnReadMsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The count comes from the app cache, not from the broadcast intent. The new Handler
            // binds to the receiving thread's looper and runs the view update after onReceive
            // returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    int unReadMsg = HealthApplication.mAPPCache.getUnReadMsgCnt();
                    CLog.e("msgCount", unReadMsg + "");
                    if (unReadMsg > 0) {
                        messageHint.setVisibility(View.VISIBLE);
                    } else {
                        messageHint.setVisibility(View.GONE);
                    }
                }
            });
        }
    }




}
