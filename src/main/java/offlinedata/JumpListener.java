/*
 * Callback asked to open the offline data download page.
 */
package offlinedata;

/**
 * 跳转到离线数据下载
 */
public interface JumpListener {
    void onJumpToDownloadOfflineData();
}
