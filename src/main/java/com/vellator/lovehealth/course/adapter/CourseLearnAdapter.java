/*
 * Binds lesson rows, each with a circular progress value, a two-digit number, the lesson name and
 * a status word taken from its learn rate. It can also add a header above the list showing the
 * course picture, title and overall progress. setHeader must run before setHeadData, because
 * setHeadData writes into the binding that setHeader inflates. setHeader also records the
 * wrapper's header count, which convert subtracts from each position.
 */
package com.vellator.lovehealth.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.baseframework.entity.CourseDetailEntity;
import com.sydevex.baseframework.util.ImageLoadUtil;
import com.sydevex.baseframework.view.common.CircleProgress;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.databinding.LayoutCourseLearnHeadBinding;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.List;

public class CourseLearnAdapter extends CommonAdapter<CourseDetailEntity.Data.LessonList> {

    /**
     * Stays null until setHeader inflates the header.
     */
    private LayoutCourseLearnHeadBinding headBinding;

    /**
     * Zero until setHeader runs, so rows are numbered from the raw position before then.
     */
    private int headCount;

    public CourseLearnAdapter(Context context, int layoutId, List<CourseDetailEntity.Data.LessonList> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CourseDetailEntity.Data.LessonList allCess, int position) {
        // With one header, position 3 gives index 2, which is shown as "03".
        int index = position - headCount;
        CircleProgress progress = holder.getView(R.id.view_progress);
        progress.setProgress(allCess.learnRate);
        holder.setText(R.id.tv_index, getTextIndex(index));
        holder.setText(R.id.tv_name, allCess.lessonName);
        // A learn rate of 0 reads "not studied", exactly 100 reads "studied", and any other value,
        // such as 45, reads "studying".
        holder.setText(R.id.tv_state, allCess.learnRate == 0 ? getState(0) : (allCess.learnRate == 100 ? getState(1) : getState(2)));
    }

    /**
     * 0 becomes "01", 8 becomes "09" and 9 becomes "10"; any value below 9, negatives included,
     * gets the zero prefix.
     */
    private String getTextIndex(int position) {
        String index = "";
        if (position < 9) {//position从0开始计算，故+1
            index = String.valueOf("0" + (position + 1));
        } else {
            index = String.valueOf(position + 1);
        }
        return index;
    }

    /**
     * Wraps the adapter passed in, which need not be this one. The caller must put the returned
     * wrapper on the RecyclerView for the header to show.
     */
    public HeaderAndFooterWrapper setHeader(RecyclerView.Adapter adapter) {
        HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(adapter);
        headBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_course_learn_head, null,
                false);
        View v = headBinding.getRoot();
        // The view is inflated with no parent, so it needs its own layout params to span the full
        // width.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wrapper.addHeaderView(v);
        headCount = wrapper.getHeadersCount();
        return wrapper;
    }

    public void setHeadData(CourseDetailEntity.Data data) {
        ImageLoadUtil.loadDefaultImage(mContext, data.picUrl, headBinding.ivDetailBg);
        headBinding.tvTitle.setText(data.name);
        int progress = data.learnRate;
        headBinding.progress.setProgress(progress);
        headBinding.tvProgress.setText(progress + "%");
    }

    public int getHeadCount() {
        return headCount;
    }

    /**
     * Any type other than 0, 1 or 2 yields null.
     */
    private String getState(int type) {
        String state = null;
        switch (type) {
            case 0:
                state = "未学习";
                break;
            case 1:
                state = "已学习";
                break;
            case 2:
                state = "学习中";
                break;
            default:
                break;
        }
        return state;
    }

}
