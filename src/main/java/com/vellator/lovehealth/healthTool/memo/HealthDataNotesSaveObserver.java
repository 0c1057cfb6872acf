package com.vellator.lovehealth.healthTool.memo;

/**
 * Told the memo text the user saved on HealthMemoActivity (HealthNotesSaveLogic.onBtnSaveClick).
 */
public interface HealthDataNotesSaveObserver {

    void onBtnSaveClick(String notesBody);
}
