/*
 * Holds shared constants for route guidance: delays in milliseconds, Bundle keys for guide
 * information, and numeric codes for guide types, word types, splice types, toggle, compass and
 * route mode states, and guide events.
 */
package com.baidu.wnplatform.routeguider;

public class RouteGuideConstants {
    /**
     * 10000, 15000 and 20000 ms are 10, 15 and 20 seconds. SHORT_DELAY_MS and MIN_DELAY_MS share
     * the same value.
     */
    public static final int SHORT_DELAY_MS = 10000;
    public static final int MEDIUM_DELAY_MS = 15000;
    public static final int LONG_DELAY_MS = 20000;
    public static final int MIN_DELAY_MS = 10000;

    /**
     * Each value is the key string itself, so renaming a value stops lookups of entries stored
     * under the old key. Although this is a non-static inner class, these compile-time constants
     * are read without an instance.
     */
    public class RouteInfoKeys {
        public static final String UID = "uid";
        public static final String X = "x";
        public static final String Y = "y";
        public static final String TOTAL_DIST = "totaldist";
        public static final String TOTAL_TIME = "totaltime";
        public static final String REMAIN_DIST = "nRemainDist";
        public static final String START_DIST = "nStartDist";
        public static final String PARAGRAPH_LENGTH = "nParagraphLength";
        public static final String POI_IS_PASSING = "POIIsPassingPOI";
        public static final String POI_IDX = "unPOIIdx";
        public static final String POI_WORD_CNT = "unPOIWordCnt";
        public static final String POI_HIGHLIGHT = "bPOIHighLight";
        public static final String GUIDE_TYPE = "enGuideType";
        public static final String GUIDE_TEXT = "usGuideText";
        public static final String ICON_FILE_NAME = "usIconFileName";
        public static final String IDX = "unIdx";
        public static final String WORD_CNT = "unWordCnt";
        public static final String WORD_TYPE = "enWordType";
        public static final String HIGHLIGHT = "bHighLight";
        public static final String LINE_NO = "unLineNo";
        public static final String POI_LINE_NO = "unPOILineNo";
        /**
         * The value is lower case and differs from CompassKeys.UPDATE_TYPE_KEY, "UpdateType".
         * Bundle keys are case-sensitive, so the two never match.
         */
        public static final String UPDATE_TYPE = "updatetype";
        public static final String SIMPLE_UPDATE_TYPE = "simpleUpdateType";
        public static final String GUIDE_MAP_TYPE = "enGuideMapType";
        public static final String RES_ID = "resid";
        public static final String DISTANCE_TO_GP = "nDistance2GP";
        public static final String SPLICE_TYPE = "enSpliceType";
        public static final String FACILITY_TYPE = "enFacilityType";
        public static final String FACILITY_INDEX = "enFacilityIndex";
        public static final String FACILITY_PASSED = "enFacilityPassed";
        public static final String POI_GUIDE_TEXT = "usPOIGuideText";
        public static final String MANEUVER_KIND = "maneuverKind";
        public static final String NEXT_STEP_TURN_MSG = "nextStepTurnMsg";
        public static final String PASSED_FOR_LIGHT = "isPassedForLight";
        public static final String NEXT_ROUTE_NAME = "nextRouteName";
        public static final String BUILDING = "building";
        public static final String FLOOR = "floor";

    }

    /**
     * GuideTypes, WordTypes and SpliceTypes hold consecutive codes starting at 0, up to 7, 4 and 3
     * respectively. Each name only repeats its number.
     */
    public class GuideTypes {
        public static final int TYPE_0 = 0;
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
        public static final int TYPE_3 = 3;
        public static final int TYPE_4 = 4;
        public static final int TYPE_5 = 5;
        public static final int TYPE_6 = 6;
        public static final int TYPE_7 = 7;
    }

    public class WordTypes {
        public static final int TYPE_0 = 0;
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
        public static final int TYPE_3 = 3;
        public static final int TYPE_4 = 4;
    }

    public class CompassKeys {
        public static final String UPDATE_TYPE_KEY = "UpdateType";
        public static final String COMPASS_TEXT_KEY = "CompassText";
    }

    public class SpliceTypes {
        public static final int TYPE_0 = 0;
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
        public static final int TYPE_3 = 3;
    }

    /**
     * Two states, 0 and 1, both final.
     */
    public class ToggleStates {
        public static final int STATE_0 = 0;
        public static final int STATE_1 = 1;
    }

    /**
     * These fields are static but not final, so they are not compile-time constants. They cannot
     * serve as switch case labels, and any code can reassign them.
     */
    public static class CompassState {
        public static int STATE_0 = 0;
        public static int STATE_1 = 1;
        public static int STATE_2 = 2;
        public static int STATE_3 = 3;
        // Values of the "updatetype" / "simpleUpdateType" keys of guide bundles.
        public static int NO_UPDATE = 0;
        /**
         * Several names share a value. NO_UPDATE, NONE_UPDATE and UPDATE_TYPE_NONE are all 0, and
         * the four remain-info names are all 2, so code comparing by value cannot tell them apart.
         * STATE_0 to STATE_3 also overlap the values 0, 2 and 3.
         */
        public static int NONE_UPDATE = 0;
        public static int UPDATE_TYPE_NONE = 0;
        public static int REMAIN_INFO = 2;
        public static int REMAIN_INFO_UPDATE = 2;
        public static int UPDATE_TYPE_REMAIN = 2;
        public static int UPDATE_TYPE_REMAIN_INFO = 2;
        public static int UPDATE_TYPE_END = 3;
        public static int FACILITY_UPDATE = 4;
        public static int SKIP_UPDATE = 5;
        public static int UPDATE_TYPE_SHOW_MODE = 6;
        public static int UPDATE_TYPE_SHOW_MODE_RESET = 7;
        public static int POI_GUIDE_HIDE = 8;
        public static int POI_GUIDE_END = 9;
    }

    /**
     * As in CompassState, these two values are not final.
     */
    public static class RouteModeState {
        public static int STATE_0 = 0;
        public static int STATE_1 = 1;
    }

    /**
     * Event codes 1 to 7 and 10. Because they are final, a switch over them may use these as case
     * labels.
     */
    public static class GuideEvents {
        public static final int EVENT_1 = 1;
        public static final int EVENT_2 = 2;
        public static final int EVENT_3 = 3;
        public static final int EVENT_4 = 4;
        public static final int EVENT_5 = 5;
        public static final int EVENT_6 = 6;
        public static final int EVENT_7 = 7;
        public static final int EVENT_10 = 10;
    }
}
