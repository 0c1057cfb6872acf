/*
 * Loads the personalized customization list for one report and hands the result to
 * PersonalityCustomizationObserver instances. The three string arguments go unchanged to
 * ProtocolImpl.getPersonalityCustomizationList inside the onBack of a BackForeTask. onFore then
 * picks one of three results. It reports failure with code -1 and the localized network error text
 * when nothing came back, failure with the server's retcode and message when that retcode is
 * non-zero, and success otherwise.
 */
package com.sydevex.report.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.PersonalityCustomizationEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.R;
import com.sydevex.report.observer.PersonalityCustomizationObserver;

public class PersonalityCustomizationLogic extends BaseLogic<PersonalityCustomizationObserver> {
    public static PersonalityCustomizationLogic getInstance() {
        return Singlton.getInstance(PersonalityCustomizationLogic.class);
    }

    public void getPersonalityCustomizationList(
            final String reportId,
            final String reportType,
            final String childType
    ) {
        new BackForeTask(true) {
            PersonalityCustomizationEntity entity = null;

            @Override
            public void onFore() {
                if (entity == null) {
                    firePersonalityCustomizationListFailed(-1,
                            HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else if (entity.getRetcode() != 0) {
                    firePersonalityCustomizationListFailed(entity.getRetcode(), entity.getMessage());
                } else {
                    firePersonalityCustomizationListSucc(entity);
                }
            }

            @Override
            public void onBack() {
                entity = ProtocolImpl.getInstance().getPersonalityCustomizationList(
                        reportId,
                        reportType,
                        childType
                );
            }
        };
    }

    /**
     * This method is public, while the other controllers here keep their notifiers private, so
     * code outside this class can also push a failure to all observers without making a request.
     */
    public void firePersonalityCustomizationListFailed(int errorCode, String msg) {
        for (PersonalityCustomizationObserver o : getObservers()) {
            o.onGetPersonalityCustomizationObserverFailed(errorCode, msg);
        }
    }

    /**
     * Also public. When called from onFore, the entity it passes on always has retcode 0, but a
     * direct caller may pass any entity.
     */
    public void firePersonalityCustomizationListSucc(PersonalityCustomizationEntity entity) {
        for (PersonalityCustomizationObserver o : getObservers()) {
            o.onGetPersonalityCustomizationObserverSucc(entity);
        }
    }
}
