package com.vellator.lovehealth.healthTool.sport;

import android.content.Context;
import android.xutil.Singlton;

import com.vellator.lovehealth.healthTool.RecordSyncLogic;

/**
 * Brings the step records of a band or cloud step source in line with the server: the pending
 * local records go up and the server's newer sport records come down (RecordSync). Called after a
 * band sync, a source change or an unbind.
 */
public class SportRecordSyncLogic {

    public static SportRecordSyncLogic getInstance() {
        return Singlton.getInstance(SportRecordSyncLogic.class);
    }

    public void syncSportData(Context context) {
        RecordSyncLogic.getInstance(context).startRecordSync();
    }
}
