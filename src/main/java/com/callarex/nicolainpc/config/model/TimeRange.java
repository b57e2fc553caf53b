/*
 * An inclusive day-time window in ticks; when min is above max, the window wraps around the day.
 */
package com.callarex.nicolainpc.config.model;

public class TimeRange {
    public Integer min;
    public Integer max;

    public TimeRange(Integer min, Integer max) {
        this.min = min;
        this.max = max;
    }
}
