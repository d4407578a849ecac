/*
 * Base ViewModule that keeps the page view and the NavModule it was created for, using that
 * module's name as its log tag. The init hooks only write a log line. putData stores parameters
 * per SubModule in a lazily created EnumMap, and getPanelData reads them back. release drops the
 * view and hands the instance to LeakCanaryUtil.watch. The remaining interface methods are empty
 * or return false or null for subclasses to override.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module;

import android.content.Intent;

import com.baidu.navisdk.module.routeresultbase.view.RouteResultPage;
import com.baidu.navisdk.util.common.LeakCanaryUtil;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.EnumMap;

import base.RouteResultData;
import viewmodule.ViewModule;
import app.layout.NavModule;
import app.layout.SubModule;
import moduleparams.BaseModuleParams;

public abstract class BaseModule<V extends RouteResultPage> implements ViewModule {

    protected V view;
    protected NavModule panelType;
    protected final String tag;
    /**
     * Stays null until the first putData call, and holds at most one entry per SubModule.
     */
    protected EnumMap<SubModule, BaseModuleParams> dataMap;

    public BaseModule(V view, NavModule panelType) {
        this.view = view;
        this.panelType = panelType;
        // A null panelType throws NullPointerException here.
        tag = panelType.name();
    }

    @Override
    public void initLoading(SubModule sub) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, "start init loading view!!!");
        }
    }

    @Override
    public void initPreload() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, "start init preload view!!!");
        }
    }

    protected final BaseModuleParams getPanelData(SubModule sub) {
        // Returns null both before any putData call and when no entry exists for sub. EnumMap.get
        // also returns null for a null key.
        return dataMap == null ? null : dataMap.get(sub);
    }


    @Override
    public <T extends BaseModuleParams> void putData(SubModule sub, T data) {
        // The map is created on first use, so modules that never receive data allocate none.
        if (dataMap == null) {
            dataMap = new EnumMap<>(SubModule.class);
        }
        // A second put for the same sub replaces the earlier data. A null sub makes EnumMap throw
        // NullPointerException.
        dataMap.put(sub, data);
    }

    @Override
    public void initDelay(SubModule sub) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, "start init delay view!!!");
        }
    }

    @Override
    public void release() {
        // The view reference is cleared before the watch call, so the page is no longer reachable
        // through this module. Any later use of view in a subclass sees null.
        view = null;
        LeakCanaryUtil.watch(this);
    }

    @Override
    public void initNormal(SubModule sub) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, "start init normal view!!!");
        }
    }

    @Override
    public void dispatchEvent(SubModule module, Object data) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public RouteResultData getResultData() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void restoreCachedView() {
    }

    public void restoreTabView() {
    }

    public void bindBottomBarFromHost() {
    }
}
