/*
 * Passes a relation name and its code to ProtocolImpl.getRealtName and reports the outcome to
 * every registered RelationFamliyNameObserver. setFamiliesName builds a BackForeTask: onBack
 * stores the response in a field, and onFore reads that field to choose the callback.
 */
package com.vellator.lovehealth.family;

import android.util.Log;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.vellator.lovehealth.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

import java.util.List;

public class RelationFamliyNameLogic extends BaseLogic<RelationFamliyNameObserver>{
    
    public static RelationFamliyNameLogic getInstance() {
        return Singlton.getInstance(RelationFamliyNameLogic.class);
    }

    public void setFamiliesName(final String code,final String realtName) {

        new BackForeTask(true) {

            BaseEntity result = null;

            @Override
            public void onFore() {
                // There are three outcomes. No response gives a failure with code -1 and a null
                // message. A nonzero retcode gives a failure with the result's code and message.
                // Retcode 0 gives a success with the token and message.
                if (result == null) {
                    fireRelationNameFail(-1, null);
                } else if (result.getRetcode() != 0) {
                    fireRelationNameFail(result.getRetcode(), result.getMessage());
                } else {
                    fireRelationNameSucc(result.getToken(), result.getMessage());
                }
            }

            @Override
            public void onBack() {
                Log.e("start", "name");
                result = ProtocolImpl.getInstance().getRealtName(code,realtName);
            }
        };
    }


    private void fireRelationNameFail(int errorCode, String msg) {
        // Every observer in the list from getObservers receives the call, in list order.
        List<RelationFamliyNameObserver> tmpList = getObservers();
        for (RelationFamliyNameObserver o : tmpList) {
            o.onRelationFamliyNameFailed(errorCode, msg);
        }
    }

    private void fireRelationNameSucc(final String mToken, final String msg) {
        List<RelationFamliyNameObserver> tmpList = getObservers();
        for (RelationFamliyNameObserver o : tmpList) {
            o.onRelationFamliyNameSuccess(mToken, msg);
        }
    }
}
