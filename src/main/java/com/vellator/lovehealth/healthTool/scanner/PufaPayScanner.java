package com.vellator.lovehealth.healthTool.scanner;

import android.app.Activity;

/**
 * Bank (Pufa) pay codes. This build has no bank payment service to hand a pay code to, so no code
 * is claimed as a pay code: every decoded text goes on to the server look-up.
 */
public class PufaPayScanner implements IPuFaScanner {

    private Activity mScanActivity;

    public PufaPayScanner(Activity context) {
        this.mScanActivity = context;
    }

    @Override
    public boolean analyzeQRcode(String result) {
        return false;
    }

    @Override
    public void removeObserver() {
    }
}
