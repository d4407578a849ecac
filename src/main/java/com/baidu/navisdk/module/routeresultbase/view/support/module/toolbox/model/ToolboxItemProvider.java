package com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model;

import java.util.HashMap;

public abstract class ToolboxItemProvider {
    ToolboxItemProvider2 provider;

    /**
     * createProvider runs inside this constructor, before any subclass field initialisers or
     * constructor body.
     */
    public ToolboxItemProvider() {
        provider = createProvider();
    }

    protected abstract ToolboxItemProvider2 createProvider();

    protected ToolboxItemProvider2 getProvider() {
        return provider;
    }
    protected abstract HashMap<String, ItemInfo> getItemMap();
}
