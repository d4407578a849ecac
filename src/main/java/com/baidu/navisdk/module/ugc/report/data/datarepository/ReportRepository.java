/*
 * A singleton holds a list of entry parameters and two sets of event ids, pending and reported.
 * BaseReportPresenter marks an event reported on upload success. It removes the event from pending
 * on every completion.
 */
package com.baidu.navisdk.module.ugc.report.data.datarepository;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 上报的入口参数、待上报及已上报事件
 */
public class ReportRepository {
    private static final ReportRepository INSTANCE = new ReportRepository();

    private final ArrayList<ReportParams> params = new ArrayList<>();
    private final HashSet<String> pending = new HashSet<>();
    private final HashSet<String> reported = new HashSet<>();

    public static ReportRepository getInstance() {
        return INSTANCE;
    }

    public void removeParams(ReportParams reportParams) {
        // Removal relies on equals, which this class does not override, so it matches the same
        // instance only.
        params.remove(reportParams);
    }

    public void removePending(String eventId) {
        pending.remove(eventId);
    }

    public void markReported(String eventId) {
        reported.add(eventId);
    }

    public void clear() {
        params.clear();
        pending.clear();
        reported.clear();
    }

    /**
     * BaseReportPresenter's constructor copies only reportType and eventId from these into the
     * ReportData.
     */
    public static class ReportParams {
        public int reportType;
        public String eventId;
        public double x;
        public double y;
        public GeoPoint poiPoint;
    }
}
