package com.baidu.navisdk.util.navimageloader;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 url 加载图片：加载成功的位图留在内存里供本地读取，未完成的加载可按 url 取消
 */
public class NavImageLoader {
    private static final NavImageLoader INSTANCE = new NavImageLoader();

    /**
     * LruCache counts each entry as size 1 by default, so it holds at most 32 bitmaps and evicts
     * the least recently used first.
     */
    private final LruCache<String, Bitmap> bitmaps = new LruCache<>(32);
    private final Map<String, ImageView> loading = new HashMap<>();

    public static NavImageLoader getInstance() {
        return INSTANCE;
    }

    public Bitmap getLocalBitmap(String url) {
        return bitmaps.get(url);
    }

    public void displayImage(String url, ImageView view, ImageLoadOptions options) {
        // A second load of the same url replaces the stored view, so cancel then reaches only the
        // newest view.
        loading.put(url, view);
        ImageLoader.getInstance().displayImage(url, view, options, new ImageLoadListener() {
            @Override
            public void onStart(String imageUri, View view) {
            }

            @Override
            public void onFailed(String imageUri, View view, String failReason) {
                // A failed load caches nothing, so getLocalBitmap returns null for that url.
                loading.remove(imageUri);
            }

            @Override
            public void onComplete(String imageUri, View view, Bitmap loadedImage, int cacheType) {
                loading.remove(imageUri);
                bitmaps.put(imageUri, loadedImage);
            }
        });
    }

    public void cancel(String url) {
        ImageView view = loading.remove(url);
        if (view != null) {
            // Glide.clear drops the view's pending request. A url that has already finished or
            // failed is no longer in the map and is ignored.
            Glide.clear(view);
        }
    }
}
