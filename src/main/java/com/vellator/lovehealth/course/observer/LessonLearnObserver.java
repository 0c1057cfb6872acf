/*
 * Callbacks for success with a BaseEntity or failure with a status and message.
 */
package com.vellator.lovehealth.course.observer;

import com.sydevex.baseframework.entity.BaseEntity;

public interface LessonLearnObserver {
    void OnLessonLearnSuccess(BaseEntity baseEntity);

    void OnLessonLearnFail(int status, String msg);
}
