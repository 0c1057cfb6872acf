/*
 * Callbacks ProjectMangerLogic fires for the project manager list: the entity, or code and
 * message.
 */
package com.vellator.lovehealth.main.servicehall;

import com.sydevex.baseframework.entity.ProjectManagerEntity;

public interface ProjectManagerObserver {
    void getProjectManagerListSuccess(ProjectManagerEntity projectManagerEntity);

    void getProjectManagerListFail(int retCode, String message);
}
