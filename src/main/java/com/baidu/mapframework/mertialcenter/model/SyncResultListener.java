/*
 * Abstract callback that parses each engine update into a SyncResult and passes it to
 * onSyncResult; MaterialManager registers it for sync requests.
 */
package com.baidu.mapframework.mertialcenter.model;

import com.baidu.platform.comapi.aime.AimeListener;

/**
 * 订阅同步结果回调
 */
public abstract class SyncResultListener extends AimeListener {
    @Override
    public void onUpdate(String dataStr) {
        SyncResult result = SyncResult.parse(dataStr);
        onSyncResult(result);
    }

    public abstract void onSyncResult(SyncResult result);
}
