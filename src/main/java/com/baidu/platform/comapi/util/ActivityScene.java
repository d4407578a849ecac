/*
 * Single-value enum with a static slot for the current scene, made volatile so that writes from
 * any thread are visible.
 */
package com.baidu.platform.comapi.util;

/**
 * 当前前台的 Activity 场景
 */
public enum ActivityScene {
    MAIN;

    private static volatile ActivityScene sCurrent;

    public static void setCurrent(ActivityScene scene) {
        sCurrent = scene;
    }
}
