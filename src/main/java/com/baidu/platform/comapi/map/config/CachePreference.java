package com.baidu.platform.comapi.map.config;

/**
 * 可持久保存的键值配置
 */
public interface CachePreference {
    boolean getBoolean(String key, boolean def);

    boolean putBoolean(String key, boolean value);
}
