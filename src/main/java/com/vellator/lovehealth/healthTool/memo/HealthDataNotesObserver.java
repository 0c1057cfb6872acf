package com.vellator.lovehealth.healthTool.memo;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.HealthDataNotesEntity;

/**
 * Told the results of HealthNotesLogic's two requests: loading the care-item lists and updating the
 * memo of a stored reading.
 */
public interface HealthDataNotesObserver {

    void onGetHealthDataNotesSucc(HealthDataNotesEntity data);

    void onGetHealthDataNotesFail(int retCode, String retMsg);

    void onUpdateHdNotesSucc(BaseEntity entity);

    void onUpdateHdNotesFail(int retCode, String retMsg);
}
