// Stand-in for the cloud SDK's shared image loader: decodes content, file and http(s) images off the main thread, with an in-memory cache.
package com.baidu.cloudsdk.common.imgloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageManager {
    private static ImageManager sInstance;

    private final ExecutorService loader = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LruCache<String, Bitmap> cache = newCache(4 * 1024 * 1024);
    private int maxCacheCount = Integer.MAX_VALUE;
    private int maxSize = 0;

    public static synchronized void init() {
        if (sInstance == null) {
            sInstance = new ImageManager();
        }
    }

    public static synchronized ImageManager getInstance() {
        init();
        return sInstance;
    }

    /** The cache key of an image address. */
    public static String convertUrl(String url) {
        return Uri.parse(url).toString();
    }

    public synchronized void setMemoryCacheSize(int bytes) {
        cache = newCache(bytes);
    }

    public void setMaxCacheCount(int count) {
        maxCacheCount = count;
    }

    /** Largest width or height a loaded image keeps; 0 for no limit. */
    public void setMaxSize(int size) {
        maxSize = size;
    }

    public synchronized void putBitmap(String url, Bitmap bitmap) {
        if (cache.size() < maxCacheCount || cache.get(url) != null) {
            cache.put(url, bitmap);
        }
    }

    public void loadImage(final Context context, final Uri uri, final AsyncImageLoader.Callback callback) {
        final String key = uri == null ? null : convertUrl(uri.toString());
        Bitmap cached;
        synchronized (this) {
            cached = key == null ? null : cache.get(key);
        }
        if (cached != null || key == null) {
            deliver(callback, cached);
            return;
        }
        loader.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    String scheme = uri.getScheme();
                    InputStream in = "http".equals(scheme) || "https".equals(scheme)
                            ? new URL(key).openStream()
                            : context.getContentResolver().openInputStream(uri);
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    bitmap = null;
                }
                if (bitmap != null && maxSize > 0 && Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxSize) {
                    float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                            Math.round(bitmap.getHeight() * scale), true);
                }
                if (bitmap != null) {
                    putBitmap(key, bitmap);
                }
                deliver(callback, bitmap);
            }
        });
    }

    private void deliver(final AsyncImageLoader.Callback callback, final Bitmap bitmap) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(bitmap);
            }
        });
    }

    private static LruCache<String, Bitmap> newCache(int bytes) {
        return new LruCache<String, Bitmap>(bytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }
}
