/*
 * Saves phone consultation applications with attached picture paths and loads paged lists of
 * earlier applications. Both results go to ConsultForPhoneApplyObserver instances on the shared
 * singleton. saveConsultForPhoneApply flattens the image items into a path array and hands off to
 * saveText, which posts everything through ProtocolImpl in a BackForeTask.
 * getConsultForPhoneApplyList fetches one page the same way. The two requests share one failure
 * callback, so onGetConsultForPhoneApplyFailed alone does not tell an observer whether a save or a
 * list load failed. Success is reported through separate save and list callbacks.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.ConsultForPhoneApplyEntity;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.ConsultForPhoneApplyObserver;

import java.util.List;

public class ConsultForPhoneApplyLogic extends BaseLogic<ConsultForPhoneApplyObserver> {
    public static ConsultForPhoneApplyLogic getInstance() {
        return Singlton.getInstance(ConsultForPhoneApplyLogic.class);
    }

    /**
     * list must be non-null because its size is read at once. An empty list yields a zero-length
     * path array, and the text fields are still saved.
     */
    public void saveConsultForPhoneApply(final String imId, final String recordId, final String startTime,
                                         final String activeTime, final String desc, final String serviceId, final List<PictureReportImageItem> list) {
        // The array keeps list order: items A, B and C become path[0], path[1] and path[2] holding
        // their getPath values.
        String[] path = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            path[i] = list.get(i).getPath();
        }
        saveText(imId, recordId, startTime, activeTime, desc, serviceId, path);
    }

    /**
     * Performs the actual request. path carries only file paths, not the image items, so anything
     * else on those items is not sent.
     */
    private void saveText(final String imId, final String recordId, final String startTime,
                          final String activeTime, final String desc, final String serviceId, final String[] path) {
        new BackForeTask(true) {

            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().saveConsultForPhoneApply(imId, recordId, startTime,
                        activeTime, desc, serviceId, path);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    // A null response becomes code -1 with the localized network-error text,
                    // reported through the same callback as list failures.
                    onGetConsultForPhoneApplyFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    onGetConsultForPhoneApplyFailed(result.getRetcode(), result.getMessage());
                } else {
                    // Save success passes no entity to observers; only the zero retcode is
                    // checked.
                    onGetConsultForPhoneApplySaveSucc();
                }

            }

        };
    }

    /**
     * pageNum, imId, recordId and serviceId are forwarded unchanged, with no bounds or null checks
     * here.
     */
    public void getConsultForPhoneApplyList(final String imId, final String recordId, final String serviceId, final int pageNum) {
        new BackForeTask(true) {

            ConsultForPhoneApplyEntity result = null;


            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getConsultForPhoneApplyList(imId, recordId, serviceId, pageNum);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    // List failures use the same callback as save failures, with -1 standing for a
                    // null response.
                    onGetConsultForPhoneApplyFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (result.getRetcode() != 0) {
                    onGetConsultForPhoneApplyFailed(result.getRetcode(), result.getMessage());
                } else {
                    onGetConsultForPhoneApplyListSucc(result);
                }

            }

        };
    }

    //请求失败
    public void onGetConsultForPhoneApplyFailed(int errorCode, String errorMsg) {
        for (ConsultForPhoneApplyObserver observer : this.getObservers()) {
            observer.onGetConsultForPhoneApplyFailed(errorCode, errorMsg);
        }
    }

    //请求成功
    public void onGetConsultForPhoneApplyListSucc(ConsultForPhoneApplyEntity entity) {
        for (ConsultForPhoneApplyObserver observer : this.getObservers()) {
            observer.onGetConsultForPhoneApplyListSucc(entity);
        }
    }

    //保存 成功
    public void onGetConsultForPhoneApplySaveSucc() {
        for (ConsultForPhoneApplyObserver observer : this.getObservers()) {
            observer.onGetConsultForPhoneApplySaveSucc();
        }
    }


}
