package app.mapui;

import route.RouteListener;

/**
 * 进度面板接口
 * 显示进度条和相关信息
 * 
 */
public interface ProgressPanel {
    
    /** 设置模式 */
    void setMode(int mode);
    
    /** 获取进度 */
    float getProgress();
    
    /** 设置监听器 */
    void setListener(RouteListener listener);
}
