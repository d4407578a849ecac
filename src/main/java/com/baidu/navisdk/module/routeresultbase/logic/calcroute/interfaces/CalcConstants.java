/*
 * Holds the integer constants used by route calculation: a three-value state set, numeric event
 * codes, a status set that adds a failure value, and two annotations kept only in source.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 常量
 */
public interface CalcConstants {

    /**
     * Idle, running and done are 0, 1 and 2, the same numbers as the first three RouteCalcStatus
     * values, so values from the two sets compare equal.
     */
    int STATE_IDLE = 0;
    int STATE_RUNNING = 1;
    int STATE_DONE = 2;

    /**
     * Event codes are plain ints grouped by their thousands; codes marked deprecated still occupy
     * their numbers.
     */
    interface CalcEventCodes {
        int EVENT_3010 = 3010;
        @Deprecated
        int EVENT_3020 = 3020;
        int EVENT_3030 = 3030;
        int EVENT_3040 = 3040;
        int EVENT_3050 = 3050;
        int EVENT_3060 = 3060;
        int EVENT_3070 = 3070;

        int EVENT_4001 = 4001;
        int EVENT_4002 = 4002;
        int EVENT_4003 = 4003;
        int EVENT_4004 = 4004;
        int EVENT_4007 = 4007;
        int EVENT_4008 = 4008;
        @Deprecated
        int EVENT_4009 = 4009;
        @Deprecated
        int EVENT_4010 = 4010;
        int EVENT_4011 = 4011;
        int EVENT_4012 = 4012;
        int EVENT_4013 = 4013;
        int EVENT_4014 = 4014;
        int EVENT_4015 = 4015;
        int EVENT_4017 = 4017;
        int EVENT_4018 = 4018;
        int EVENT_4019 = 4019;
        int EVENT_4020 = 4020;

        int EVENT_5000 = 5000;

        int EVENT_1000 = 1000;
        int EVENT_1001 = 1001;
        int EVENT_1002 = 1002;
        int EVENT_1003 = 1003;
        int EVENT_1004 = 1004;
        int EVENT_1005 = 1005;
        int EVENT_1010 = 1010;
        int EVENT_1011 = 1011;
        int EVENT_1012 = 1012;
        int EVENT_1013 = 1013;
        int EVENT_1016 = 1016;
        int EVENT_1099 = 1099;
        int EVENT_1017 = 1017;
        int EVENT_1014 = 1014;
        int EVENT_1015 = 1015;

        int EVENT_1018 = 1018;
        int EVENT_1019 = 1019;
        int EVENT_1020 = 1020;
        int EVENT_1021 = 1021;
        int EVENT_1022 = 1022;
        int EVENT_1023 = 1023;

        int EVENT_1031 = 1031;

        int EVENT_1041 = 1041;
        int EVENT_1051 = 1051;
        int EVENT_1052 = 1052;
        int EVENT_1053 = 1053;
    }

    /**
     * Same 0 to 2 values as the state set, plus STATUS_FAILED as 3.
     */
    interface RouteCalcStatus {
        int STATUS_IDLE = 0;
        int STATUS_RUNNING = 1;
        int STATUS_DONE = 2;
        int STATUS_FAILED = 3;
    }

    /**
     * SOURCE retention drops the annotation at compile time, so reflection cannot see it at
     * runtime; EnterPbType declares no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface EnterPbType {
    }

    /**
     * Location sources are numbered from 1, so the int default 0 matches none of them.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LocationType {
        int GPS = 1;
        int STATION = 2;
        int WIFI = 3;
    }
}
