/*
 * Sets up Glide through the GlideModule hook: applyOptions caps the in-memory resource cache at 8
 * * 1024 * 1024 = 8,388,608 bytes, and registerComponents adds nothing.
 */
package com.baidu.mapframework.widget;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

public class MapGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setMemoryCache(new LruResourceCache(8 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
