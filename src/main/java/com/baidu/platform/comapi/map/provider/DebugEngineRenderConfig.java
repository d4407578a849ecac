/*
 * Keeps a debug choice of render view type in the "debug_engine_render_config" preferences store,
 * behind a single enum instance.
 */
package com.baidu.platform.comapi.map.provider;

import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.config.Preferences;

public enum DebugEngineRenderConfig {
    INSTANCE;

    private static final String ENGINE_RENDER_TYPE = "debug_engine_render_type";
    private Preferences mPreferences =
            Preferences.build(AppContextProvider.getContext(), "debug_engine_render_config");

    public DebugViewType getEngineRender() {
        // Falls back to DEFAULT when nothing is stored; a stored string that names no constant
        // makes valueOf throw IllegalArgumentException.
        return DebugViewType.valueOf(mPreferences.getString(ENGINE_RENDER_TYPE,
                DebugViewType.DEFAULT.name()));
    }

    public void setEngineRender(String content) {
        mPreferences.putString(ENGINE_RENDER_TYPE, content);
    }

    public enum DebugViewType{
        DEFAULT,
        AUTO,
        OPENGL
    }

}
