/*
 * Static helpers that send image requests through Glide and bind the result to an ImageView. Each
 * overload picks a source type (URL string, File, URI, Drawable, Bitmap, resource id or byte
 * array), a placeholder and error drawable, a disk cache strategy and, for some, a circle,
 * round-corner or center-crop transform. The listener overloads pass Glide's start, failure and
 * ready callbacks on to a GlideDownloadListener through BitmapImageViewTarget subclasses. The
 * class keeps no state of its own: the helpers at the end pause, resume or clear Glide's requests
 * and memory cache, and LoadPriority maps onto Glide's Priority.
 */
package com.baidu.mapframework.widget;

import com.baidu.BaiduMap.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.platform.comapi.AppContextProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.net.URI;

public class GlideImgManager {

    /**
     * Loads a URL or path string with no placeholder or error drawable. RESULT disk caching stores
     * only the decoded, transformed output, and crossFade fades the image in.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().into(imageView);
    }

    /**
     * base_loading is both the placeholder and the error drawable, so a failed load looks the same
     * as one still in progress. The same pair is used by most overloads below.
     */
    public static void loadImage(Context context, File dirFile, ImageView imageView) {
        Glide.with(context).load(dirFile).placeholder(R.drawable.base_loading)
                .error(R.drawable.base_loading)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }

    /**
     * Disk caching is off (NONE) for an in-memory Drawable source, while the File, URI and Bitmap
     * overloads use RESULT.
     */
    public static void loadImage(Context context, Drawable drawable, ImageView imageView) {
        Glide.with(context).load(drawable)
                .placeholder(R.drawable.base_loading)
                .error(R.drawable.base_loading)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    public static void loadImage(Context context, Bitmap bitmap, ImageView imageView) {
        Glide.with(context).load(bitmap)
                .placeholder(R.drawable.base_loading)
                .error(R.drawable.base_loading)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }

    public static void loadImage(Context context, URI dirFile, ImageView imageView) {
        Glide.with(context).load(dirFile).placeholder(R.drawable.base_loading)
                .error(R.drawable.base_loading)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }

    /**
     * A resource id source skips the disk cache (NONE), like the other resource-id overloads.
     */
    public static void loadImage(Context context, int resouceId, ImageView imageView) {
        Glide.with(context).load(resouceId).placeholder(R.drawable.base_loading)
                .error(R.drawable.base_loading)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * resId is passed as the placeholder, not as the model, and no error drawable or disk caching
     * is set.
     */
    public static void loadImageResouceId(Context context, int resId, ImageView imageView) {
        Glide.with(context).load("")
                .placeholder(resId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    public static void loadImage(Context context, String url,
                                 ImageView imageView, boolean sCache, boolean inMemory) {
        // sCache picks RESULT (cache the final output on disk) or NONE. inMemory is inverted for
        // skipMemoryCache, so inMemory=false makes the request neither read from nor write to the
        // memory cache.
        DiskCacheStrategy strategy = sCache ? DiskCacheStrategy.RESULT : DiskCacheStrategy.NONE;
        Glide.with(context).load(url).placeholder(R.drawable.base_loading)
                .error(R.drawable.base_loading)
                .diskCacheStrategy(strategy)
                .skipMemoryCache(!inMemory)
                .crossFade().into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, boolean sCache, boolean inMemory,
                                 GlideDownloadListener glideListener, int loadingRes, int errorRes) {
        // Delegates with LoadPriority.NORMAL. The caller's loadingRes and errorRes take the place
        // of base_loading.
        loadImage(context, url, imageView, sCache, inMemory, glideListener, loadingRes, errorRes, LoadPriority.NORMAL);
    }

    public static void loadImage(Context context, String url, ImageView imageView, boolean sCache, boolean inMemory,
                                 final GlideDownloadListener glideListener, int loadingRes, int errorRes, LoadPriority lPriority) {
        DiskCacheStrategy strategy = sCache ? DiskCacheStrategy.RESULT : DiskCacheStrategy.NONE;
        Priority priority;
        // Maps each enum value onto the Glide Priority of the same name, with NORMAL reaching the
        // default branch. lPriority must be non-null, because switching on a null enum throws
        // NullPointerException before any request is built.
        switch (lPriority) {
            case LOW:
                priority = Priority.LOW;
                break;
            case HIGH:
                priority = Priority.HIGH;
                break;
            case IMMEDIATE:
                priority = Priority.IMMEDIATE;
                break;
            default:
                priority = Priority.NORMAL;
                break;
        }
        // asBitmap decodes a single static Bitmap, so an animated GIF yields one frame and the
        // BitmapImageViewTarget below gets a Bitmap. dontAnimate and dontTransform turn off the
        // fade and any default fitting transformation. glideListener must be non-null, because
        // every callback below calls it without a check.
        Glide.with(context).load(url).asBitmap().dontAnimate().dontTransform()
                .placeholder(loadingRes).dontAnimate()
                .dontTransform()
                .error(errorRes)
                .diskCacheStrategy(strategy)
                .skipMemoryCache(!inMemory)
                .dontAnimate()
                .dontTransform()
                .priority(priority)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onLoadFailed(
                            Exception e, Drawable errorDrawable) {
                        // super runs first, so the error drawable is already on the view when
                        // onFail is reported.
                        super.onLoadFailed(e, errorDrawable);
                        glideListener.onFail();
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        // The placeholder is set on the view before onStart is reported.
                        super.onLoadStarted(placeholder);
                        glideListener.onStart();
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // super puts the bitmap into the view. The listener then gets that bitmap
                        // together with the url it came from. Finally the view's background
                        // resource is cleared, so no background drawable remains behind the image.
                        super.onResourceReady(resource, glideAnimation);
                        glideListener.onSuc(resource, url);
                        imageView.setBackgroundResource(0);
                    }
                });

    }

    public static void loadCircleImage(Context context, String url, ImageView imageView, boolean isCache, boolean inMemory,
                                       final GlideDownloadListener glideListener, int loadingRes, int errorRes) {
        // Works like the listener overload above, but with crossFade instead of dontAnimate, no
        // priority, and CircleTransformation applied to the decoded bitmap before it is cached as
        // RESULT and shown.
        DiskCacheStrategy strategy = isCache ? DiskCacheStrategy.RESULT : DiskCacheStrategy.NONE;
        Glide.with(context).load(url).asBitmap().placeholder(loadingRes).error(errorRes)
                .diskCacheStrategy(strategy).skipMemoryCache(!inMemory)
                .transform(new CircleTransformation(context)).crossFade()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onLoadFailed(
                            Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        glideListener.onFail();
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        glideListener.onStart();
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        // As in the priority overload, success notifies the listener and then
                        // clears the view's background resource.
                        glideListener.onSuc(resource, url);
                        imageView.setBackgroundResource(0);
                    }
                });
    }

    /**
     * Note the argument order: errorRes comes before loadingRes. No diskCacheStrategy is set, so
     * Glide's default strategy applies.
     */
    public static void loadImage(Context context, String url, int errorRes, int loadingRes, ImageView imageView) {
        Glide.with(context).load(url)
                .dontAnimate().dontTransform()
                .placeholder(loadingRes)
                .error(errorRes)
                .into(imageView);
    }

    /**
     * Sets only an error drawable; no placeholder or cache strategy is set.
     */
    public static void loadImage(Context context, String url, int errorRes, ImageView imageView) {
        Glide.with(context).load(url)
                .error(errorRes)
                .into(imageView);
    }

    /**
     * There is no asBitmap or asGif call, so Glide decides from the data: an animated GIF plays,
     * and other formats show as a still image.
     */
    public static void loadBitmapAndGif(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
    }

    public static void loadBitmapAndGif(Context context, File dirFile, ImageView imageView) {
        Glide.with(context).load(dirFile).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
    }

    /**
     * The listener sees each success and failure before the target does. If it returns true, Glide
     * does not update the view.
     */
    public static void loadBitmapAndGif(Context context, String url, ImageView imageView, RequestListener<String, GlideDrawable> requestListener) {
        Glide.with(context).load(url).listener(requestListener).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
    }

    public static void loadGif(Context context, String url, RequestListener<String, GlideDrawable> requestListener, ImageView imageView) {
        // Delegates with a loop count of 1.
        loadGif(context, url, imageView, requestListener, 1);
    }

    @SuppressWarnings("unchecked")
    public static void loadGif(Context context, String url, ImageView imageView, RequestListener<String, GlideDrawable> requestListener, int mLoopCount) {

        // Clamps the loop count to at least 1, so 0 or -3 both become 1.
        if (mLoopCount <= 0) {
            mLoopCount = 1;
        }
        // A null listener is replaced with a no-op. Its false returns leave Glide's default
        // handling in place, so the drawable or error still reaches the view.
        if (requestListener == null) {
            requestListener = new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            };
        }
        // GlideDrawableImageViewTarget gets the clamped loop count and applies it to the animated
        // drawable once that is ready.
        Glide.with(context).load(url).
                listener(requestListener).diskCacheStrategy(DiskCacheStrategy.RESULT).into(new GlideDrawableImageViewTarget(imageView, mLoopCount));
    }

    /**
     * asGif makes the request fail when the data is not a GIF, and then error is shown. place is
     * the placeholder.
     */
    public static void loadGifImage(Context context, String url, int place, int error, ImageView imageView) {
        Glide.with(context).load(url)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(place)
                .error(error)
                .into(imageView);
    }


    /**
     * CircleTransformation runs before the RESULT cache, so the disk cache holds the circular
     * output.
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(R.drawable.base_loading)
                .error(R.drawable.base_loading)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new CircleTransformation(context))
                .into(imageView);

    }

    public static void loadCircleImage(Context context, File dirFile, ImageView imageView) {
        Glide.with(context).load(dirFile)
                .placeholder(R.drawable.base_loading)
                .error(R.drawable.base_loading)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new CircleTransformation(context))
                .into(imageView);

    }

    /**
     * ALL caches both the original download and the circle-cropped result on disk. No placeholder
     * or error drawable is set.
     */
    public static void loadCircleImages(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CircleTransformation(context))
                .into(imageView);
    }

    /**
     * A byte array source, handled the same way as the url overload just above.
     */
    public static void loadCircleImages(Context context, byte[] bytes, ImageView imageView) {
        Glide.with(context).load(bytes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CircleTransformation(context))
                .into(imageView);
    }

    /**
     * Circle variant with cache switches: sCache picks RESULT or NONE, and memory=false skips the
     * memory cache.
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView, boolean sCache, boolean memory) {
        DiskCacheStrategy strategy = sCache ? DiskCacheStrategy.RESULT : DiskCacheStrategy.NONE;
        Glide.with(context).load(url)
                .placeholder(R.drawable.base_loading)
                .error(R.drawable.base_loading)
                .diskCacheStrategy(strategy)
                .skipMemoryCache(!memory)
                .transform(new CircleTransformation(context))
                .into(imageView);

    }

    public static void loadCircleImage(Context context, URI dirFile, ImageView imageView) {
        Glide.with(context).load(dirFile)
                .placeholder(R.drawable.base_loading)
                .error(R.drawable.base_loading)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).transform(new CircleTransformation(context))
                .into(imageView);

    }

    /**
     * A Drawable source uses NONE, matching the non-circular Drawable overload.
     */
    public static void loadCircleImage(Context context, Drawable drawable, ImageView imageView) {
        Glide.with(context).load(drawable)
                .placeholder(R.drawable.base_loading)
                .error(R.drawable.base_loading)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new CircleTransformation(context))
                .into(imageView);

    }

    public static void loadCircleImage(Context context, Bitmap bitmap, ImageView imageView) {
        Glide.with(context).load(bitmap)
                .placeholder(R.drawable.base_loading)
                .error(R.drawable.base_loading)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new CircleTransformation(context))
                .into(imageView);
    }

    /**
     * Circle variant of loadImageResouceId: resId is only the placeholder, and
     * CircleTransformation is set on the request.
     */
    public static void loadCircleImageResouceId(Context context, int resId, ImageView imageView) {
        Glide.with(context).load("")
                .placeholder(resId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new CircleTransformation(context))
                .into(imageView);
    }

    public static void loadCircleImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId)
                .placeholder(R.drawable.base_loading)
                .error(R.drawable.base_loading)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new CircleTransformation(context))
                .into(imageView);

    }

    /**
     * The second placeholder and error calls replace the base_loading ones, so place and error are
     * what show. CenterCrop runs first and RoundCornerTransformation second, so the corners are
     * rounded on the cropped bitmap.
     */
    public static void loadRoundCornerImage(Context context, String url, int place, int error, int radius, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(R.drawable.base_loading)
                .error(R.drawable.base_loading)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(place)
                .error(error)
                .transform(new CenterCrop(context), new RoundCornerTransformation(context, radius))
                .into(imageView);
    }

    /**
     * dontAnimate shows the result without a fade. With no CenterCrop, the corners are rounded on
     * the image as decoded.
     */
    public static void loadRoundCornerImage(Context context, String url, int radius, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(R.drawable.base_loading)
                .error(R.drawable.base_loading)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new RoundCornerTransformation(context, radius))
                .dontAnimate()
                .into(imageView);
    }


    public static void loadRoundCornerImage(Context context, File dirFile, int radius, ImageView imageView) {
        Glide.with(context).load(dirFile)
                .placeholder(R.drawable.base_loading)
                .error(R.drawable.base_loading)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new RoundCornerTransformation(context, radius))
                .into(imageView);

    }

    /**
     * A resource id source with NONE caching, matching the other resource-id overloads.
     */
    public static void loadRoundCornerImage(Context context, int resId, int radius, ImageView imageView) {
        Glide.with(context).load(resId)
                .placeholder(R.drawable.base_loading)
                .error(R.drawable.base_loading)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RoundCornerTransformation(context, radius))
                .into(imageView);

    }

    public static void loadRoundCornerImage(Context context, Bitmap bitmap, int radius, ImageView imageView) {
        Glide.with(context).load(bitmap)
                .placeholder(R.drawable.base_loading)
                .error(R.drawable.base_loading)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new RoundCornerTransformation(context, radius))
                .into(imageView);

    }
    /**
     * A Drawable source skips the disk cache, as in the other Drawable overloads.
     */
    public static void loadRoundCornerImage(Context context, Drawable drawable, int radius, ImageView imageView) {
        Glide.with(context).load(drawable)
                .placeholder(R.drawable.base_loading)
                .error(R.drawable.base_loading)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RoundCornerTransformation(context, radius))
                .into(imageView);

    }

    public static void loadRoundCornerImage(Context context, URI dirFile, int radius, ImageView imageView) {
        Glide.with(context).load(dirFile)
                .placeholder(R.drawable.base_loading)
                .error(R.drawable.base_loading)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new RoundCornerTransformation(context, radius))
                .into(imageView);

    }

    public static void loadGif(Context context, int resId, RequestListener<Integer, GlideDrawable> requestListener, ImageView imageView) {
        // Resource-id delegate that plays the GIF with a loop count of 1.
        loadGif(context, resId, imageView, requestListener, 1);
    }

    @SuppressWarnings("unchecked")
    public static void loadGif(Context context, int resId, ImageView imageView, RequestListener<Integer, GlideDrawable> requestListener, int mLoopCount) {

        // A null listener is replaced with a no-op that returns false, so Glide still sets the
        // result or the error on the view.
        if (requestListener == null) {
            requestListener = new RequestListener<Integer, GlideDrawable>() {

                @Override
                public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            };

        }

        // Same clamp as the url overload: a count of 0 or less becomes 1.
        if (mLoopCount <= 0) {
            mLoopCount = 1;
        }
        Glide.with(context).load(resId).listener(requestListener).diskCacheStrategy(DiskCacheStrategy.RESULT).into(new GlideDrawableImageViewTarget(imageView, mLoopCount));
    }

    /**
     * The later placeholder and error calls replace base_loading, so place and error are what the
     * view shows.
     */
    public static void loadCircleImage(Context context, String url, int place, int error, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(R.drawable.base_loading)
                .error(R.drawable.base_loading)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(place) //占位资源
                .error(error)//加载失败的资源
                .transform(new CircleTransformation(context)).into(imageView);
    }


    public static void initGLide() {
        // Calling Glide.get builds Glide's singleton now, rather than on the first image request.
        Glide.get(AppContextProvider.getContext().getApplicationContext());
    }

    public static void cancelAllTasks(Context context) {
        // Pauses the requests of the RequestManager bound to this context. They stay paused until
        // resumeAllTasks is called with the same context.
        Glide.with(context).pauseRequests();
    }

    public static void resumeAllTasks(Context context) {
        Glide.with(context).resumeRequests();
    }

    public static void clearMemoryCache(Context context) {
        // Any exception from clearMemory is swallowed, so the caller gets no sign that the memory
        // cache was not cleared.
        try {
            Glide.get(context).clearMemory();
        } catch (Exception e) {

        }
    }

    public static void clean(ImageView imageView) {
        // Glide.clear cancels any pending request for this view and releases the resource Glide
        // set on it.
        Glide.clear(imageView);
    }

    /**
     * Caller-facing priority; the listener loadImage overload maps each value to Glide's Priority
     * of the same name.
     */
    public enum LoadPriority {
        /**
         * low priority.
         */
        LOW,
        /**
         * Normal priority.
         */
        NORMAL,
        /**
         * High priority.
         */
        HIGH,
        /**
         * Immediate loading.
         */
        IMMEDIATE,

    }
}
