package com.baidu.quareto.npc;

public interface INpcDownloadListener {
    void onProgress(int progress);

    void onResponse(boolean success, String responseMessage);

    void onUpdate(boolean hasUpdate, float updateSize);
}
