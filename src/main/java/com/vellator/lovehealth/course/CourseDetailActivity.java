/*
 * Shows one course's details. The course id string injected by ARouter is sent to
 * CourseDetailLogic on every resume, and the success callback fills the header, the bottom learn
 * bar and two tab pages. The activity registers as an observer of both CourseDetailLogic and
 * CourseLearnLogic in onCreate and unregisters in onDestroy, so their callbacks reach it only
 * while it exists. Tapping the bottom bar either opens the learning route with the last loaded
 * data or first asks CourseLearnLogic to enrol, and that request's success then opens the route.
 */
package com.vellator.lovehealth.course;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.CourseDetailEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.ImageLoadUtil;
import com.sydevex.baseframework.util.TabLayoutUtil;
import com.sydevex.baseframework.util.ToastUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.course.controller.CourseDetailLogic;
import com.vellator.lovehealth.course.controller.CourseLearnLogic;
import com.vellator.lovehealth.course.fragment.DetailHtmlFragmemt;
import com.vellator.lovehealth.course.fragment.DetailLessonFragmemt;
import com.vellator.lovehealth.course.observer.CourseDetailObserver;
import com.vellator.lovehealth.course.observer.CourseLearnObserver;
import com.vellator.lovehealth.databinding.ActivityCourseDetailBinding;
import com.vellator.lovehealth.healthTool.heartjump.ViewPagerStateAdapter;

public class CourseDetailActivity extends BaseForegroundAdActivity implements CourseDetailObserver, CourseLearnObserver, View.OnClickListener {

    private ActivityCourseDetailBinding binding;
    private Context mContext;
    private ViewPagerStateAdapter mAdapter;
    /**
     * Last course data from a successful detail load, passed on to the learning route; it is null
     * until the first load succeeds.
     */
    private CourseDetailEntity.Data mData;

    @Override
    protected String getBaiduCountPageName() {
        return getString(R.string.course_detail);
    }

    /**
     * Assigned by the ARouter injector from the Intent extra of the same name; it is the id for
     * both the detail and the join requests.
     */
    public String mStringValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before onResume, which sends mStringValue as the course id.
        ARouter.getInstance().inject(this);
        mContext = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_course_detail);
        initView();
        // Observers are added after the views exist, since the callbacks write into binding and
        // mAdapter.
        CourseDetailLogic.getInstance().addObserver(this);
        CourseLearnLogic.getInstance().addObserver(this);

    }

    private void initView() {
        mAdapter = new ViewPagerStateAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(mAdapter);
        TabLayoutUtil.addOnTabSelectedListener(binding.tabLayout);

        TextView tv_back = findViewById(R.id.btn_title_left);
        TextView titleText = findViewById(R.id.text_title_center);
        titleText.setText(getString(R.string.course_detail));
        tv_back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, not only on create, so a state change made on another screen is
        // shown when the user comes back here.
        getCourseDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CourseDetailLogic.getInstance().removeObserver(this);
        CourseLearnLogic.getInstance().removeObserver(this);
    }

    private void getCourseDetail(){
        CourseDetailLogic.getInstance().getCourseDetail(mStringValue);
    }

    /**
     * 加入学习
     */
    public void enterLesson(){
        CourseLearnLogic.getInstance().courseLearn(mStringValue);
    }

    @Override
    public void OnCourseDetailSuccess(CourseDetailEntity entity) {
        CourseDetailEntity.Data data = entity.data;
        if(data==null){
            return;
        }
        mData = data;
        binding.llBottom.setVisibility(View.VISIBLE);
        // A state of 1 makes the bar open the learning route directly with mData; any other value
        // shows the join label and sends the join request first.
        if(data.state == 1){ // 继续学习
            binding.tvState.setText(getString(R.string.continue_learn));
            binding.llBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RTCModuleTool.launchNormal(mContext, "/livevideo/course_learn", mData);
                }
            });
        }else{
            binding.tvState.setText(getString(R.string.enter_learn));
            binding.llBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterLesson();
                }
            });
        }
        ImageLoadUtil.loadDefaultImage(mContext, data.picUrl, binding.ivDetailBg);
        binding.tvTitle.setText(data.name);
        binding.tvClassTime.setText(getString(R.string.total_class_time, String.valueOf(data.lessonNum)));
        binding.tvPerson.setText(getString(R.string.total_learn_count, String.valueOf(data.userCount)));
        // Pages are cleared before being re-added, so repeated loads from onResume do not stack
        // duplicate description and catalogue tabs.
        mAdapter.clearFrag();
        DetailHtmlFragmemt detailHtmlFragmemt = DetailHtmlFragmemt.newInstance(data.summary,data.detailHtml);
        mAdapter.addFrag(detailHtmlFragmemt, "课程描述");
        DetailLessonFragmemt detailLessonFragmemt = DetailLessonFragmemt.newInstance(data.lessonList,data.id,data.learnRate);
        mAdapter.addFrag(detailLessonFragmemt, "课程目录");
        mAdapter.notifyDataSetChanged();
        // Linking the tabs after notifyDataSetChanged lets the TabLayout take its titles from the
        // two pages just added.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    public void OnCourseDetailFail(int code, String msg) {
        // A null or empty message is ignored, so such a failure shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(this, msg);
        }
    }

    @Override
    public void OnCourseLearnSuccess(BaseEntity entity) {
        // The label switches to the continue text without a reload, and the route opens with mData
        // as it was loaded before the join.
        ToastUtil.showToast(mContext,  "加入成功");
        binding.tvState.setText(getString(R.string.continue_learn));
        RTCModuleTool.launchNormal(mContext, "/livevideo/course_learn", mData);
    }

    @Override
    public void OnCourseLearnFail(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(this, msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }

    @Override
    protected boolean showForegroundAd() {
        // Answers the base class's foreground-ad switch with true for this screen.
        return true;
    }

}
