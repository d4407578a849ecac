package com.baidu.navisdk.carresult.ui.panel;

import app.page.contract.CreateListener;
import app.page.contract.PageView;

/**
 * Panel契约接口定义
 */
public interface PanelContracts {
    
    /**
     * Panel视图接口
     */
    public interface PanelHolder<P extends PanelListener> extends PageView<P> {
        
    }
    
    /**
     * Panel监听接口
     */
    public interface PanelListener extends CreateListener {
    
    }
}
