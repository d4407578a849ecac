package app.maplayer;

/**
 * 地图模块事件回调接口
 */
public interface MapEventSink {

    /**
     * 通知某个事件
     * @param eventName 事件名称
     * @param args 额外的数据
     */
    void notifyEvent(int eventName, Object... args);

    /**
     * 发送一个事件
     * @param eventName 事件名称
     * @param args 额外的数据
     */
    void postEvent(int eventName, Object... args);
}
