package com.vellator.lovehealth.healthTool.scanner;

import com.sydevex.baseframework.entity.ScannerResult;

/**
 * Handles the server reply for a hospital code (codeType 1).
 */
public interface IHospitalScanner {

    void addObserver();

    void removeObserver();

    void analyzeQRcode(ScannerResult scannerResult);
}
