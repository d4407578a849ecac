/*
 * A single shared holder that exposes the ExternalReportCallback it currently keeps.
 */
package com.baidu.navisdk.module.ugc.external;

public class ExternalReportManager {
    private static final ExternalReportManager INSTANCE = new ExternalReportManager();

    private ExternalReportCallback callback;

    public static ExternalReportManager getInstance() {
        return INSTANCE;
    }

    /**
     * This can return null, because the field starts unset.
     */
    public ExternalReportCallback getCallback() {
        return callback;
    }
}
