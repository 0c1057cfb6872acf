/*
 * Change-clock outcome callbacks; both receive only a code and a message.
 */
package com.vellator.lovehealth.main.observer;

public interface ChangeClockObserver {
    void OnChangeClockSuccess(int retcode, String message);

    void OnChangeClockFail(int retcode, String message);
}
