/*
 * Gathers the reminder's shared constants: message and alarm codes, user-facing tip strings, time
 * intervals in milliseconds, a distance threshold, Intent extra keys and actions, reminder states,
 * notification codes and result codes. Every member except sDistanceThreshold is final.
 */
package com.baidu.baidumaps.route.bus.reminder;

public class ReminderConstants {

    /** 事件发送代码 */
    public static final int MSG_CODE_102 = 102;
    /**
     * MSG_CODE_100 and MSG_CODE_101 are declared at the end of the class, so the message codes run
     * from 100 to 113 with no gaps.
     */
    public static final int MSG_CODE_103 = 103;
    public static final int MSG_CODE_104 = 104;
    public static final int MSG_CODE_105 = 105;
    public static final int MSG_CODE_106 = 106;
    public static final int MSG_CODE_107 = 107;
    public static final int MSG_CODE_108 = 108;
    public static final int MSG_CODE_109 = 109;
    public static final int MSG_CODE_110 = 110;
    public static final int MSG_CODE_111 = 111;
    public static final int MSG_CODE_112 = 112;
    public static final int MSG_CODE_113 = 113;

    /** 请求发送code */
    public static final int ALARM_CODE_320 = 320;
    public static final int ALARM_CODE_321 = 321;

    /**
     * Contains a single %s placeholder, so formatting it needs exactly one argument; the other
     * tips contain none.
     */
    public static final String TIP_KEEP_GPS_FORMAT = "\u767e\u5ea6\u5730\u56fe\u5c06\u7ee7\u7eed\u4e3a\u60a8\u670d\u52a1\uff0c\u4e3a\u4fdd\u8bc1%s\uff0c\u8bf7\u4e0d\u8981\u5173\u95ed\u536b\u661f\u5b9a\u4f4d";
    public static final String TIP_WEAK_GPS_SIGNAL = "\u5f53\u524d\u536b\u661f\u4fe1\u53f7\u5f31\uff0c\u4f4d\u7f6e\u66f4\u65b0\u53ef\u80fd\u5ef6\u8fdf";
    public static final String TIP_ARRIVED_DESTINATION = "\u60a8\u5df2\u5230\u8fbe\u76ee\u7684\u5730\u9644\u8fd1\uff0c\u884c\u7a0b\u7ed3\u675f";
    public static final String TIP_NAVI_CLOSED = "\u5df2\u4e3a\u60a8\u5173\u95ed\u5bfc\u822a";
    public static final String TIP_OFF_ROUTE = "\u60a8\u5df2\u504f\u79bb\u5f53\u524d\u8def\u7ebf\u65b9\u6848";

    /** 时间间隔（毫秒） */
    public static final long INTERVAL_FIVE_HOURS = 18000000L;
    /**
     * Each interval is minutes times 60000, so ten minutes is 10 × 60 × 1000 = 600000, and five
     * hours is 5 × 3600 × 1000 = 18000000.
     */
    public static final long INTERVAL_TEN_MINUTES = 600000L;
    public static final long INTERVAL_THIRTY_MINUTES = 1800000L;
    public static final long INTERVAL_ONE_MINUTE = 60000L;
    public static final long INTERVAL_TWO_MINUTES = 120000L;

    /**
     * Not final, so a new value written at runtime is seen by every later reader.
     */
    public static int sDistanceThreshold = 90;

    public static final boolean SWITCH_ON = true;
    public static final boolean SWITCH_OFF = false;

    /** Intent拓展参数key */
    public static final String KEY_BUS_INDEX = "bus_index";
    /**
     * These keys name Intent extras, while the Remind_ strings below serve as Intent actions.
     */
    public static final String KEY_REMIND_CONTENT_ONE = "remind_content_one";
    public static final String KEY_REMIND_CONTENT_TWO = "remind_content_two";
    public static final String KEY_REMIND_STATE = "remind_state";
    public static final String KEY_REMIND_TYPE = "remind_type";

    /** 拓展的Action */
    public static final String ACTION_REMIND_CLOSE = "Remind_close";
    public static final String ACTION_REMIND_ONGOING = "Remind_ongoing";
    public static final String ACTION_REMIND_START = "Remind_start";
    public static final String ACTION_REMIND_VIEW_UPDATE = "Remind_view_update";

    /** 到达提醒闹钟广播的Action */
    public static final String ACTION_ARRIVAL_REMIND_ALARM = "com.baidu.android.route.action.ARRIVAL_REMIND_ALARM";

    /** 提醒状态 */
    public static final int STATE_IDLE = 0;
    /**
     * States run from 0 to 4, and BusRemindManager resets its own state to STATE_IDLE; the
     * notification codes use 10 to 13, so the two ranges never overlap.
     */
    public static final int STATE_START = 1;
    public static final int STATE_ONGOING = 2;
    public static final int STATE_FINISH = 3;
    @Deprecated
    public static final int STATE_CLOSE = 4;

    public static final int NOTIFY_START = 10;
    public static final int NOTIFY_ONGOING = 11;
    public static final int NOTIFY_UPDATE = 12;
    public static final int NOTIFY_CLOSE = 13;

    /** 返回结果代码 */
    public static final int RESULT_SUCCESS = 0;
    /**
     * Of the result codes, only RESULT_SUCCESS is not deprecated.
     */
    @Deprecated
    public static final int RESULT_FAILED = 1;
    @Deprecated
    public static final int RESULT_CANCELED = 2;

    /** 事件发送代码 */
    public static final int MSG_CODE_100 = 100;
    public static final int MSG_CODE_101 = 101;
}
