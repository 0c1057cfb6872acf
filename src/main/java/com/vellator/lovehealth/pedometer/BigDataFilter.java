package com.vellator.lovehealth.pedometer;

/**
 * Refuses a reading that adds more steps than a person can walk in the time since the stored
 * reading (more than MAX_STEPS_PER_SECOND steps a second, or more than MAX_STEPS at once). A
 * stored row without a reading yet (time 0) and a counter that went back (after a reboot) pass.
 */
public class BigDataFilter implements FilterChain.Filter {

    public static final int ERROR_BIG_DATA = 1;
    static final int MAX_STEPS_PER_SECOND = 5;
    static final int MAX_STEPS = 100000;

    @Override
    public FilterChain.Result doFilter(PedometerEntity stored, PedometerEntity current) {
        if (stored.getCurrentTime() == 0 || stored.getTimeOffset() == 0) {
            return new FilterChain.Result(0, "");
        }
        long added = (long) current.getStepCounts() - stored.getStepCounts();
        if (added <= 0) {
            return new FilterChain.Result(0, "");
        }
        long seconds = Math.max(1, (current.getTimeOffset() - stored.getTimeOffset()) / 1000);
        if (current.getTimeOffset() < stored.getTimeOffset()) {
            seconds = Math.max(1, (current.getCurrentTime() - stored.getCurrentTime()) / 1000);
        }
        if (added > MAX_STEPS || added > seconds * MAX_STEPS_PER_SECOND) {
            return new FilterChain.Result(ERROR_BIG_DATA, "steps " + added + " in " + seconds + "s");
        }
        return new FilterChain.Result(0, "");
    }
}
