/*
 * Gives process-wide access to one ComponentManagerImpl, created lazily by the nested holder class
 * the first time getComponentManager runs.
 */
package com.baidu.mapframework.component.comcore.manager;

import com.baidu.mapframework.component.ComponentManagerImpl;

/**
 * 组件管理类（单例）
 */
public class ComponentManager {

    private static final class Holder {
        public static final ComponentManagerImpl INSTANCE = new ComponentManagerImpl();
    }

    public static IComponentManager getComponentManager() {
        return Holder.INSTANCE;
    }

}
