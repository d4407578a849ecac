package app.mapui;

import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

/**
 * 地图观察者持有器接口
 */
public interface MapObserverHolder {
    
    /** 设置启用状态 */
    void setEnabled(boolean enabled);
    
    /** 启动 */
    void start();
    
    /** 移除观察者 */
    void removeObserver(BNMapObserver observer);
    
    /** 停止 */
    void stop();

    /** 设置观察者 */
    void setObserver(boolean enabled, BNMapObserver observer);
    
    /** 释放 */
    void release();
    
    /** 重置 */
    void reset();
}
