package app.mapui;

import android.os.Bundle;

/**
 * 面板生命周期接口
 * 定义面板从创建到销毁的完整生命周期
 * 
 */
public interface PanelLifecycle {
    
    /** 数据已更新 */
    void onDataUpdated(com.baidu.navisdk.model.datastruct.RouteInfo info);
    
    /** 生命周期：设置 */
    void onSetup();
    
    /** 生命周期：创建 */
    void onCreate();
    
    /** 生命周期：销毁 */
    void onDestroy();
    
    /** 生命周期：隐藏 */
    void onHide();
    
    /** 加载数据 */
    void onLoadData(Bundle bundle);
    
    /** 生命周期：暂停 */
    void onPause();
    
    /** 生命周期：准备 */
    void onReady();
    
    /** 生命周期：重载 */
    void onReload(Bundle bundle);
    
    /** 生命周期：恢复 */
    void onResume();
    
    /** 生命周期：显示 */
    void onShow();
    
    /** 生命周期：显示完成 */
    void onShowComplete();
}
