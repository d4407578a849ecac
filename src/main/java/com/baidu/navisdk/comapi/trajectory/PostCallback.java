/*
 * Callback for a trajectory upload; success carries the uuid, the track id and the effective
 * timestamp.
 */
package com.baidu.navisdk.comapi.trajectory;

/**
 * 轨迹上传结果
 */
public interface PostCallback {
    void onSuccess(String uuid, String trackId, int effectiveTimeStamp);

    void onFailure();
}
