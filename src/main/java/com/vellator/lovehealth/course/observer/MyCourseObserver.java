/*
 * Callbacks for success with a MyCourseEntity or failure with a status and message.
 */
package com.vellator.lovehealth.course.observer;

import com.sydevex.baseframework.entity.MyCourseEntity;

/**
 * 我的课程列表
 *
 */
public interface MyCourseObserver {
    void OnMyCourseSuccess(MyCourseEntity myCourseEntity);

    void OnMyCourseFail(int status, String msg);
}
