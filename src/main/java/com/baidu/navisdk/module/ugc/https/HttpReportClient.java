/*
 * Declares a listener for report progress messages and for the final JSON result.
 */
package com.baidu.navisdk.module.ugc.https;

import org.json.JSONObject;

public interface HttpReportClient {

    public interface ReportResultListener {
        void onReportMessage(String message);

        void onReportResult(JSONObject result);
    }
}
