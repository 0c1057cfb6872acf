package com.vellator.lovehealth.healthdict.callback;

/**
 * Progress of unpacking a downloaded zip (ZipUtil).
 */
public interface UnzipListener {

    void startUnZip();

    void unZipError(String error);

    void unZipFinish(String localPath);

    void unZipH5Finish(String localPath);
}
