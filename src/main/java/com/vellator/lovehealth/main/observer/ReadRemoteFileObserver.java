/*
 * Callbacks for reading a remote file: its full text on success, or an integer code on failure.
 */
package com.vellator.lovehealth.main.observer;

public interface ReadRemoteFileObserver {

    public void onReadRemoteFileSuccess(String result);

    public void onReadRemoteFileFailure(int errorCode);


}
