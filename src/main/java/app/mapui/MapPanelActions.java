package app.mapui;

/**
 * 面板操作接口
 * 汇集所有地图面板操作方法
 */
public interface MapPanelActions {
    
    /** 设置可见性 */
    void setVisible(boolean visible);
    
    /** 显示面板 */
    void show();
    
    /** 隐藏面板 */
    void hide();
    
    /** 进入 */
    void onEnter();
    
    /** 退出 */
    void onExit();
    
    /** 设置展开 */
    void setExpanded(boolean expanded);
    
    /** 设置锁定 */
    void setLocked(boolean locked);
    
    /** 重置面板 */
    void reset();
    
    /** 刷新面板 */
    void refresh();
    
    /** 清空面板 */
    void clear();
    
    /** 设置焦点 */
    void setFocused(boolean focused);
    
    /** 关闭面板 */
    void dismiss();
}
