/*
 * Starts a fluent image load: with() wraps a context in a new loader each call, and each load()
 * opens a fresh ImageLoadConfig for a url or resource id; nothing loads until into().
 */
package com.baidu.mapframework.imageloader;

import android.content.Context;

import com.baidu.mapframework.imageloader.config.ImageLoadConfig;

/**
 * Entry to the image loader: ImageLoader.with(context).load(model)...into(view).
 */
public class ImageLoader {

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoadConfig load(String url) {
        return new ImageLoadConfig(context, url);
    }

    public ImageLoadConfig load(int resId) {
        return new ImageLoadConfig(context, resId);
    }
}
