package com.vellator.lovehealth.setting.eventbusevent;

/**
 * EventBus event: an operation started from a web page or an e-card screen has finished, so screens
 * that show its state refresh (or close).
 */
public class OperateFinishEvent {
}
