/*
 * Holds at most one event awaiting extra details, set from an upload response by
 * checkReplenishDetails. isReplenishValid combines that state with a set of events marked offline.
 * A separate verifying id tracks the event currently being checked.
 */
package com.baidu.navisdk.module.ugc.replenishdetails;

import android.text.TextUtils;

import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportData;

import org.json.JSONObject;

import java.util.HashSet;

/**
 * 上报成功后服务端要求补充详情的事件：记录事件信息，校验中的事件和已下线的事件
 */
public class ReplenishDetailsManager {
    private static final ReplenishDetailsManager INSTANCE = new ReplenishDetailsManager();

    private String eventId;
    private int eventType;
    private String eventAddress;
    private int replenishType;
    private ReportData reportData;
    private String verifyingEventId;
    private final HashSet<String> offlineEvents = new HashSet<>();

    public static ReplenishDetailsManager getInstance() {
        return INSTANCE;
    }

    /**
     * 上报结果里带 replenish 时记下待补充的事件，否则清空
     */
    public void checkReplenishDetails(JSONObject data, ReportData uploadInfo, int comeFrom) {
        // A null response, or a missing or zero replenish field, clears the pending event.
        // eventType and eventAddress keep their old values, but isReplenishValid returns false
        // because eventId is null.
        int type = data == null ? 0 : data.optInt("replenish");
        if (type == 0) {
            eventId = null;
            replenishType = 0;
            reportData = null;
            return;
        }
        // Example: {replenish:2, event_id:"e1", address:"A"} stores e1 with replenish type 2 and
        // address "A". A missing event_id becomes an empty string, which isReplenishValid rejects.
        eventId = data.optString("event_id");
        eventType = uploadInfo == null ? 0 : uploadInfo.reportType;
        eventAddress = data.optString("address");
        replenishType = type;
        reportData = uploadInfo;
    }

    public String getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public String getEventAddress() {
        return eventAddress;
    }

    public int getReplenishType() {
        return replenishType;
    }

    public ReportData getReportData() {
        return reportData;
    }

    public boolean isReplenishValid() {
        // An id added to offlineEvents makes every later check for it false, because nothing here
        // removes entries from that set.
        return !TextUtils.isEmpty(eventId) && replenishType != 0 && !offlineEvents.contains(eventId);
    }

    public String getVerifyingEventId() {
        return verifyingEventId;
    }

    public void setVerifyingEventId(String id) {
        verifyingEventId = id;
    }

    public boolean isVerifyingEvent(String id) {
        return id != null && id.equals(verifyingEventId);
    }

    public void addOfflineEvent(String id) {
        offlineEvents.add(id);
    }
}
