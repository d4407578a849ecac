/*
 * Callback told when a report starter is picked or the selection is cleared.
 */
package com.baidu.navisdk.module.ugc.report;

public interface ReportListener<T extends ReportStarter> {
    void onReportSelected(T starter);
    void onReportCleared();
}
