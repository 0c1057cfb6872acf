package com.vellator.lovehealth.pedometer;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks a new step reading against the stored one with each added filter in turn; the first
 * filter that refuses it gives the result. errorCode 0 means the reading is accepted.
 */
public class FilterChain {

    public interface Filter {
        Result doFilter(PedometerEntity stored, PedometerEntity current);
    }

    public static class Result {
        public final int errorCode;
        public final String message;

        public Result(int errorCode, String message) {
            this.errorCode = errorCode;
            this.message = message;
        }
    }

    private final List<Filter> filters = new ArrayList<>();

    public FilterChain addFilter(Filter filter) {
        filters.add(filter);
        return this;
    }

    public Result doChainFilter(PedometerEntity stored, PedometerEntity current) {
        for (Filter filter : filters) {
            Result result = filter.doFilter(stored, current);
            if (result.errorCode != 0) {
                return result;
            }
        }
        return new Result(0, "");
    }
}
