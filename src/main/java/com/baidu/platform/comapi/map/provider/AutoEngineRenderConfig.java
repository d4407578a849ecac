/*
 * Keeps one on/off render flag in the "engine_render_config" preferences store, behind a single
 * lazily created instance. The holder class loads on the first getInstance call, which builds the
 * preferences then.
 */
package com.baidu.platform.comapi.map.provider;

import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.config.Preferences;

public class AutoEngineRenderConfig {
    private static final String ENGINE_RENDER_TYPE = "engine_render_type";
    private Preferences mPreferences =
            Preferences.build(AppContextProvider.getContext(), "engine_render_config");

    private static class Holder {
        final static AutoEngineRenderConfig GLOBAL_CONFIG = new AutoEngineRenderConfig();
    }

    public static AutoEngineRenderConfig getInstance() {
        return Holder.GLOBAL_CONFIG;
    }

    public boolean isAutoEngineRender() {
        // Returns false when no value has been stored yet.
        return mPreferences.getBoolean(ENGINE_RENDER_TYPE, false);
    }

    public void setAutoEngineRender(boolean isAuto) {
        mPreferences.putBoolean(ENGINE_RENDER_TYPE, isAuto);
    }

    private AutoEngineRenderConfig() {
        // to single instance
    }

}
