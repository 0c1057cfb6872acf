package com.vellator.lovehealth.controller.observer;

/**
 * Progress of a DownFileLogic download: an error, bytes received so far, and the end.
 */
public interface DownLoadObserver {
    void onDataError(int errorCode, String resultJson);

    void onDataUpdated(int total, int curSize);

    void onUpdatedFinish();

    void onH5DataUpdated(int total, int curSize);

    void onH5UpdateFinish();
}
