/*
 * Lists the lessons of one course. The course data arrives as a serialized object through ARouter,
 * its lesson list fills a RecyclerView whose header is built from the same data, and tapping a
 * lesson opens the lesson-detail route with the course id, lesson id and learn rate. Half a second
 * after each resume, and on pull-to-refresh, the course is reloaded through CourseDetailLogic; a
 * successful load replaces the list and header and updates the stored learn rate, and either
 * result ends the refresh spinner. A title-bar menu offers one entry that reopens the
 * course-detail screen for the same id.
 */
package com.vellator.lovehealth.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.entity.CourseDetailEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.pop.MenuListPopWindow;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.course.adapter.CourseLearnAdapter;
import com.vellator.lovehealth.course.controller.CourseDetailLogic;
import com.vellator.lovehealth.course.observer.CourseDetailObserver;
import com.vellator.lovehealth.databinding.ActivityCourseLearnBinding;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public class LearnCourseActivity extends BaseForegroundAdActivity implements OnRefreshListener, CourseDetailObserver, View.OnClickListener {
    private ActivityCourseLearnBinding mBinding;
    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place, not replaced, so the
     * adapter keeps the same instance.
     */
    private ArrayList<CourseDetailEntity.Data.LessonList> mLessonList;
    private CourseLearnAdapter mAdapter;
    private Context mContext;
    private MenuListPopWindow popWindow;
    private View title;

    @Override
    protected String getBaiduCountPageName() {
        return getString(R.string.course_learn);
    }

    /**
     * Course data injected from the Intent; its id drives reloads and lesson launches, and its
     * learnRate is overwritten by each successful reload.
     */
    public CourseDetailEntity.Data mParameter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the lessonList check below, which reads mParameter.
        ARouter.getInstance().inject(this);
        mContext = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_course_learn);
        initView();
        // Draws at once only when the passed data already carries lessons; otherwise the list
        // stays empty until the delayed reload.
        if(mParameter.lessonList != null){
            fillData(mParameter);
        }
        CourseDetailLogic.getInstance().addObserver(this);
    }

    private void initView() {
        title = findViewById(R.id.vellator_actionbar);
        TextView tv_back = findViewById(R.id.btn_title_left);
        TextView titleText = findViewById(R.id.text_title_center);
        TextView tvRight = findViewById(R.id.btn_title_right);

        tv_back.setOnClickListener(this);
        titleText.setText(getString(R.string.course_learn));
        tvRight.setOnClickListener(this);
        tvRight.setTextSize(30);
        // Three middle-dot characters form the right button's label, enlarged by the text size
        // above; tapping it opens showPop.
        tvRight.setText("\u00B7\u00B7\u00B7");

        mBinding.refreshLayout.setOnRefreshListener(this);
        mLessonList = new ArrayList<>();
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CourseLearnAdapter(mContext, R.layout.adapter_learn, mLessonList);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                RTCModuleConfig.LessonDetailParameter parameter = new RTCModuleConfig.LessonDetailParameter();
                parameter.courseId = mParameter.id;
                // The click position counts the wrapper's header rows, so they are subtracted:
                // with one header, position 3 maps to lesson index 2, and a tap on the header
                // gives -1, which the range check drops.
                int lessonPos = position - mAdapter.getHeadCount();
                if(lessonPos >=0 && lessonPos <= mLessonList.size()-1){
                    parameter.lessonId = mLessonList.get(lessonPos).lessonId;
                    parameter.learnRate = mParameter.learnRate;
                    RTCModuleTool.launchNormal(mContext, "/livevideo/lesson_detail", parameter);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The RecyclerView gets the header wrapper rather than mAdapter itself, which is why click
        // positions are offset above.
        HeaderAndFooterWrapper wrapper = mAdapter.setHeader(mAdapter);
        mBinding.recyclerView.setAdapter(wrapper);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload is posted on the root view to run 500 ms after resume instead of being sent
        // at once.
        mBinding.getRoot().postDelayed(new Runnable() {
            public void run() {
                getCourseDetail();
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CourseDetailLogic.getInstance().removeObserver(this);
    }

    private void fillData(CourseDetailEntity.Data data){
        mLessonList.clear();
        // The wrapper attached to the RecyclerView is notified, not mAdapter, both after the clear
        // and after the refill.
        mBinding.recyclerView.getAdapter().notifyDataSetChanged();
        mLessonList.addAll(data.lessonList);
        mBinding.recyclerView.getAdapter().notifyDataSetChanged();
        mAdapter.setHeadData(data);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getCourseDetail();
    }

    private void getCourseDetail(){
        CourseDetailLogic.getInstance().getCourseDetail(String.valueOf(mParameter.id));
    }

    @Override
    public void OnCourseDetailSuccess(CourseDetailEntity entity) {
        mBinding.refreshLayout.finishRefresh();
        if(entity.data != null){
            // Storing learnRate in mParameter makes later lesson taps pass the freshly loaded
            // rate.
            mParameter.learnRate = entity.data.learnRate;
            fillData(entity.data);
        }
    }

    @Override
    public void OnCourseDetailFail(int code, String msg) {
        // A failure only stops the refresh spinner; the previous list stays on screen.
        mBinding.refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_title_left:
            finish();
            break;
            case R.id.btn_title_right:
                showPop();
                break;
        }
    }

    private void showPop()
    {
        // A second tap while the menu is showing is ignored, so only one popup is open at a time.
        if(popWindow != null && popWindow.isShowing())
        {
            return;
        }

        List<String> dataList = new ArrayList<>();
        dataList.add("课程详情");

        popWindow = new MenuListPopWindow(this, new MenuListPopWindow.OnClickListener() {
            @Override
            public void onClick(final int position, PopupWindow popWindow, Context context)
            {
                popWindow.dismiss();
                // The id goes under the "mStringValue" key that CourseDetailActivity's injector
                // reads; FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of
                // the target if one is already in the task.
                ARouter.getInstance().build(RTCModuleConfig.pathByKey("/livevideo/healthCourseDetail"))
                    .withTransition(R.anim.activity_in, R.anim.activity_out)
                    .withString("mStringValue", String.valueOf(mParameter.id))
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(context);
            }

            @Override
            public void onCancel(PopupWindow popWindow)
            {

            }
        }, dataList);
        popWindow.show(title);
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

}
