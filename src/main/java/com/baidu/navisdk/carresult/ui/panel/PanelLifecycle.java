package com.baidu.navisdk.carresult.ui.panel;

import android.content.Intent;

/**
 * Panel生命周期接口
 */
public interface PanelLifecycle {
    
    /**
     * Panel创建时调用
     */
    void onCreate();
    
    /**
     * Panel销毁时调用
     */
    void onDestroy();
    
    /**
     * Panel显示时调用
     */
    void onShow();
    
    /**
     * Panel显示完成时调用
     */
    void onShowComplete();
    
    /**
     * Panel隐藏时调用
     */
    void onHide();
    
    /**
     * Panel隐藏完成时调用
     */
    void onHideComplete();
    
    /**
     * Panel暂停时调用
     */
    void onPause();
    
    /**
     * Panel恢复时调用
     */
    void onResume();
    
    /**
     * 处理返回键
     * @return true表示已处理，false表示未处理
     */
    boolean onBackPressed();
    
    /**
     * 处理Activity结果
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
