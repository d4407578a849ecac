/*
 * Callback types for report requests: ReportResultListener receives parsed data or an error
 * message, and UgcHttpCallback receives an offline verdict for an event.
 */
package com.baidu.navisdk.module.ugc.https;

import org.json.JSONObject;

public interface UgcHttpCallbacks {

    public interface ReportResultListener {
        void onSuccess(JSONObject responseData);

        void onFail(String errorMessage);
    }

    public interface UgcHttpCallback {
        void onResult(String eventId, boolean isOffline);
    }
}
