package com.baidu.navisdk.util.navimageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 网络图片加载（Glide）。卡片通过注册的实例加载，其余直接用 {@link #getInstance()}。
 */
public interface ImageLoader {
    <IMAGE extends ImageView> void loadImage(@NonNull IMAGE image, @Nullable String url);

    <IMAGE extends ImageView> void loadImageWithPlaceholder(@NonNull IMAGE image, @Nullable String url,
            Drawable placeholder);

    <IMAGE extends ImageView> void loadImageWithPlaceholderRes(@NonNull IMAGE image, @Nullable String url,
            int color);

    static ImageLoader getInstance() {
        return GlideLoader.INSTANCE;
    }

    default void load(String url, ImageView view) {
        load(url, view, null, null);
    }

    default void load(String url, ImageView view, ImageLoadOptions options) {
        load(url, view, options, null);
    }

    default void load(final String url, final ImageView view, ImageLoadOptions options,
            final ImageLoadListener listener) {
        // asBitmap makes the result a Bitmap, matching the Bitmap listener and onComplete's
        // loadedImage.
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(view.getContext()).load(url).asBitmap();
        if (options != null) {
            // An id of 0 is skipped, so options built without a setter leave Glide's defaults in
            // place.
            if (options.loadingImageResId != 0) {
                request = request.placeholder(options.loadingImageResId);
            }
            if (options.failImageResId != 0) {
                request = request.error(options.failImageResId);
            }
        }
        if (listener != null) {
            // onStart runs synchronously on the caller's thread, before the request is issued.
            listener.onStart(url, view);
            request = request.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target,
                        boolean isFirstResource) {
                    // failReason is the exception's toString, or the text "null" when Glide passes
                    // no exception.
                    listener.onFailed(url, view, String.valueOf(e));
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                        boolean isFromMemoryCache, boolean isFirstResource) {
                    listener.onComplete(url, view, resource, isFromMemoryCache ? 1 : 0);
                    // Returning false lets Glide still put the bitmap into the view. cacheType
                    // maps memory-cache hits to 1 and everything else to 0.
                    return false;
                }
            });
        }
        // Starting a request into a view replaces any earlier Glide request on that same view.
        request.into(view);
    }

    default void displayImage(String url, ImageView view) {
        load(url, view, null, null);
    }

    default void displayImage(String url, ImageView view, ImageLoadOptions options, ImageLoadListener listener) {
        load(url, view, options, listener);
    }

    /** 默认实例：只用 Glide 直接加载 */
    class GlideLoader implements ImageLoader {
        /**
         * Shared instance returned by ImageLoader.getInstance.
         */
        static final GlideLoader INSTANCE = new GlideLoader();

        @Override
        public <IMAGE extends ImageView> void loadImage(@NonNull IMAGE image, @Nullable String url) {
            // Reorders the arguments into load's url-first order, with no options or listener.
            load(url, image);
        }

        @Override
        public <IMAGE extends ImageView> void loadImageWithPlaceholder(@NonNull IMAGE image, @Nullable String url,
                Drawable placeholder) {
            // Bypasses load, so no bitmap conversion and no listener apply here.
            Glide.with(image.getContext()).load(url).placeholder(placeholder).into(image);
        }

        @Override
        public <IMAGE extends ImageView> void loadImageWithPlaceholderRes(@NonNull IMAGE image, @Nullable String url,
                int color) {
            // The int goes to Glide's placeholder(int), which takes a drawable resource id.
            Glide.with(image.getContext()).load(url).placeholder(color).into(image);
        }
    }
}
