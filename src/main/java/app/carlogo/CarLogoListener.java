/*
 * Callbacks through which the car-logo controller reports panel events, item changes and item
 * property changes upward. shouldIntercept asks whether an item action should be blocked, where
 * true means block, and onDestroy signals teardown.
 */
package app.carlogo;

import app.carlogo.ui.CarLogoDownloadListener;
import app.carlogo.ui.LoadCallback;
import app.carlogo.ui.PanelRequest;

/**
 * 车标控制器暴露的监听接口，用于通知上层业务
 */
public interface CarLogoListener {

    /**
     * 面板事件回调
     */
    void onPanelEvent(String event, CarLogoDownloadListener type, String itemId);

    /**
     * 车标信息变更回调
     */
    void onItemChanged(String itemId, LoadCallback startDownload, int downloadIntercept);

    /**
     * @return true：拦截
     */
    boolean shouldIntercept(String itemId, PanelRequest reason);

    /**
     * 车标属性发生变化
     */
    void onValueChanged(String changePoint, int isShow, String itemId);


    void onDestroy();
}
