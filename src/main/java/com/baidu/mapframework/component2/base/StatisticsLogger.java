/*
 * Sends statistics events to the shared ControlLogStatistics instance as an event name plus a map
 * keyed by strings. postExpPoint records failure points under the exp_point event. It posts the
 * work to the main looper, so the statistics call runs on the main thread no matter which thread
 * reports. UserTestPoint keeps named start times for measuring elapsed durations.
 */
package com.baidu.mapframework.component2.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baidu.mapframework.statistics.ControlLogStatistics;

import java.util.HashMap;
import java.util.Map;

public class StatisticsLogger {
    static final String TAG = "com.baidu.mapframework.component2.base.d";

    private static final String EXP_POINT_EVENT = "exp_point";
    private static final String KEY_WHERE = "where";
    private static final String KEY_DETAIL = "detail";

    private final static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    static void addLogWithArgs(String eventName, Map<String, Object> map) {
        ControlLogStatistics.getInstance().addLogWithArgs(eventName, map);
    }

    public static class UserTestPoint {
        private static final String EVENT_NAME = "user_test_point";
        private static final String KEY_WHERE = "where";
        private static final String KEY_DETAIL = "detail";

        /**
         * Keyed by where; markStart overwrites any earlier start time for the same key.
         */
        private static final HashMap<String, Long> startTimes = new HashMap<>();

        /**
         * Milliseconds since the last markStart for where, or 0 if it was never marked; marked at
         * 1000 and read at 1250 gives 250.
         */
        public static long elapsedSince(String where) {
            Long start = startTimes.get(where);
            if (start != null) {
                return System.currentTimeMillis() - start;
            }
            return 0L;
        }

        public static void markStart(String where) {
            startTimes.put(where, System.currentTimeMillis());
        }

        public static void logEvent(final String where, final String detail) {
        }

        public static void logError(final String where, final Throwable e) {
        }
    }

    public static void postExpPoint(@Nullable final String where, @Nullable final String detail){
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // An empty where drops the event, while an empty detail is just left out of the
                // map.
                if (!TextUtils.isEmpty(where)) {
                    Map<String,Object> map = new HashMap<>();
                    if (!TextUtils.isEmpty(detail)) {
                        map.put(KEY_DETAIL, detail);
                    }
                    map.put(KEY_WHERE, where);
                    addLogWithArgs(EXP_POINT_EVENT, map);
                }
            }
        });
    }
}
