/*
 * Lists lessons in a RecyclerView and opens a lesson-detail screen for the row tapped. newInstance
 * packs the lesson list, course id and learn rate into the arguments; onCreate unpacks them along
 * with the context. onCreateView builds a CommonAdapter whose convert binds each row's name and
 * two-digit index. Each row's click handler combines the fragment-wide course id and learn rate
 * with that row's lesson id and launches the "/livevideo/lesson_detail" route.
 */
package com.vellator.lovehealth.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sydevex.baseframework.entity.CourseDetailEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.databinding.FragmentDetailLessonBinding;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情
 */
public class DetailLessonFragmemt extends BaseNetFragment {


    private FragmentDetailLessonBinding mBinding;

    /**
     * The list is stored under the key "DETAIL_HTML"; only the pairing of key and value between
     * newInstance and onCreate matters.
     */
    private static final String ARG_PARAM1 = "DETAIL_HTML";
    private static final String ARG_PARAM2 = "course_id";

    private static final String ARG_PARAM3 = "learn_rate";

    private ArrayList<CourseDetailEntity.Data.LessonList> mLessonList;
    private int mCourseId;
    private int mLearnRate;
    /**
     * Captured once in onCreate and reused by the adapter and each click handler.
     */
    private Context mContext;

    public DetailLessonFragmemt() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment DetailLessonFragmemt.
     */
    public static DetailLessonFragmemt newInstance(List<CourseDetailEntity.Data.LessonList> lessonList, int courseId, int learnRate) {
        DetailLessonFragmemt fragment = new DetailLessonFragmemt();
        Bundle args = new Bundle();
        // The cast requires the caller's list to be an ArrayList of Parcelable elements; any other
        // List implementation throws ClassCastException here.
        args.putParcelableArrayList(ARG_PARAM1, (ArrayList<? extends Parcelable>) lessonList);
        args.putInt(ARG_PARAM2, courseId);
        args.putInt(ARG_PARAM3, learnRate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        if (getArguments() != null) {
            mLessonList = getArguments().getParcelableArrayList(ARG_PARAM1);
            // Missing ids fall back to 0, which is then passed on to the lesson-detail screen
            // unchanged.
            mCourseId = getArguments().getInt(ARG_PARAM2, 0);
            mLearnRate = getArguments().getInt(ARG_PARAM3, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail_lesson, null, false);
        // R.layout.adapter_course_detail must contain tv_lesson_name and tv_index, which convert
        // fills for each row.
        CommonAdapter adapter = new CommonAdapter<CourseDetailEntity.Data.LessonList>(mContext, R.layout.adapter_course_detail, mLessonList) {
            @Override
            protected void convert(ViewHolder holder, CourseDetailEntity.Data.LessonList lessonList, int position) {
                holder.setText(R.id.tv_lesson_name, lessonList.lessonName);
                holder.setText(R.id.tv_index, getIndex(position));
                // A new listener is set each time a row is bound, so a recycled view launches the
                // lesson it currently shows.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RTCModuleConfig.LessonDetailParameter parameter = new RTCModuleConfig.LessonDetailParameter();
                        parameter.courseId = mCourseId;
                        parameter.lessonId = lessonList.lessonId;
                        parameter.learnRate = mLearnRate;
                        RTCModuleTool.launchNormal(mContext, "/livevideo/lesson_detail", parameter);
                    }
                });
            }
        };
        // A LinearLayoutManager with defaults stacks rows in one vertical column.
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recyclerView.setAdapter(adapter);
        return mBinding.getRoot();
    }

    // 1-based index, zero-padded to two digits below 10
    private String getIndex(int position) {
        // position is 0-based: 0 gives "01", 8 gives "09", and 9 gives "10", since from 9 up the
        // incremented value already has two digits.
        if (position < 9) {
            return String.valueOf("0" + (++position));
        } else {
            return String.valueOf(++position);
        }
    }
}
