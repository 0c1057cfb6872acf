package com.vellator.lovehealth.healthTool.scanner;

/**
 * Gets the first look at every decoded text. It answers true when it has handled the code itself,
 * so that no server request is sent for it.
 */
public interface IPuFaScanner {

    boolean analyzeQRcode(String result);

    void removeObserver();
}
