package com.vellator.lovehealth.healthTool.scanner;

import com.sydevex.baseframework.entity.ScannerResult;

/**
 * Handles the server reply for a doctor code (codeType 2).
 */
public interface IDoctorScanner {

    void addObserver();

    void removeObserver();

    void analyzeQRcode(ScannerResult scannerResult);
}
