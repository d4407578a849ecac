/*
 * Base type for debug-screen items: each subclass receives the PreferenceScreen at construction,
 * then wires that screen's preferences when bind() is called.
 */
package com.baidu.baidumaps.debug.debuginfo;

import android.preference.PreferenceScreen;

import androidx.annotation.NonNull;

/**
 * 组件挂载与事件监听的抽象类
 */
public abstract class DebugPreferenceItem {

    protected PreferenceScreen preferenceScreen;

    public DebugPreferenceItem(@NonNull PreferenceScreen preferenceScreen) {
        this.preferenceScreen = preferenceScreen;
    }

    public abstract void bind();
}
