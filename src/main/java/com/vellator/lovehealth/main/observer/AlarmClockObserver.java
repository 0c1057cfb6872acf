/*
 * Alarm clock request callbacks: failure code and message, or the returned entity.
 */
package com.vellator.lovehealth.main.observer;

import com.sydevex.baseframework.entity.AlarmClockEntity;

public interface AlarmClockObserver {
    void OnAlarmClockFail(int retcode, String message);

    void OnAlarmClockSuccess(AlarmClockEntity result);
}
