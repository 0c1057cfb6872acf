/*
 * Shows today's step count, walking distance, calories and a meat-equivalent message, plus a label
 * naming the current step data source. loadDataAndRefresh reads one HandringData from SportLogic
 * on an IO thread and fills the views on the main thread, so initLayout must have found those
 * views first. Pull-to-refresh registers this activity with RecordSyncLogic and starts a sync.
 * Either sync callback unregisters it and stops the spinner; only success reloads the data. When
 * no known source is set, the label becomes clickable and opens the device screen.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravodor.android.util.PrettyDateFormat;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.ToastUtil;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.BaseToolResultActivity;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.RecordSyncObserver;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.memo.HealthMemoActivity;
import com.vellator.lovehealth.healthTool.sport.HandringData;
import com.vellator.lovehealth.healthTool.sport.SportLogic;
import com.vellator.lovehealth.healthTool.sport.SportTrendAndStaticsActivity;
import com.vellator.lovehealth.setting.MyDeviceActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;

/**
 * 今日步数
 */

public class TodayStepActivity extends BaseToolResultActivity
		implements RecordSyncObserver,OnRefreshListener {

    private Context context;
	private TextView tvStep;
	private TextView tvUnit;
	private TextView tvCal;
	private TextView tvDistance;

	/**
	 * Record-time text shown in tvTime; rebuilt from the current clock on every load.
	 */
	private String time;

	public static void launch(Context context) {
		Intent intent = new Intent(context, TodayStepActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initLayout();
		loadDataAndRefresh();

        noteType = "SP";
        backShowMemo(noteType, mNotes);

	}

	/**
	 * Inflates the step circle into rlCircle and shows only the sport section of the shared result
	 * layout; the fields assigned here are read by loadDataAndRefresh.
	 */
	void initLayout() {

		titleCenter.setText(getString(R.string.tool_pedometer));
		
		// With a non-null parent, inflate attaches the layout and returns the parent itself, so rl
		// is rlCircle and the lookups below search inside it.
		RelativeLayout rl =
				(RelativeLayout) LayoutInflater.from(context)
						.inflate(R.layout.circle_result_normal, rlCircle);
		tvStep = rl.findViewById(R.id.tv_value);
		tvUnit = rl.findViewById(R.id.tv_unit);


		llOther.setVisibility(View.GONE);
		llSport.setVisibility(View.VISIBLE);
		llStrenth.setVisibility(View.GONE);
		viewLine.setVisibility(View.GONE);
		llDataAnalyse.setVisibility(View.GONE);
		llNormalStr.setVisibility(View.GONE);
		
		tvCal = findViewById(R.id.tv_cal);
		
		// The run-time caption is reused to label distance, and tv_project is reused to hold the
		// distance value.
		TextView tvRunTime = findViewById(R.id.tv_run_time);
		tvRunTime.setText(getString(R.string.data_run_distance));
		tvDistance = findViewById(R.id.tv_project);
		
		btnOk.setText(getString(R.string.more_sport_record));
		
		btnOk.setVisibility(View.VISIBLE);
		tvSourceHandring.setVisibility(View.VISIBLE);

		// Sets the label once at creation; each load sets it again from the stored source.
		String dataSource = SetDataSourceLogic.getInstance().getDefaultDataSource(this);
		setDataSourceByType(dataSource);

		refreshLayout.setOnRefreshListener(this);
		
    	tvStep.setTypeface(mTypeFace);
		tvStep.setTextColor(getResources().getColor(R.color.cybase_gray_3));
    	tvUnit.setTextColor(getResources().getColor(R.color.cybase_gray_9));
    	setCircleColor(getResources().getColor(R.color.cybase_dadada));
	}

	/**
	 * Maps a source code string to a display label. Comparing against the literal keeps a null
	 * code safe; null or unknown codes take the else branch. Only that branch attaches the click
	 * listener, so only an unset source makes the label open the device picker.
	 */
	private void setDataSourceByType(String dataSource) {

		String sourceName;
		//当前数据来源
		if("4".equals(dataSource)) {
			sourceName = "Android计步器";
		}else if("6".equals(dataSource)) {
			sourceName = "小米手环";
		} else if("12".equals(dataSource)) {
			sourceName = "bong手环";
		}
        else if("14".equals(dataSource)) {
			sourceName = "乐心手环";
		}
        else if("16".equals(dataSource)) {
			sourceName = "微信计步";
		}
        else if("23".equals(dataSource)) {
            sourceName = "华为运动";
        }else if("31".equals(dataSource)) {
            sourceName = "华为运动健康服务";
        } else{
			// 未设置数据来源时，点击可去选择
			tvSourceHandring.setOnClickListener(this);
			tvSourceHandring.setText(getString(R.string.select_data_source));
			return;
		}
		tvSourceHandring.setText(getString(R.string.data_source) + sourceName);
    }
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_ok:// 更多运动记录
			SportTrendAndStaticsActivity.actionToSportTrendAndStaticsActivity(this);
			finish();
			break;
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.tv_source_handring:
			// Opens the device screen for the cached person id and closes this page; the page is
			// rebuilt when launched again.
			MyDeviceActivity.actionToMyDeviceActivity(context,  UserCache.getInstance().getPersonId(), 1, 5, true);
			finish();
			break;
        case R.id.tv_memo:
        case R.id.ll_memo_root:
            // Passes the server id of the latest "SP" record together with the current notes to
            // the memo screen.
            HealthMemoActivity.action2HealthMemoActivity(this, "SP",
                    String.valueOf(TrendAndStaticLogic.getInstance().getLastByType("SP").getServerId()), mNotes, 2);
            break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
        // 刷新数据
	    RecordSyncLogic.getInstance(this).addObserver(this);
		RecordSyncLogic.getInstance(context).startRecordSync();
	}

    @Override
    public void onSyncSuccess(String dataType, String successMsg) {
        RecordSyncLogic.getInstance(this).removeObserver(this);
        refreshLayout.finishRefresh();
        if (!TextUtils.isEmpty(successMsg)) {
            ToastUtil.showToast(successMsg);
        }

        loadDataAndRefresh();
    }

    @Override
    public void onSyncFailed(int errCode, String failedMsg) {
        RecordSyncLogic.getInstance(this).removeObserver(this);
        // On failure the views keep their previous values because nothing is reloaded.
        refreshLayout.finishRefresh();
        // 如果有错误信息,就弹出来,没有就提示网络错误
        if(!TextUtils.isEmpty(failedMsg)){
            ToastUtil.showToast(failedMsg);
        } else {
            ToastUtil.showToast(R.string.str_network_error_msg);
        }
    }
    
    public void loadDataAndRefresh() {
        // Emits a single item, so the DROP strategy never discards anything. subscribeOn moves the
        // SportLogic read to the IO scheduler, and observeOn delivers it to the main thread where
        // views may be touched.
        Flowable.create(new FlowableOnSubscribe<HandringData>() {

							@Override
							public void subscribe(FlowableEmitter<HandringData> record)
									throws Exception {
								HandringData data = SportLogic.getInstance().getTodaySportData();
								record.onNext(data);
								record.onComplete();
							}
				}, BackpressureStrategy.DROP)
				.observeOn(
						AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Consumer<HandringData>() {
					@Override
					public void accept(HandringData data)
							throws Exception {

                        int steps = data.getSteps();
                        // A negative count means no data: the value shows "--" and the circle
                        // animation is skipped.
                        if (steps < 0) {
                            tvStep.setText("--");
                        } else {
                            runInt(steps, "", tvStep);
                            startCircleAnimation();
                        }


                        String dataSource = SetDataSourceLogic.getInstance().getDefaultDataSource(context);
                        // With no data and source "16", the label is replaced by an upload hint.
                        // For other sources the previous label stays. With data, the normal label
                        // is restored.
                        if (steps < 0) {
                            tvStep.setText("--");
                            if("16".equals(dataSource)) {
                                tvSourceHandring.setText("请在“示例运动”小程序上传步数");
                            }
                        } else {
                            setDataSourceByType(dataSource);
                        }

                        // Stamps the time of this load, not the time the data was recorded.
                        time = getString(R.string.record_time_pedometer, DateUtils.getCurrentTime(PrettyDateFormat.sf));
                        tvTime.setText(time);

                        // Distance is treated as metres: it is divided by 1000 and shown with one
                        // decimal, e.g. 1260 gives "1.3".
                        double distance = data.getDistance();
                        DecimalFormat df=new DecimalFormat("######0.0");
						tvDistance.setText(getString(R.string.sport_result_km,
								df.format(distance/1000)));


                        double cal = data.getCalorie();
                        tvUnit.setText(getString(R.string.unit_steps));
                        // Calories get no decimals, e.g. 87.6 is shown as "88".
                        DecimalFormat df1 = new DecimalFormat("######");
						tvCal.setText(getString(R.string.sport_result_cal,
								df1.format(cal)));

                        // Meat reuses the one-decimal format; three colored font spans are joined
                        // and parsed with Html.fromHtml into tvAchieve.
                        double meat = data.getMeat();
                        String str1 = "<font color='#1ec1c6'>" + getString(R.string.pedometer_result_meat_pro)+ "</font>";
                        String str2 = "<font color='#ff6600'>" + df.format(meat) + "克</font>";
                        String str3 = "<font color='#1ec1c6'>" + getString(R.string.sport_result_meat_after)
                                        + "</font>";
                        String mString = str1 + str2 +str3;
                        tvAchieve.setText(Html.fromHtml(mString));
					}
				});
	}

    @Override
    protected void onDestroy() {
        // Also removes the observer when the page closes while a sync is still running.
        RecordSyncLogic.getInstance(this).removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "计步器数据页";
    }
}
