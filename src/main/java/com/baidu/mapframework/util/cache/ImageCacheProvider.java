/*
 * Two process-wide bitmap caches, created when the class loads and shared by every caller.
 */
package com.baidu.mapframework.util.cache;

import android.graphics.Bitmap;

/**
 * The shared bitmap caches: by image key and by image URL.
 */
public class ImageCacheProvider {
    /**
     * Holds 64 bitmaps each, whatever their byte size.
     */
    private static final Cache<String, Bitmap> bitmapCache = new Cache<>(64);
    private static final Cache<String, Bitmap> urlBitmapCache = new Cache<>(64);

    public static Cache<String, Bitmap> getBitmapCache() {
        return bitmapCache;
    }

    public static Cache<String, Bitmap> getUrlBitmapCache() {
        return urlBitmapCache;
    }
}
