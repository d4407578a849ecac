/*
 * Builds and holds the page's ViewModule instances, keyed by NavModule. init creates one module
 * per NavModule constant through a ModuleFactory and stores it in allModules. It also stores the
 * same instance in each panel map (head, center, bottom, screen) whose panel the constant uses.
 * releaseModules releases every module through allModules and nulls all five maps, so the getters
 * return null before init and after destroy. State changes are forwarded only to the head panel
 * modules.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module;

import com.baidu.navisdk.module.routeresultbase.view.RouteResultPage;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.concurrent.ConcurrentHashMap;

import base.RouteResultData;
import viewmodule.ViewModule;
import app.page.contract.RouteStateListener;
import app.layout.ModuleLayer;
import app.layout.NavModule;
import app.layout.Panel;
import lifecycle.Destroyable;
import moduleparams.BaseModuleParams;

public class ModuleCenter<V extends RouteResultPage> implements Destroyable, RouteStateListener {

    private static final String LOG_TAG = "BNRRModuleCenter";
    /**
     * The panel maps hold the same instances as allModules, and one module can appear in several
     * panel maps.
     */
    private ConcurrentHashMap<NavModule, ViewModule> headPanelModules;
    private ConcurrentHashMap<NavModule, ViewModule> centerPanelModules;
    private ConcurrentHashMap<NavModule, ViewModule> bottomPanelModules;
    private ConcurrentHashMap<NavModule, ViewModule> screenPanelModules;
    private ConcurrentHashMap<NavModule, ViewModule> allModules;

    private void logModules(ConcurrentHashMap<NavModule, ViewModule> modules) {
        if (modules != null && !modules.isEmpty()) {
            for (ViewModule module : modules.values()) {
                if (module != null) {
                    SwitchableLog.log(LOG_TAG, "");
                }
            }
        }
    }

    /**
     * Creates allModules if needed. Returns the existing entry for the module when there is one,
     * otherwise asks the factory. It does not store the result and may return null when the
     * factory does.
     */
    private ViewModule getOrCreateModule(NavModule module, V contractView, ModuleFactory<V> moduleFactory) {
        if (allModules == null) {
            allModules = new ConcurrentHashMap<>();
        }
        ViewModule moduleZero;
        if (allModules.containsKey(module) && allModules.get(module) != null) {
            moduleZero = allModules.get(module);
        } else {
            moduleZero = moduleFactory.create(module, contractView);
        }
        return moduleZero;
    }

    /**
     * 初始化加载的模块
     */
    private void initModules(V contractView, ModuleFactory<V> moduleFactory) {
        // Releasing first means a repeated init releases every module from the previous set before
        // building new ones.
        releaseModules();
        allModules = new ConcurrentHashMap<>();
        headPanelModules = new ConcurrentHashMap<>();
        centerPanelModules = new ConcurrentHashMap<>();
        bottomPanelModules = new ConcurrentHashMap<>();
        screenPanelModules = new ConcurrentHashMap<>();

        // Constants whose load mode is ModuleLayer.INVALID are skipped, and a null from the
        // factory leaves that constant out of every map. For example, a constant used by both the
        // head and the bottom panel lands in allModules, headPanelModules and bottomPanelModules
        // as one instance.
        for (NavModule module : NavModule.values()) {
            if (module.getLoadMode() != ModuleLayer.INVALID) {
                ViewModule moduleZero = getOrCreateModule(module, contractView, moduleFactory);
                if (moduleZero != null) {
                    allModules.put(module, moduleZero);
                    if (module.isUsedByPanel(Panel.HEAD_PANEL)) {
                        headPanelModules.put(module, moduleZero);
                    }
                    if (module.isUsedByPanel(Panel.CENTER_PANEL)) {
                        centerPanelModules.put(module, moduleZero);
                    }
                    if (module.isUsedByPanel(Panel.BOTTOM_PANEL)) {
                        bottomPanelModules.put(module, moduleZero);
                    }
                    if (module.isUsedByPanel(Panel.SCREEN_PANEL)) {
                        screenPanelModules.put(module, moduleZero);
                    }
                }
            }
        }
    }

    private void releaseModules() {
        if (allModules != null && !allModules.isEmpty()) {
            // Each module is released once, through allModules. The panel maps hold the same
            // instances and are only cleared.
            for (ViewModule module : allModules.values()) {
                if (module != null) {
                    SwitchableLog.log(LOG_TAG, "");
                    module.release();
                }
            }
            // Clearing before nulling empties the map that earlier callers of getAllModules still
            // hold.
            allModules.clear();
            allModules = null;
        }
        if (headPanelModules != null) {
            headPanelModules.clear();
            headPanelModules = null;
        }
        if (centerPanelModules != null) {
            centerPanelModules.clear();
            centerPanelModules = null;
        }
        if (bottomPanelModules != null) {
            bottomPanelModules.clear();
            bottomPanelModules = null;
        }
        if (screenPanelModules != null) {
            screenPanelModules.clear();
            screenPanelModules = null;
        }
    }

    public void destroy() {
        // A second call finds every map null and does nothing.
        releaseModules();
    }

    public ConcurrentHashMap<NavModule, ViewModule> getBottomPanelModules() {
        return bottomPanelModules;
    }

    public ConcurrentHashMap<NavModule, ViewModule> getCenterPanelModules() {
        return centerPanelModules;
    }

    public ViewModule getModule(NavModule module) {
        // Returns null before init, after destroy, or when the constant has no module.
        if(allModules != null && allModules.containsKey(module)) {
            return allModules.get(module);
        }

        return null;
    }

    /**
     * Returns the module's RouteResultData rather than a view, or null when the module is absent.
     */
    public RouteResultData getModuleView(NavModule module) {
        if (allModules != null && !allModules.isEmpty()) {
            ViewModule viewModule = allModules.get(module);
            if (viewModule != null) {
                return viewModule.getResultData();
            }
        }
        return null;
    }

    public ConcurrentHashMap<NavModule, ViewModule> getScreenPanelModules() {
        return screenPanelModules;
    }

    public ConcurrentHashMap<NavModule, ViewModule> getHeadPanelModules() {
        return headPanelModules;
    }

    public ConcurrentHashMap<NavModule, ViewModule> getAllModules() {
        return allModules;
    }

    @Override
    public void onStateChanged(RoutePreferType preferType, RouteResultState resultState){
        // Does nothing while headPanelModules is null, and only head panel modules receive the new
        // state.
        if (headPanelModules == null) {
            return ;
        }
        for (ViewModule viewModule : headPanelModules.values()) {
            if (viewModule == null) {
                return ;
            }

            viewModule.onStateChanged(preferType, resultState);
        }
    }

    public void init(V mContractView, ModuleFactory<V> factory) {
        // Replaces any module set built by an earlier call.
        initModules(mContractView, factory);
    }

    public void preloadModules() {
        // Has an effect only between init and destroy. It calls initPreload on every module in
        // allModules.
        if (allModules != null && !allModules.isEmpty()) {
            for (ViewModule module : allModules.values()) {
                if (module != null) {
                    module.initPreload();
                }
            }
        }
    }

    public <T extends BaseModuleParams> void updateData(T params) {

    }

    public void onEnter() {

    }
}
