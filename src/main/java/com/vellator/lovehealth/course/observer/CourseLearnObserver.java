/*
 * Callbacks for success with a BaseEntity or failure with a status and message.
 */
package com.vellator.lovehealth.course.observer;

import com.sydevex.baseframework.entity.BaseEntity;

public interface CourseLearnObserver {
    void OnCourseLearnSuccess(BaseEntity baseEntity);

    void OnCourseLearnFail(int status, String msg);
}
