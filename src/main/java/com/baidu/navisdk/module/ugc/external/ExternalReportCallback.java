/*
 * A host implements these two notifications: a result with a title and tips, and a plain message.
 */
package com.baidu.navisdk.module.ugc.external;

public interface ExternalReportCallback {
    void showReportResult(String title, String tips);

    void onReportMessage(String message);
}
