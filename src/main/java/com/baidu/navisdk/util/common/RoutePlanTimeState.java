/*
 * Holds one shared route plan time, which is either the current clock time or a time and optional
 * range that a caller set. The manuallySet flag picks the mode: while it is false, getPlanTime and
 * getTimeRange refresh the time from the clock on each call, and the range reads as null. The
 * three setters switch to manual mode, and reset or a null argument switches back.
 */
package com.baidu.navisdk.util.common;

import androidx.core.util.Pair;

import com.baidu.navisdk.model.datastruct.RoutePlanTime;

import java.util.Calendar;
import java.util.TimeZone;

public class RoutePlanTimeState {
    private RoutePlanTime planTime;

    private Calendar calendar;

    private boolean manuallySet = false;

    private Pair<RoutePlanTime, RoutePlanTime> planTimeRange;

    private static RoutePlanTimeState instance;

    public static RoutePlanTimeState getInstance() {
        if (instance == null) {
            instance = new RoutePlanTimeState();
        }
        return instance;
    }

    private RoutePlanTimeState() {
        planTime = new RoutePlanTime(0, 0, true);
        calendar = Calendar.getInstance(TimeZone.getDefault());
    }

    public int getHour() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.MINUTE);
    }

    public RoutePlanTime getPlanTime() {
        // At 14:05 with no manual time set, this returns hour 14 and minute 5; the held object
        // itself is returned, so a later reset changes it in place.
        if (!manuallySet) {
            reset();
        }
        return planTime;
    }

    public Pair<RoutePlanTime, RoutePlanTime> getTimeRange() {
        if (!manuallySet) {
            reset();
        }
        return planTimeRange;
    }

    public boolean isManuallySet() {
        return manuallySet;
    }

    public void reset() {
        manuallySet = false;
        // Only hour and minute are rewritten, so the valid flag set through setValid survives a
        // reset.
        planTime.setHour(getHour());
        planTime.setMinute(getMinute());
        planTimeRange = null;
    }

    /**
     * Keeps any existing range and edits the held object in place.
     */
    public void setTime(int hour, int minute) {
        manuallySet = true;
        planTime.setHour(hour);
        planTime.setMinute(minute);
    }

    public void setPlanTime(RoutePlanTime planTime) {
        if (planTime == null) {
            reset();
        } else {
            manuallySet = true;
            // Stored as a clone so that later reset or setTime calls leave the caller's object
            // unchanged.
            this.planTime = planTime.clone();
            planTimeRange = null;
        }
    }

    public void setPlanTimeRange(RoutePlanTime planTime, Pair<RoutePlanTime, RoutePlanTime> planTimeRange) {
        if (planTime == null) {
            reset();
        } else {
            manuallySet = true;
            this.planTime = planTime.clone();
            if (planTimeRange == null) {
                this.planTimeRange = null;
            } else {
                this.planTimeRange = new Pair<>(
                        planTimeRange.first == null ? null : planTimeRange.first.clone(),
                        planTimeRange.second == null ? null : planTimeRange.second.clone()
                );
            }
        }
    }

    public void setValid(boolean isValid) {
        planTime.setValid(isValid);
    }
}
