/*
 * Asks the server through UgcHttpClient.queryConfig whether the user may report. It stores any
 * returned config in the shared UgcDataSource and reduces the outcome to one boolean for the
 * listener. Calling release before the reply arrives drops that boolean, but a successful response
 * is still stored in UgcDataSource.
 */
package com.baidu.navisdk.module.ugc;

import com.baidu.navisdk.module.ugc.https.UgcHttpCallbacks;
import com.baidu.navisdk.module.ugc.https.UgcHttpClient;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcDataSource;

import org.json.JSONObject;

/**
 * 向服务端查询当前用户能否上报及上报类型（存入 UgcDataSource），结果回调给 listener
 */
public class UgcHelper {

    private UgcHelperListener listener;

    public UgcHelper(UgcHelperListener listener) {
        this.listener = listener;
    }

    public void requestConfig(int source) {
        UgcHttpClient.queryConfig(source, new UgcHttpCallbacks.ReportResultListener() {
            @Override
            public void onSuccess(JSONObject responseData) {
                if (responseData != null) {
                    UgcDataSource.getInstance().update(responseData);
                }
                if (listener != null) {
                    // Permission is true only when a response exists and its ugc_power field is
                    // exactly 1; a missing field reads as 0 and gives false.
                    listener.onConfigCallback(responseData != null && responseData.optInt("ugc_power") == 1);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                if (listener != null) {
                    listener.onConfigCallback(false);
                }
            }
        });
    }

    /** 之后到达的结果不再回调 */
    public void release() {
        listener = null;
    }

    public interface UgcHelperListener {
        void onConfigCallback(boolean hasUgcPower);
    }
}
