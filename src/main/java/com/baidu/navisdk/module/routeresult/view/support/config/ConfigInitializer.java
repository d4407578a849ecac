/*
 * Exposes initConfig, a static entry point that just runs ModuleInitializer.init.
 */
package com.baidu.navisdk.module.routeresult.view.support.config;

import app.layout.ModuleInitializer;

public class ConfigInitializer {
    /**
     * 初始化模块
     */
    public static void initConfig() {
        ModuleInitializer.init();
    }

}
