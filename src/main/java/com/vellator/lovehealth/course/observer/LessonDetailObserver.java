/*
 * Callbacks for success with a LessonDetailEntity or failure with a status and message.
 */
package com.vellator.lovehealth.course.observer;

import com.sydevex.baseframework.entity.LessonDetailEntity;

/**
 * 视频课程详情
 *
 */
public interface LessonDetailObserver {
    void OnLessonDetailSuccess(LessonDetailEntity lessonDetailEntity);

    void OnLessonDetailFail(int status, String msg);
}
