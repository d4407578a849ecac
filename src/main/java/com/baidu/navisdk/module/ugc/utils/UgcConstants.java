/*
 * Holds constants for the UGC module, grouped in nested interfaces: bundle keys, display and
 * toggle flags, log tags, page URLs and numeric codes. It also has static mappers that turn an
 * event type or code into another numeric code through fixed branches. Each mapper depends only on
 * its int argument and has a fallback for unmatched values. The only values computed at run time
 * are the two URL strings, which take their scheme from HttpUrlConfig.
 */
package com.baidu.navisdk.module.ugc.utils;

import com.baidu.navisdk.util.http.HttpUrlConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UgcConstants {

    public interface BundleKeys {
        public static final String KEY_EVENT_TYPE = "bundle_event_type";
        public static final String KEY_PRESENTER = "bundle_presenter";
        public static final String KEY_SELECT_POINT_SOURCE = "ugc_select_point_source";
    }

    public interface DisplayFlag {
        public static final int HIDDEN = 0;
        public static final int SHOWN = 1;
    }

    public interface EventCode {
        public static final int CODE_EIGHT = 8;
        public static final int CODE_ELEVEN = 11;
        public static final int CODE_FORTY = 40;
        public static final int CODE_FORTY_ONE = 41;
        public static final int CODE_FOUR = 4;
        public static final int CODE_NINE = 9;
        public static final int CODE_ONE = 1;
        public static final int CODE_SEVEN = 7;
        public static final int CODE_THIRTY = 30;
        public static final int CODE_THIRTY_FIVE = 35;
        public static final int CODE_THIRTY_FOUR = 34;
        public static final int CODE_THIRTY_NINE = 39;
        public static final int CODE_THIRTY_ONE = 31;
        public static final int CODE_THIRTY_SEVEN = 37;
        public static final int CODE_THIRTY_SIX = 36;
        public static final int CODE_THIRTY_THREE = 33;
        /**
         * Shares the value 33 with CODE_THIRTY_THREE, so the two compare equal and can be used
         * interchangeably.
         */
        public static final int CODE_THIRTY_THREE_ALT = 33;
        public static final int CODE_THIRTY_TWO = 32;
        public static final int CODE_TWENTY = 20;
        public static final int CODE_TWENTY_EIGHT = 28;
        public static final int CODE_TWENTY_NINE = 29;
        public static final int CODE_TWENTY_ONE = 21;
    }

    public interface ModuleTag {
        public static final String CLOUD_CONFIG = "UgcModule_CloudConfig";
        public static final String EVENT_DETAILS = "UgcModule_EventDetails";
        public static final String EVENT_DETAILS_HTTP = "UgcModule_EventDetailsHttp";
        public static final String EXTERNAL = "UgcModule_External";
        public static final String FIXED_EVENT_DETAILS = "UgcModule_FixedEventDetails";
        public static final String INTERACTION = "UgcModule_Interaction";
        public static final String OTHERS = "UgcModule_Others";
        public static final String PIC_DIALOG = "UgcModule_PicDialog";
        public static final String PLAY_VIDEO = "UgcModule_PlayVideo";
        public static final String REPLENISH = "UgcModule_Replenish";
        public static final String REPLENISH_UI = "UgcModule_ReplenishUI";
        public static final String REPORT_DATA = "UgcModule_ReportData";
        public static final String REPORT_HTTP = "UgcModule_ReportHttp";
        public static final String RECORD_VIDEO = "UgcModule_RecordVideo";
        public static final String ROUTE_REPORT = "UgcModule_RouteReport";
        public static final String SCREEN_SHOT = "UgcModule_ScreenShot";
        public static final String SOUND = "UgcModule_Sound";
        public static final String SUG = "UgcModule_Sug";
        public static final String TAGS = "UgcModule_Tags";
        public static final String TRAFFIC_LIGHT = "UgcModule_TrafficLight";
        public static final String UGC_REPORT = "UgcModule_UgcReport";
    }

    public interface PoiCorrectUrls {
        /**
         * Because the scheme comes from a method call, these are not compile-time constants: they
         * are built once when PoiCorrectUrls is initialized, and a later scheme change does not
         * alter them.
         */
        public static final String ADD_POI_URL = HttpUrlConfig.getInstance().getScheme() + "ugc.example/api/page/poicorrect/addpoi?business_trigger=28";
        public static final String SELECT_POINT_URL = HttpUrlConfig.getInstance().getScheme() + "ugc.example/api/page/poicorrect/selectpoint?business_trigger=29";
    }

    public interface ReportEventType {
        public static final int TYPE_EIGHT = 8;
        public static final int TYPE_FIVE = 5;
        public static final int TYPE_FOUR = 4;
        public static final int TYPE_ONE = 1;
        public static final int TYPE_SEVEN = 7;
        public static final int TYPE_SIX = 6;
        public static final int TYPE_THREE = 3;
        public static final int TYPE_TWO = 2;
    }

    public interface ToggleFlag {
        public static final int OFF = 0;
        public static final int ON = 1;
    }

    public interface TriggerCode {
        public static final int STATE_EIGHT = 8;
        public static final int STATE_ONE = 1;
        public static final int STATE_SEVEN = 7;
        public static final int STATE_SIX = 6;
        public static final int STATE_TWO = 2;
    }

    public interface VisibilityFlag {
        public static final int HIDE = 0;
        public static final int VISIBLE = 1;
    }

    private UgcConstants() {
    }

    /**
     * Input 2 or 3 gives 21, 4 gives 29 and 7 gives 37; every other value, including 0 and
     * negatives, gives 28.
     */
    public static int getDetailIconCode(int eventCode) {
        if (eventCode == 3 || eventCode == 2) {
            return EventCode.CODE_TWENTY_ONE;
        }
        if (eventCode == 4) {
            return EventCode.CODE_TWENTY_NINE;
        }
        if (eventCode == 7) {
            return 37;
        }
        return EventCode.CODE_TWENTY_EIGHT;
    }

    /**
     * Input 1 or 2 gives 1, 3 gives 9 and 8 gives 36; anything else falls through the nested
     * ternary to 8.
     */
    public static int getReportIconCode(int eventCode) {
        if (eventCode == 1 || eventCode == 2) {
            return 1;
        }
        return eventCode != 3 ? eventCode != 8 ? 8 : 36 : EventCode.CODE_NINE;
    }

    /**
     * Checked in order: 1 or 2 gives 21, 3 gives 29, 5 gives 35 and 8 gives 37; any other value
     * gives 28.
     */
    public static int getRouteIconCode(int eventCode) {
        return (eventCode == 1 || eventCode == 2) ? EventCode.CODE_TWENTY_ONE : eventCode == 3 ? EventCode.CODE_TWENTY_NINE : eventCode == 5 ? EventCode.CODE_THIRTY_FIVE : eventCode == 8 ? 37 : EventCode.CODE_TWENTY_EIGHT;
    }

    /**
     * Input 2 gives 32, 4 gives 34, 3 or 8 gives 33 and 1 gives 31; all other values return 0.
     */
    public static int getPanelCode(int eventType) {
        if (eventType == 2) {
            return EventCode.CODE_THIRTY_TWO;
        }
        if (eventType == 4) {
            return EventCode.CODE_THIRTY_FOUR;
        }
        if (eventType != 3 && eventType != 8) {
            if (eventType == 1) {
                return EventCode.CODE_THIRTY_ONE;
            }
            return 0;
        }
        return 33;
    }

    /**
     * Input 2 or 3 gives 1; otherwise 4 gives 9, 5 gives 11 and 7 gives 36, with 8 for every
     * remaining value.
     */
    public static int getSubCode(int eventType) {
        if (eventType != 2 && eventType != 3) {
            return eventType != 4 ? eventType != 5 ? eventType != 7 ? 8 : 36 : EventCode.CODE_ELEVEN : EventCode.CODE_NINE;
        }
        return 1;
    }

    /**
     * Returns the same value as getPanelCode for every input, for example 8 gives 33 and 6 gives
     * 0.
     */
    public static int getReportCode(int eventType) {
        if (eventType == 2) {
            return EventCode.CODE_THIRTY_TWO;
        }
        if (eventType == 4) {
            return EventCode.CODE_THIRTY_FOUR;
        }
        if (eventType == 3) {
            return EventCode.CODE_THIRTY_THREE;
        }
        if (eventType == 8) {
            return 33;
        }
        if (eventType == 1) {
            return EventCode.CODE_THIRTY_ONE;
        }
        return 0;
    }

    /**
     * Input 1 gives 7, 2 gives 4 and every other value gives 0.
     */
    public static int getFixCode(int eventType) {
        if (eventType != 1) {
            return eventType != 2 ? 0 : 4;
        }
        return 7;
    }

    /**
     * Input 2, 3 and 8 end with code 1, input 4 with 9, and 7 returns 36; values other than 1
     * through 4, 7 and 8 return 0.
     */
    public static int getTypeCode(int eventType) {
        int code;
        if (eventType != 2) {
            if (eventType == 4) {
                code = EventCode.CODE_NINE;
            } else {
                if (eventType != 3 && eventType != 8) {
                    if (eventType == 1) {
                        code = 8;
                    } else {
                        return eventType == 7 ? 36 : 0;
                    }
                }
                code = 1;
            }
        } else {
            code = 1;
        }
        return code;
    }

    /**
     * With SOURCE retention the compiler discards the annotation itself, while its nested ints
     * remain ordinary constants readable at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Scene {
        public static final int DETAIL_COMMENT = 2;
        public static final int FIX_DETAIL_PANEL = 4;
        public static final int OTHER = 0;
        public static final int REPORT = 1;
        public static final int ROUTE_REPORT = 3;
    }
}
