/*
 * Reads the current map skin from the map_skin preferences, building the Preferences again on
 * every call instead of keeping one. With nothing stored, the theme id is 0 and the theme name is
 * empty.
 */
package com.baidu.platform.comapi.util.mapskin;

import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.config.Preferences;

/**
 * 当前地图皮肤：主题 id 与名称，存于配置 "map_skin"
 */
public class MapSkinManager {
    private static final MapSkinManager INSTANCE = new MapSkinManager();

    public static MapSkinManager getInstance() {
        return INSTANCE;
    }

    private Preferences prefs() {
        return Preferences.build(AppContextProvider.getContext(), "map_skin");
    }

    public int getThemeId() {
        return prefs().getInt("theme_id", 0);
    }

    public String getTheme() {
        return prefs().getString("theme", "");
    }
}
