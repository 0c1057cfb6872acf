/*
 * Requests the keyword list through ProtocolImpl and sends the outcome to every KeyWordsObserver.
 * getKeyWords takes no arguments. In onBack its BackForeTask stores the KeyWordsEntity. In onFore
 * it reports code -1 with the timeout text for a null result, the server code and message for a
 * nonzero retcode, or the entity when retcode is 0.
 */
package com.vellator.lovehealth.healthdict.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.KeyWordsEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.observer.KeyWordsObserver;

public class KeyWordsLogic extends BaseLogic<KeyWordsObserver> {

    public static KeyWordsLogic getInstance() {
        return Singlton.getInstance(KeyWordsLogic.class);
    }

    public void getKeyWords() {

        new BackForeTask(true) {
            KeyWordsEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getKeyWords();

            }

            @Override
            public void onFore() {
                if (result == null) {
                    onGetKeywordFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onGetKeywordFail(result.getRetcode(), result.getMessage());
                } else {
                    onGetKeywordSucc(result);
                }

            }
        };

    }

    /**
     * A failure leaves the cached token untouched.
     */
    private void onGetKeywordFail(int errorCode, String message) {
        for (KeyWordsObserver observer : getObservers()) {
            observer.onGetKeywordFail(errorCode, message);
        }
    }

    private void onGetKeywordSucc(KeyWordsEntity result) {
        // Success first copies the response token into mUserCache and then notifies observers, so
        // they already see the new token there.
        HealthApplication.mUserCache.setToken(result.getToken());
        for (KeyWordsObserver observer : getObservers()) {
            observer.onGetKeywordSucc(result);
        }
    }

}
