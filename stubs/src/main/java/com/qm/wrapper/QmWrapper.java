// Stand-in for the vendor's analytics SDK wrapper (com.qm.wrapper); no upload happens here.
package com.qm.wrapper;

import android.content.Context;

import org.json.JSONObject;

public class QmWrapper {

    public interface QmCallback {
        void uploadCallBack(JSONObject jsonObject);
    }

    private static QmCallback callback;

    public static void init(Context context, String channel, String cuid, QmCallback qmCallback) {
        callback = qmCallback;
    }
}
