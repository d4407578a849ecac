/*
 * Empties both shared bitmap caches of ImageCacheProvider; later lookups miss until they are
 * filled again.
 */
package com.baidu.mapframework.util.cache;

/**
 * Frees the memory caches, e.g. when memory runs low.
 */
public class CacheManager {
    public static void clearMemoryCache() {
        ImageCacheProvider.getBitmapCache().clear();
        ImageCacheProvider.getUrlBitmapCache().clear();
    }
}
