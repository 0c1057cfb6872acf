/*
 * Looks up a scanned code on the server off the main thread and hands the reply to every
 * registered ScannerResultObserver. onScannerResult creates a BackForeTask whose onBack stores the
 * protocol reply in a field that onFore then reads. A missing reply or a nonzero retcode goes to
 * the fail callbacks, and a zero retcode goes to the success callbacks.
 */
package com.vellator.lovehealth.healthTool.scanner;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ScannerResult;
import com.sydevex.baseframework.network.ProtocolImpl;

/**
 * Single shared instance. Every registered observer receives every reply, so each ScannerVellator
 * must remove itself when its screen ends.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ScannerResultLogic extends BaseLogic<ScannerResultObserver> {

    public static ScannerResultLogic getInstance(){
      return Singlton.getInstance(ScannerResultLogic.class);
    }

    /**
     * 获取二维码对应信息
     *
     * */

    public void onScannerResult(final String qrCode, final String personId, final int type) {
        new BackForeTask(true) {
            // Stays null unless onBack gets a reply, and onFore treats null as a failure.
            ScannerResult result = null;
            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().onScannerResult(type, qrCode, personId);
            }
            @Override
            public void onFore() {
                if (result == null) {
                    // Observers receive null here, so their fail handler must not assume a result
                    // object.
                    onScannerResultFail(null);
                } else {
                    int retCode = result.getRetcode();
                    if (retCode != 0) {
                        // A nonzero retcode, such as 90, passes the whole reply so observers can
                        // read its message and data.
                        onScannerResultFail(result);
                    } else {
                        onScannerResultSuccess(result);
                    }
                }
            }
        };
    }

    /**
     * 回调
     *
     * */
    private void onScannerResultFail(ScannerResult result){
        // Each observer receives the same result object.
        for (ScannerResultObserver observer : getObservers()){
            observer.onScannerResultFail(result);
        }
    }
    /**
     * 回调
     *
     * */
    private void onScannerResultSuccess(ScannerResult result){
     for (ScannerResultObserver observer : getObservers()){
         observer.onScannerResultSuccess(result);
     }
    }
}
