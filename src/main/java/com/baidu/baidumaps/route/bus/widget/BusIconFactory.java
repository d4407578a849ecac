/*
 * Static helpers that make icon bitmaps in three ways: decoding a drawable resource through the
 * cached application context, recolouring an existing bitmap, or rendering a view. Each call
 * allocates a new bitmap, and nothing is cached or shared between calls.
 */
package com.baidu.baidumaps.route.bus.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import com.baidu.platform.comapi.AppContextProvider;

/**
 * Makes the bitmaps of bus route icons: decoded from resources, tinted, or drawn from a view.
 */
public class BusIconFactory {

    public static Bitmap getDrawableBitmap(int resId) {
        return BitmapFactory.decodeResource(AppContextProvider.getCachedContext().getResources(), resId);
    }

    /**
     * Returns a copy of src painted in color, keeping src's alpha.
     */
    public static Bitmap tintBitmap(int color, Bitmap src) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        // The output starts as a transparent ARGB_8888 bitmap of src's size, so the filtered draw
        // is its only content and src itself is left unchanged.
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }

    /**
     * Measures and lays out the view at its wrap-content size and draws it into a bitmap.
     */
    public static Bitmap viewToBitmap(View view) {
        // UNSPECIFIED with size 0 lets the view pick its own size on both axes. A view that
        // measures to zero width or height makes createBitmap throw.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
