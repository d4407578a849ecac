/*
 * Keeps named stage timestamps in the shared map NaviStatRecords.records and reports elapsed times
 * through a StatisticsUploader. The static helpers store, look up and remove timestamps by label.
 * The report methods build a text of the form "key-baseline-result" plus a cost, wrap it in a JSON
 * object keyed by the time id, and pass it to the uploader. Call setUploader on the instance from
 * getInstance before reporting; until then every report method returns false and uploads nothing.
 */
package com.baidu.navisdk.util.statistic;

import org.json.JSONObject;

/**
 * 导航性能耗时统计：记录各阶段的时间点，并通过上传器上报耗时
 */
public class NaviPerfStatistics {

    /**
     * Created on the first getInstance call and shared after that.
     */
    private static NaviPerfStatistics instance = null;
    /**
     * Null until setUploader is called; each report method checks it first.
     */
    private StatisticsUploader uploader = null;

    private static final String perfStoreName = "navi_perf";

    public static final String perfTag = "t";

    public static final String baseToAdapterLabel = "基线到适配层";
    public static final String adapterToSdkLabel = "适配层到SDK";

    public static final String beforeUiCreateLabel = "创建导航页面UI前的操作";
    public static final String pageCycleStartLabel = "页面周期开始函数";
    public static final String pageCycleShowLabel = "页面周期显示函数";

    public static final String stageLabelN = "基线到适配层";
    public static final String stageLabelO = adapterToSdkLabel;
    public static final String stageLabelP = "SDK到引擎";
    public static final String stageLabelQ = "引擎算路到SDK收到消息";
    public static final String stageLabelR = "SDK到适配层";
    public static final String stageLabelS = "发起跳转导航界面";
    public static final String stageLabelT = "导航界面生命周期开始";
    public static final String stageLabelU = "导航界面生命周期显示";

    public static void clearStage(int origin) {
        // Only origin 6 has an effect: it removes the five route-result labels below. Any other
        // value does nothing.
        if (origin == 6) {
            NaviStatRecords.records.remove("route_result_onCreate");
            NaviStatRecords.records.remove("route_result_onloaddata");
            NaviStatRecords.records.remove("route_result_onResume_end");
            NaviStatRecords.records.remove("route_result_update_success_state_tmp");
            NaviStatRecords.records.remove("route_result_update_success_state_end");
        }
    }

    public static long stageTimeE;

    public static long stageTimeF;

    public static long stageTimeG;
    public static long lastReportTime;

    public static long stageTimeH;

    public static long stageTimeI;

    public static long stageTimeJ;

    public static long stageTimeK;

    public static long stageTimeL;

    public static long stageTimeM;

    public static long stageTimeV;

    public static long stageTimeW;

    public static long stageTimeX;

    public static long stageTimeY;

    public static long stageTimeZ;

    /**
     * 是否包含指定label的record
     */
    public static boolean containsRecord(String label) {
        return NaviStatRecords.records.containsKey(label);
    }

    /**
     * 是否存在有长度的指定label的record
     */
    public static boolean hasNonEmptyRecord(String label) {
        // A null or empty label returns false; any other label gives the same answer as
        // containsRecord.
        if (label == null) {
            return false;
        }
        if (label.length() <= 0) {
            return false;
        }
        return containsRecord(label);
    }

    public static void clearStatistics(int origin) {
    }

    public static long getRecordValue(String label) {
        // Returns 0 when the label is null, is absent, or maps to null, so a stored 0 looks the
        // same as a missing record.
        Long l = 0L;
        if(label != null && NaviStatRecords.records.containsKey(label)){
            l = NaviStatRecords.records.get(label);
            if(l == null){
                l = 0L;
            }
        }
        return l;
    }

    // 采用覆盖策略。以最后一次的值为准
    public static void putRecord(int time_id, String label, long time) {
        putRecordWithOverwrite(time_id, label, time, true);
    }

    // bOverwrite为false时不覆盖已有记录，以第一次的值为准
    public static void putRecordWithOverwrite(int time_id, String label, long time, boolean bOverwrite) {
        // A null or empty label is silently ignored. With bOverwrite false the first value wins:
        // storing "a" as 100 and then as 200 keeps 100.
        if (label != null && label.length() != 0) {
            if (!bOverwrite && containsRecord(label)) {
                return;
            }
            NaviStatRecords.records.put(label, time);
        }
    }

    public static NaviPerfStatistics getInstance() {
        if (instance == null) {
            synchronized (NaviPerfStatistics.class) {
                if (instance == null) {
                    instance = new NaviPerfStatistics();
                }
            }
        }
        return instance;
    }

    public void reportRoutePlanTime(long time) {
        // The start time comes from NaviStatRecords.routePlanStartTime; the given time is used as
        // the end.
        long routeStartTime = NaviStatRecords.routePlanStartTime;
        reportTimeSpan(2110, 1, "CarRoutePlanTime", "17", "MapBaseLine", "RoutePlanSuccess", routeStartTime, time);
    }

    public boolean reportTimeSpan(int type, int r_type, String time_id, String type_key, String baseline, String success,
            long startT, long endT) {
        if (uploader == null) {
            return false;
        }

        StringBuilder sbBuilder = new StringBuilder();
        // Example: type_key "17", baseline "MapBaseLine", success "RoutePlanSuccess", start 1000,
        // end 1350 gives "17-MapBaseLine-RoutePlanSuccess_1000_1350=350". The cost is not checked,
        // so an end before the start gives a negative value.
        sbBuilder.append(type_key).append("-").append(baseline).append("-").append(success);
        sbBuilder.append("_").append(startT);
        sbBuilder.append("_").append(endT);
        long cost = endT - startT;
        sbBuilder.append("=").append(cost);

        JSONObject ext = new JSONObject();
        // If put throws, the exception is ignored and an empty JSON object is uploaded instead.
        try {
            ext.put(time_id, sbBuilder.toString());
        } catch (Exception e) {
        }

        // The result is whatever the uploader returns for this upload.
        return uploader.upload(type, r_type, time_id, ext.toString());
    }

    public boolean reportTimeSegment(int type, int r_type, String time_id, String type_key, String baseline, String success,
            long cost) {
        if (uploader == null) {
            return false;
        }

        // Same format as reportTimeSpan but without the timestamps, for example
        // "17-MapBaseLine-RoutePlanSuccess=350".
        StringBuilder sbBuilder = new StringBuilder();
        sbBuilder.append(type_key).append("-").append(baseline).append("-").append(success);
        sbBuilder.append("=").append(cost);

        JSONObject ext = new JSONObject();
        try {
            ext.put(time_id, sbBuilder.toString());
        } catch (Exception e) {
        }
        return uploader.upload(type, r_type, time_id, ext.toString());
    }

    public boolean reportPoiCarNaviTime(String typekey, String subkey, String baseline, long startT, long endT) {
        // subkey goes into the success slot and comes after baseline in the text, even though the
        // parameters list it before baseline.
        return reportTimeSpan(2110, 1, "PoiCarNaviTime", typekey, baseline, subkey, startT, endT);
    }

    public boolean reportCarNaviTime(String typekey, String subkey, String baseline, long startT, long endT) {
        // Same as reportPoiCarNaviTime but under the time id "CarNaviTime".
        return reportTimeSpan(2110, 1, "CarNaviTime", typekey, baseline, subkey, startT, endT);
    }

    public void setUploader(StatisticsUploader uploader) {
        this.uploader = uploader;
    }
}
