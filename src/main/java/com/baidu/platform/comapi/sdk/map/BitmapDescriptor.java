/*
 * Holds its own copy of the bitmap; recycle checks isRecycled first, so repeated calls do nothing.
 */
package com.baidu.platform.comapi.sdk.map;

import android.graphics.Bitmap;

/**
 * 覆盖物使用的图片。构造时复制一份位图，原位图可随后回收
 */
public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap source) {
        // getConfig can return null for some bitmaps, in which case ARGB_8888 is used; the false
        // argument makes the copy immutable.
        bitmap = source.copy(source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888, false);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void recycle() {
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
