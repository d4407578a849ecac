/*
 * Sets UGC event icons on an ImageView, either directly from local drawables chosen by
 * UgcIconResourceMapper or through the shared ImageLoader from a remote URL. The public loaders
 * pass into two internal methods. These build default options whose placeholder is the mapper's
 * local icon, take the URL from an override or the mapper's label, and fall back to
 * setIconFromType when that URL is empty. loadImageForState first swaps the code for its selected
 * variant.
 */
package com.baidu.navisdk.module.ugc.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcIconResourceMapper;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.util.navimageloader.ImageLoadListener;
import com.baidu.navisdk.util.navimageloader.ImageLoadOptions;
import com.baidu.navisdk.util.navimageloader.ImageLoader;

public class UgcImageUtils {
    private UgcImageUtils() {
    }

    /**
     * This and the two methods below return true only when a drawable was found and set; a null
     * view or a missing drawable leaves the view untouched. They differ only in the mapper lookup:
     * traffic icon, default icon or plain icon.
     */
    public static boolean setIconFromSource(int eventCode, ImageView imageView) {
        if (imageView == null) {
            return false;
        }
        Drawable drawable = ResourceUtils.getDrawable(UgcIconResourceMapper.getTrafficIcon(eventCode));
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
            return true;
        }
        return false;
    }

    public static boolean setIconFromEvent(int eventCode, ImageView imageView) {
        if (imageView == null) {
            return false;
        }
        Drawable drawable = ResourceUtils.getDrawable(UgcIconResourceMapper.getDefaultIcon(eventCode));
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
            return true;
        }
        return false;
    }

    public static boolean setIconFromType(int type, ImageView imageView) {
        if (imageView == null) {
            return false;
        }
        Drawable drawable = ResourceUtils.getDrawable(UgcIconResourceMapper.getIcon(type));
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
            return true;
        }
        return false;
    }

    /**
     * The four public loaders differ only in which of options, listener and URL override they
     * pass; the rest stay null so the defaults apply.
     */
    public static void loadImage(int eventCode, ImageView imageView) {
        loadImageInternal(eventCode, imageView, null, null, null);
    }

    public static void loadImageWithOptions(int eventCode, ImageView imageView, ImageLoadOptions options) {
        loadImageInternal(eventCode, imageView, options, null, null);
    }

    public static void loadImageWithCallback(int eventCode, ImageView imageView, ImageLoadListener listener) {
        loadImageInternal(eventCode, imageView, null, listener, null);
    }

    public static void loadImageFromUrl(int eventCode, ImageView imageView, String url) {
        loadImageInternal(eventCode, imageView, null, null, url);
    }

    private static void loadImageInternal(int eventCode, ImageView imageView, ImageLoadOptions options, ImageLoadListener listener, String urlOverride) {
        if (imageView == null) {
            return;
        }
        if (options == null) {
            // Options supplied by the caller are used as given, so they replace this placeholder
            // entirely instead of being merged with it.
            options = new ImageLoadOptions.Builder().defaultImage(UgcIconResourceMapper.getIcon(eventCode)).build();
        }
        // A non-null override is used as is, so the mapper label is looked up only when no
        // override is passed.
        String url = urlOverride != null ? urlOverride : UgcIconResourceMapper.getLabel(eventCode);
        if (TextUtils.isEmpty(url)) {
            // No remote icon: fall back to the local drawable
            setIconFromType(eventCode, imageView);
            if (listener != null) {
                // The listener is still notified on this path, with the empty url and a null third
                // argument, even though ImageLoader is never called.
                listener.onComplete(url, imageView, null, 4);
                return;
            }
            return;
        }
        ImageLoader.getInstance().displayImage(url, imageView, options, listener);
    }

    public static void loadImageForState(boolean selected, int eventCode, ImageView imageView) {
        loadImageForStateInternal(selected, eventCode, imageView, null, null, null);
    }

    private static void loadImageForStateInternal(boolean selected, int eventCode, ImageView imageView, ImageLoadOptions options, ImageLoadListener listener, String urlOverride) {
        if (imageView == null) {
            return;
        }
        // Every later lookup, whether placeholder, label or fallback drawable, uses the mapped
        // code, so the selected and unselected states can show different icons.
        int iconCode = mapIconCode(eventCode, selected);
        if (options == null) {
            options = new ImageLoadOptions.Builder().defaultImage(UgcIconResourceMapper.getIcon(iconCode)).build();
        }
        String url = urlOverride != null ? urlOverride : UgcIconResourceMapper.getLabel(iconCode);
        if (TextUtils.isEmpty(url)) {
            setIconFromType(iconCode, imageView);
            if (listener != null) {
                listener.onComplete(url, imageView, null, 4);
            }
            return;
        }
        ImageLoader.getInstance().displayImage(url, imageView, options, listener);
    }

    // Selected variants of these icons use the code offset by 0xF000.
    private static int mapIconCode(int code, boolean isSelected) {
        if (!isSelected) {
            return code;
        }
        if (code == 4) {
            return 61444;
        }
        if (code == 5) {
            return 61445;
        }
        if (code == 6) {
            return 61446;
        }
        if (code == 7) {
            return 61447;
        }
        if (code == 9) {
            return 61449;
        }
        if (code == 10) {
            return 61450;
        }
        switch (code) {
            case 51:
                return 61491;
            case 53:
                return 61493;
            case 54:
                return 61494;
            case 55:
                return 61495;
            default:
                return code;
        }
    }
}
