package com.vellator.lovehealth.healthTool.scanner;

import com.sydevex.baseframework.entity.ScannerResult;

/**
 * Handles the server reply for a medication code (codeType 3); result is the scanned text.
 */
public interface IMedicationScanner {

    void addObserver();

    void removeObserver();

    void analyzeQRcode(ScannerResult scannerResult, String result);
}
