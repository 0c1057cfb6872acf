package com.vellator.lovehealth.healthTool.scanner;

import com.sydevex.baseframework.entity.ScannerResult;

/**
 * Listener of ScannerResultLogic: the reply to a scanned or typed code. A failure with a null
 * result means no reply arrived.
 */
public interface ScannerResultObserver {

    void onScannerResultSuccess(ScannerResult scannerResult);

    void onScannerResultFail(ScannerResult scannerResult);
}
