package com.baidu.navisdk.util.drawable;

import android.os.Handler;
import android.widget.ImageView;

/**
 * 图片加载，可指定是否跳过内存缓存、是否缓存到磁盘
 */
public class DrawableLoader {

    public static void load(String url, int defaultResId, ImageView imageView, Handler handler,
            boolean skipMemoryCache, boolean cacheOnDisk) {
        UrlDrawableLoader.load(url, defaultResId, imageView, handler, skipMemoryCache, cacheOnDisk);
    }
}
