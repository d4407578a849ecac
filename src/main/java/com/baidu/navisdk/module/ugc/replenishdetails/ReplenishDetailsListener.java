/*
 * Implementers supply the pending event's fields, its report data and the offline query. The
 * default methods derive type checks, the icon, the source and the details flow from them.
 */
package com.baidu.navisdk.module.ugc.replenishdetails;

import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportData;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcIconResourceMapper;

import ugcmodel.ReportEvent;

public interface ReplenishDetailsListener {
    /** 补充事件类型 */
    int REPLENISH_TYPE = 1;
    /** 补充事件地址 */
    int REPLENISH_ADDRESS = 2;

    String getEventId();

    int getEventType();

    String getEventName();

    String getEventAddress();

    boolean isReplenishValid();

    int getReplenishType();

    ReportData getReportData();

    void asyncQueryEventIsOffline(String eventId, ReportData data, int page);

    /**
     * 打开补报详情：带上所选事件的类型，先查事件是否已下线；flags 为 MapMainPresenterImpl 的 FLAG_* 位，作页面来源
     */
    default void showDetails(String eventId, ReportEvent event, int flags) {
        // The selected event's type is written into the ReportData object itself, so later readers
        // of getReportData see it. A null data or event skips this step, but the offline query
        // still runs, with data possibly null.
        ReportData data = getReportData();
        if (data != null && event != null) {
            data.reportType = event.type;
        }
        asyncQueryEventIsOffline(eventId, data, flags);
    }

    default boolean isTypeEvent() {
        return getReplenishType() == REPLENISH_TYPE;
    }

    default boolean isAddressEvent() {
        return getReplenishType() == REPLENISH_ADDRESS;
    }

    default int getIconId() {
        return UgcIconResourceMapper.getIcon(getEventType());
    }

    /** 上报来源，取自上报时的数据 */
    default int getEventSource() {
        ReportData data = getReportData();
        // Falls back to 0 when no report data is held.
        return data == null ? 0 : data.source;
    }
}
