/*
 * Collects the options of one image load in a fluent builder and, in into(), replays them onto a
 * Glide request for the stored model. Setters only record values; into() picks the drawable or
 * bitmap request, applies caching, placeholder, error image and at most one transformation, then
 * starts the load into the view. Only the bitmap request reports to the SaveBitmapListener.
 */
package com.baidu.mapframework.imageloader.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.mapframework.widget.CircleTransformation;
import com.baidu.mapframework.widget.RoundCornerTransformation;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Options of one image load, run by into().
 */
public class ImageLoadConfig {

    /**
     * Told the start (with the placeholder), then the loaded bitmap and its source, or the failure.
     */
    public interface SaveBitmapListener {
        void onStart(Drawable placeholder);

        void onSuccess(Bitmap bitmap, String url);

        void onFail(Throwable throwable);
    }

    private final Context context;
    /**
     * Either a url String or a boxed resource id, passed to Glide as is.
     */
    private final Object model;
    private boolean asBitmap;
    /**
     * Resource ids; 0 means none is set, and into() then skips that call.
     */
    private int placeholder;
    private int error;
    private boolean circleCrop;
    private int cornerRadius;
    private boolean useMemoryCache = true;
    /**
     * Defaults keep the memory cache on and cache the final transformed result on disk.
     */
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.RESULT;
    private SaveBitmapListener listener;

    public ImageLoadConfig(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public ImageLoadConfig asBitmap() {
        asBitmap = true;
        return this;
    }

    public ImageLoadConfig placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public ImageLoadConfig error(int resId) {
        error = resId;
        return this;
    }

    public ImageLoadConfig circleCrop() {
        circleCrop = true;
        return this;
    }

    public ImageLoadConfig roundedCorners(int radius) {
        cornerRadius = radius;
        return this;
    }

    public ImageLoadConfig useMemoryCache(boolean use) {
        useMemoryCache = use;
        return this;
    }

    public ImageLoadConfig diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    public ImageLoadConfig listener(SaveBitmapListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Circle crop wins over rounded corners: with circleCrop() and roundedCorners(8) both set,
     * only the circle is applied; a radius of 0 or less means no rounding, and null comes back.
     */
    private BitmapTransformation transformation() {
        if (circleCrop) {
            return new CircleTransformation(context);
        }
        if (cornerRadius > 0) {
            return new RoundCornerTransformation(context, cornerRadius);
        }
        return null;
    }

    public void into(ImageView imageView) {
        // Built before the branch so both request types share the same model and context.
        DrawableTypeRequest<Object> request = Glide.with(context).load(model);
        BitmapTransformation transformation = transformation();
        // Drawable path: the SaveBitmapListener is never called here.
        if (!asBitmap) {
            DrawableRequestBuilder<Object> builder = request.skipMemoryCache(!useMemoryCache)
                    .diskCacheStrategy(diskCacheStrategy);
            if (placeholder != 0) {
                builder = builder.placeholder(placeholder);
            }
            if (error != 0) {
                builder = builder.error(error);
            }
            if (transformation != null) {
                builder = builder.transform(transformation);
            }
            builder.into(imageView);
            return;
        }
        // The bitmap path applies the same options in the same order, then wires up the listener.
        BitmapRequestBuilder<Object, Bitmap> builder = request.asBitmap().skipMemoryCache(!useMemoryCache)
                .diskCacheStrategy(diskCacheStrategy);
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder);
        }
        if (error != 0) {
            builder = builder.error(error);
        }
        if (transformation != null) {
            builder = builder.transform(transformation);
        }
        if (listener != null) {
            // onStart runs on the calling thread before the load is started, with the placeholder
            // drawable, or null when none is set.
            listener.onStart(placeholder != 0 ? context.getResources().getDrawable(placeholder) : null);
        }
        builder.listener(new RequestListener<Object, Bitmap>() {
            @Override
            public boolean onException(Exception e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onFail(e);
                }
                // Returning false lets Glide still show the error drawable on the view.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                if (listener != null) {
                    // The model as text: a url unchanged, a resource id as its decimal number.
                    listener.onSuccess(resource, String.valueOf(model));
                }
                // False lets Glide set the bitmap on the view itself.
                return false;
            }
        }).into(imageView);
    }
}
