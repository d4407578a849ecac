/*
 * A Glide transformation that draws the source through a clamped BitmapShader into a bitmap of the
 * same size, shaped as a rounded rectangle. Pixels outside the rounded corners stay transparent
 * because the output uses ARGB_8888. getId adds the pixel radius to the cache key, so images
 * rounded with different radii are cached separately.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the corners of an image; the radius is in dp.
 */
public class RoundCornerTransformation extends BitmapTransformation {

    private final float radius;

    public RoundCornerTransformation(Context context, int radius) {
        super(context);
        // Converts dp to pixels once at construction; for example, 8dp at density 2.0 gives a 16px
        // radius, and getId reports 16.0.
        this.radius = radius * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // Reuses a pooled bitmap of the source's size when one is free, and otherwise allocates a
        // new one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Only the area inside the rounded rectangle is painted, and the shader maps source pixels
        // one to one, since both bitmaps share their size.
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName() + radius;
    }
}
