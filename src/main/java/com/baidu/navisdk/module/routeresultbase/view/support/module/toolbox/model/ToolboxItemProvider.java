/*
 * Base for toolbox item sources: the constructor calls createProvider once and keeps the factory,
 * so that hook runs before subclass fields are set; subclasses also supply the item map keyed by
 * string.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model;

import java.util.HashMap;

public abstract class ToolboxItemProvider {
    ToolboxItemFactory provider;

    public ToolboxItemProvider() {
        provider = createProvider();
    }

    protected abstract ToolboxItemFactory createProvider();

    protected ToolboxItemFactory getProvider() {
        return provider;
    }
    protected abstract HashMap<String, ItemInfo> getItemMap();
}
