/*
 * Callbacks for success with a CourseDetailEntity or failure with a status code and message.
 */
package com.vellator.lovehealth.course.observer;

import com.sydevex.baseframework.entity.CourseDetailEntity;

/**
 * 课程详情
 *
 */
public interface CourseDetailObserver {
    void OnCourseDetailSuccess(CourseDetailEntity courseDetailEntity);

    void OnCourseDetailFail(int status, String msg);
}
