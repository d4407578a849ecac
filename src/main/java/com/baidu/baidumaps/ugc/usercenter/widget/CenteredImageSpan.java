/*
 * An ImageSpan that adds a mode for centring the image vertically, selected by alignment value 2.
 * For that value each constructor gives the superclass ALIGN_BOTTOM and keeps 2 in alignType, and
 * draw and getSize then do their own positioning and line-height work. Any other value is passed
 * to ImageSpan unchanged and both methods defer to it.
 */
package com.baidu.baidumaps.ugc.usercenter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public static final int ALIGN_CENTER = 2;
    /**
     * Holds the alignment as the caller asked for it, which can differ from the value handed to
     * the superclass when it is 2.
     */
    protected final int alignType;

    public CenteredImageSpan(Context context, Bitmap b, int verticalAlignment) {
        // The superclass never receives 2; it is swapped for ALIGN_BOTTOM while alignType keeps
        // the request.
        super(context, b, 2 == verticalAlignment ? ALIGN_BOTTOM : verticalAlignment);
        alignType = verticalAlignment;
    }

    public CenteredImageSpan(Context context, Bitmap b) {
        // Constructors without an alignment default to ALIGN_BOTTOM, so they behave like a plain
        // ImageSpan.
        this(context, b, ALIGN_BOTTOM);
    }

    public CenteredImageSpan(Bitmap b, int verticalAlignment) {
        super(b, 2 == verticalAlignment ? ALIGN_BOTTOM : verticalAlignment);
        alignType = verticalAlignment;
    }

    public CenteredImageSpan(Bitmap b) {
        this(b, ALIGN_BOTTOM);
    }

    public CenteredImageSpan(Drawable d, int verticalAlignment) {
        super(d, 2 == verticalAlignment ? ALIGN_BOTTOM : verticalAlignment);
        alignType = verticalAlignment;
    }

    public CenteredImageSpan(Drawable d) {
        this(d, ALIGN_BOTTOM);
    }

    public CenteredImageSpan(Drawable d, String source, int verticalAlignment) {
        super(d, source, 2 == verticalAlignment ? ALIGN_BOTTOM : verticalAlignment);
        alignType = verticalAlignment;
    }

    public CenteredImageSpan(Drawable d, String source) {
        this(d, source, ALIGN_BOTTOM);
    }

    public CenteredImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, 2 == verticalAlignment ? ALIGN_BOTTOM : verticalAlignment);
        alignType = verticalAlignment;
    }

    public CenteredImageSpan(Context context, Uri uri) {
        this(context, uri, ALIGN_BOTTOM);
    }

    public CenteredImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, 2 == verticalAlignment ? ALIGN_BOTTOM : verticalAlignment);
        alignType = verticalAlignment;
    }

    public CenteredImageSpan(Context context, int resourceId) {
        this(context, resourceId, ALIGN_BOTTOM);
    }

    public int getAlignType() {
        return alignType;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (alignType == 2) {
            Drawable b = getDrawable();
            // save and restore keep the translation from leaking into later drawing on the same
            // canvas.
            canvas.save();
            // Centres the drawable in the line box: with top 0, bottom 40 and a drawable 20 high,
            // transY is (40 - 0 - 20) / 2 + 0 = 10. Using bounds.bottom as the height relies on
            // the bounds starting at 0.
            int transY = bottom - top - b.getBounds().bottom;
            transY = transY / 2 + top;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
    }

    /**
     * 保证emoji和其他字符水平处于相同位置
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (alignType == 2) {
            Drawable d = getDrawable();
            Rect bounds = d.getBounds();
            // When the drawable is taller than the font, fm is widened equally above and below: a
            // font top of -30 and bottom of 8 give a height of 38, and a 48-high drawable gives an
            // offset of 5, so ascent and top become -35 and descent and bottom become 13. A
            // shorter drawable leaves fm as the framework passed it.
            if (fm != null) {
                Paint.FontMetricsInt origin = paint.getFontMetricsInt();
                int fontHeight = origin.bottom - origin.top;
                int drHeight = bounds.bottom - bounds.top;
                if (drHeight > fontHeight) {
                    int offset = (drHeight - fontHeight) / 2;
                    fm.ascent = origin.top - offset;
                    fm.top = fm.ascent;
                    fm.descent = origin.bottom + offset;
                    fm.bottom = fm.descent;
                }
            }
            // The advance width is bounds.right, which equals the drawable width only when its
            // left bound is 0.
            return bounds.right;
        } else {
            return super.getSize(paint, text, start, end, fm);
        }
    }

}
