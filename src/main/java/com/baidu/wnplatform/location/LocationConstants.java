/*
 * Integer codes for GPS state and events. GpsLocationModule compares message arg1 against
 * GpsStateCodes.STATE_NONE.
 */
package com.baidu.wnplatform.location;

public class LocationConstants {


    public static class GpsStateCodes {

        public static final int STATE_NONE=0;
        public static final int STATE_ACTIVE=1;
    }


    public static class GpsEventCodes {

        public static final int TYPE_START=4;
        public static final int TYPE_STOP=5;

    }
}
