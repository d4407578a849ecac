/*
 * A single enum instance that starts the QM SDK wrapper with the application, the channel and the
 * device id, and writes each upload callback from it into the control log.
 */
package com.baidu.baidumaps.mtj;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.qm.wrapper.QmWrapper;

import org.json.JSONObject;

public enum QmSdkManager {

    INSTANCE;

    private QmWrapper.QmCallback qmCallback;

    public void startQmSdk() {

        // The callback field also serves as the started flag: a later call finds it set and does
        // nothing, so the SDK is initialised once.
        if (qmCallback == null) {

            qmCallback = new QmWrapper.QmCallback() {
                @Override
                public void uploadCallBack(JSONObject jsonObject) {
                    ControlLogStatistics.getInstance().addLogWithArgs("qm_sdk_cb", jsonObject);
                }
            };

            QmWrapper.init(BaiduMapApplication.getInstance(),
                    SysOSAPIv2.getInstance().getChannel(), SysOSAPIv2.getInstance().getCuid(), qmCallback);

            ControlLogStatistics.getInstance().addLog("qm_sdk_start");
        }

    }


}
