/*
 * Binds each enrolled course to a row with its name, last study time, status word, percent
 * progress with a ring, cover image and an enrollment tag. Tapping a row copies that row's course
 * fields into a new course detail object. The object is then passed to the route launcher, which
 * opens the course learning screen with it.
 */
package com.vellator.lovehealth.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sydevex.baseframework.entity.CourseDetailEntity;
import com.sydevex.baseframework.entity.MyCourseEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.ImageLoadUtil;
import com.sydevex.baseframework.view.common.CircleStrokeProgress;
import com.vellator.lovehealth.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyCourseAdapter extends CommonAdapter<MyCourseEntity.Data.Items> {

    public MyCourseAdapter(Context context, int layoutId, List<MyCourseEntity.Data.Items> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final MyCourseEntity.Data.Items items, int position) {
        holder.setText(R.id.tv_name, items.name);
        String lastTime = "";
        // TextUtils.isEmpty is true for null as well as "", so a missing time shows "none" and is
        // never parsed.
        if (TextUtils.isEmpty(items.learnTime)) {
            lastTime = "上次学习：" + "无";
        } else {
            // The stored time is read with this pattern into milliseconds, which DateUtils.getTime
            // turns into the shown text.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            lastTime = "上次学习：" + DateUtils.getTime(DateUtils.getTimeMillsByString(items.learnTime, sdf));
        }
        holder.setText(R.id.tv_last_time, lastTime);
        int learnRate = items.learnRate;
        // A learn rate of 0 reads "not studied", exactly 100 reads "studied", and anything else,
        // such as 60, reads "studying".
        holder.setText(R.id.tv_state, learnRate == 0 ? getState(0) : (learnRate == 100 ? getState(1) : getState(2)));
        holder.setText(R.id.tv_progress, learnRate + "%");
        CircleStrokeProgress progress = holder.getView(R.id.circle_progress);
        progress.setProgress(learnRate);
        ImageLoadUtil.loadDefaultImage(mContext, items.picUrl, (ImageView) holder.getView(R.id.iv_icon));
        // A fresh listener is set on every bind, so a recycled row always opens the course it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the fields below are copied; every other field of the detail object keeps
                // its default.
                CourseDetailEntity.Data intent = new CourseDetailEntity.Data();
                intent.id = items.id;
                intent.userCount = items.userCount;
                intent.learnRate = learnRate;
                intent.picUrl = items.picUrl;
                intent.name = items.name;
                intent.summary = items.summary;
                intent.lessonNum = items.lessonNum;
                // The route string selects the learning screen, and the detail object goes with it
                // as the launch argument.
                RTCModuleTool.launchNormal(mContext, "/livevideo/course_learn", intent);
            }
        });
        // A mode of 1 shows "joined by self" on a green tag. Every other value, 0 included, shows
        // "pushed by doctor" on a blue tag.
        if (items.enterMode == 1) {
            holder.setText(R.id.tv_tag,"自主参加");
            holder.setBackgroundRes(R.id.tv_tag,R.drawable.shape_course_tag_green);
        } else {
            holder.setText(R.id.tv_tag,"医生推送");
            holder.setBackgroundRes(R.id.tv_tag,R.drawable.shape_course_tag_blue);
        }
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
