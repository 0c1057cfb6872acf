package com.vellator.lovehealth.healthTool.scanner;

import com.sydevex.baseframework.entity.ScannerResult;

/**
 * Handles the server reply for a device code (codeType 41 or 42, passed on as codeType).
 */
public interface IDeviceScanner {

    void addObserver();

    void removeObserver();

    void analyzeQRcode(ScannerResult scannerResult, int codeType);
}
