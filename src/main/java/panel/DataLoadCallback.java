/*
 * Callback of a detail panel, told when its data has loaded, with map bounds, and when it closes.
 */
package panel;

import android.os.Bundle;

import geometry.MapBounds;

/**
 * 详情面板数据加载和关闭的回调
 */
public interface DataLoadCallback {
    /** 只关心关闭的调用方可不实现 */
    default void onLoadDataDone(Bundle bundle, MapBounds mapBounds) {
    }

    void onDismiss(Bundle bundle);
}
