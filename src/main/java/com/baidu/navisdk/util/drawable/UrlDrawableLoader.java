package com.baidu.navisdk.util.drawable;

import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 网络图片加载：先显示默认图，结果以 what=8192 的消息通知 handler，arg1 非 0 表示失败
 */
public class UrlDrawableLoader {
    public static final int MSG_LOAD_RESULT = 8192;

    public static void load(String url, int defaultResId, ImageView imageView, Handler handler) {
        load(url, defaultResId, imageView, handler, false, true);
    }

    static void load(String url, int defaultResId, ImageView imageView, final Handler handler,
            boolean skipMemoryCache, boolean cacheOnDisk) {
        Glide.with(imageView.getContext()).load(url).placeholder(defaultResId).error(defaultResId)
                .skipMemoryCache(skipMemoryCache)
                .diskCacheStrategy(cacheOnDisk ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                            boolean isFirstResource) {
                        // A null handler is allowed: the load still runs and the result simply
                        // goes unreported.
                        if (handler != null) {
                            handler.obtainMessage(MSG_LOAD_RESULT, 1, 0).sendToTarget();
                        }
                        // Returning false lets Glide go on to show the error image in the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                            Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (handler != null) {
                            handler.obtainMessage(MSG_LOAD_RESULT, 0, 0).sendToTarget();
                        }
                        // Returning false lets Glide set the loaded drawable on the view as usual.
                        return false;
                    }
                }).into(imageView);
    }
}
