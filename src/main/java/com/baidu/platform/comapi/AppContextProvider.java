/*
 * Keeps the Application saved by init behind many getters, which all return the same field and
 * give null before init. Engine start runs init first, then initBase to create and start the
 * engine, then initConfig, which reads engineManager and so must follow initBase; prepare runs
 * both in that order. release shuts the engine down and clears it.
 */
package com.baidu.platform.comapi;

import android.app.Application;
import android.content.Context;

/**
 * 保存应用 Context，并负责地图引擎的初始化与释放
 */
public final class AppContextProvider {
    private static Context context;
    private static boolean mainProcess;
    private static EngineManager engineManager;

    private AppContextProvider() {
    }

    /**
     * 后三个开关参数这里不使用
     */
    public static void init(Application application, boolean isMainProcess, boolean flag1, boolean flag2,
            boolean flag3) {
        // The Application itself is kept, so the getters return the application context and
        // isInitialized turns true.
        context = application;
        mainProcess = isMainProcess;
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getCachedContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }

    public static Context c() {
        return context;
    }

    /**
     * 初始化地图引擎
     */
    public static void initBase() {
        engineManager = new EngineManager();
        engineManager.initEngine(context);
    }

    /**
     * 引擎初始化后，主进程建立长连接，并标记引擎已启动
     */
    public static void initConfig() {
        // The long connection is opened only in the main process; other processes just mark the
        // engine started.
        if (mainProcess) {
            engineManager.initLongLinkClient(context);
        }
        engineManager.markStarted();
    }

    /**
     * 精简模式下一次完成引擎初始化
     */
    public static void prepare() {
        initBase();
        initConfig();
    }

    public static void release() {
        // The null check makes a second release, or one before initBase, do nothing; initConfig
        // after release needs initBase again.
        if (engineManager != null) {
            engineManager.shutdown();
            engineManager = null;
        }
    }

    private static app.mapdata.MapResourceList mapResources;

    public static void setMapResources(app.mapdata.MapResourceList resources) {
        mapResources = resources;
    }
}
