/*
 * Singleton that loads icons into ImageViews by icon id, with an optional color-filter tint. The
 * public load methods turn their arguments into a string id and a long color and pass them to
 * loadImageInternal. That method fetches a name and a resource id from
 * IntelliDriveResourceManager, then on the main thread applies the tint and calls showImage.
 * showImage uses the resource id when the name is empty, a local bitmap when local is requested,
 * and otherwise a network load through NavImageLoader. Long.MAX_VALUE marks "no tint".
 */
package com.baidu.navisdk.module.routeresultbase.view.template.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.baidu.navisdk.util.common.CheckUtil;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.navimageloader.NavImageLoader;
import com.baidu.navisdk.util.navimageloader.ImageLoadOptions;
import com.baidu.navisdk.util.worker.lite.LiteExecutor;
import com.baidu.navisdk.util.worker.lite.LiteTask;

/**
 * ImageLoader 加载时增加颜色过滤
 */
public class IntelliDriveImageLoader {

    private static final String TAG = "IDImageLoader";
    /**
     * Taken once in the constructor, and its getIcon and getIconRes decide what is shown.
     */
    private final IntelliDriveResourceManager resource;

    /**
     * Lets init and release forward to resource only when the state actually changes.
     */
    private boolean initialized;

    /**
     * The instance is created on the first getInstance call, and class initialization makes that
     * happen once. The constructor calls init, so the resource starts along with the singleton.
     */
    private static class InstanceHolder {
        private static final IntelliDriveImageLoader INSTANCE = new IntelliDriveImageLoader();
    }

    public static IntelliDriveImageLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private IntelliDriveImageLoader() {
        resource = IntelliDriveResourceManager.getInstance();
        initialized = false;
        init();
    }

    private void loadImageInternal(Context context, ImageView view, String iconId, long color, boolean local) {
        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            NavLogger.ROUTE_RESULT.debug(TAG, "loadImage --> view = " + view + ", iconId = " + iconId + ", color = " + color);
        }
        CheckUtil.assertNotNull(context, "IDImageLoader::loadImage context can not be null!");
        CheckUtil.assertNotNull(view, TAG + "::loadImage view can not be null!");
        // Even past the asserts, a null context or view ends the load here.
        if (context == null || view == null) return;
        // Both lookups run on the calling thread before any switch to the main thread.
        final String name = resource.getIcon(iconId);
        final int resId = resource.getIconRes(iconId);
        // The ImageView is touched only on the main thread, and from other threads the same steps
        // are posted there.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // A parsed color never equals the marker. For example "#FF0000" parses to int -65536,
            // widens to long -65536, and the cast back gives the same ARGB int.
            if (color != Long.MAX_VALUE) {
                view.setColorFilter((int) color);
            }
            showImage(name, resId, view, local);
        } else {
            LiteExecutor.runOnMainThread(new LiteTask(TAG + "::loadImage") {
                @Override
                public void run() {
                    if (color != Long.MAX_VALUE) {
                        view.setColorFilter((int) color);
                    }
                    showImage(name, resId, view, local);
                }
            });
        }
    }

    private void showImage(String name, int id, ImageView view, boolean local) {
        // With no name, a positive resource id is shown. Otherwise the view keeps its current
        // image.
        if (TextUtils.isEmpty(name)) {
            if (id > 0) {
                view.setImageResource(id);
            }
            return;
        }

        if (local) {
            // The local path is synchronous. A missing bitmap is only logged, and the view keeps
            // its current image.
            Bitmap bitmap = NavImageLoader.getInstance().getLocalBitmap(name);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                    NavLogger.ROUTE_RESULT.debug(TAG, "have not local image");
                }
            }
        } else {
            // The resource id serves as both the placeholder while loading and the image shown on
            // failure.
            final ImageLoadOptions options = new ImageLoadOptions.Builder().placeholder(id).error(id).build();
            NavImageLoader.getInstance().displayImage(name, view, options);
        }
    }

    public void loadIconById(Context context, ImageView view, @DrawableRes int iconId) {
        // The drawable id is used as a string key, so 12 becomes "12" for the resource lookups.
        loadIconByName(context, view, String.valueOf(iconId));
    }

    /**
     * 加载Drawable资源文件，并进行着色处理
     *
     * @param context 不能为null
     * @param view    ImageView，不能为null
     * @param iconId  icon的id
     * @param color   着色（色值由Color.parseColor生成）
     */
    public void loadIconByIdWithColor(Context context, ImageView view, @DrawableRes int iconId, long color) {
        loadImageInternal(context, view, String.valueOf(iconId), color, false);
    }

    public void loadIconByIdWithColorString(Context context, ImageView view, @DrawableRes int iconId, String colorString) {
        loadIconByNameWithColorString(context, view, String.valueOf(iconId), colorString);
    }

    /**
     * 加载Drawable资源文件
     *
     * @param context 不能为null
     * @param view    ImageView，不能为null
     * @param iconId  icon的key
     */
    public void loadIconByName(Context context, ImageView view, String iconId) {
        loadImageInternal(context, view, iconId, Long.MAX_VALUE, false);
    }

    /**
     * 加载Drawable资源文件，并进行着色处理
     *
     * @param context     不能为null
     * @param view        ImageView，不能为null
     * @param iconId      icon的key
     * @param colorString 着色（色值由Color.parseColor生成）
     */
    public void loadIconByNameWithColorString(Context context, ImageView view, String iconId, String colorString) {
        long color;
        try {
            // Any parse failure, such as an unknown color name, falls back to no tint instead of
            // stopping the load.
            color = (long) Color.parseColor(colorString);
        } catch (Exception e) {
            if (NavLogger.ROUTE_RESULT.isWarnEnabled()) {
                NavLogger.ROUTE_RESULT.warn(TAG + "::loadImageView can not parse color(" + colorString + ") string to int", e);
            }
            color = Long.MAX_VALUE;
        }
        loadImageInternal(context, view, iconId, color, false);
    }

    public void init() {
        if (!initialized) {
            initialized = true;
            resource.init();
        }
    }

    public void release() {
        if (initialized) {
            initialized = false;
            resource.release();
        }
    }

    public void cancelLoad(String iconId) {
        // Cancels by the same name that displayImage was given, and ids without a name do nothing.
        final String name = resource.getIcon(iconId);
        if (TextUtils.isEmpty(name)) return;
        NavImageLoader.getInstance().cancel(name);
    }

    public void loadLocalIcon(Context context, ImageView view, String iconId) {
        // Sets local to true with no tint, so the name is read as a local bitmap instead of being
        // loaded from the network.
        loadImageInternal(context, view, iconId, Long.MAX_VALUE, true);
    }

}
