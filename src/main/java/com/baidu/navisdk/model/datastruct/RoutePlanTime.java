/*
 * Mutable departure time: hour, minute and a valid flag.
 */
package com.baidu.navisdk.model.datastruct;

/**
 * A departure time of day for route planning: hour, minute, and whether it is in use.
 */
public class RoutePlanTime implements Cloneable {

    private int hour;
    private int minute;
    private boolean valid;

    /**
     * Hour and minute are stored without any range check.
     */
    public RoutePlanTime(int hour, int minute, boolean valid) {
        this.hour = hour;
        this.minute = minute;
        this.valid = valid;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public RoutePlanTime clone() {
        // Built through the constructor rather than super.clone, so the result is always exactly a
        // RoutePlanTime, even when called on a subclass.
        return new RoutePlanTime(hour, minute, valid);
    }
}
