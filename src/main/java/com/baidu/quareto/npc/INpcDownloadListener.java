/*
 * NpcSDKManager passes these listeners on to its download and update-query calls.
 */
package com.baidu.quareto.npc;

/**
 * Progress and result of an NPC resource download or update query.
 */
public interface INpcDownloadListener {
    void onResponse(boolean success, String responseMessage);

    void onUpdate(boolean hasUpdate, float updateSize);

    void onProgress(int progress);
}
