/*
 * Guide view that paints a turn icon and its text lines itself, using the geometry helpers of
 * BaseGuideTextView. The constructors store the content and call applyGuideStyle, which loads the
 * walk or bike offsets into xDelta and yDelta; the icon rectangle and the text origin are then
 * read from those offsets at draw time. Text is drawn one character at a time, advancing x by each
 * character's measured width. Each line then moves down by the base line gap. Text is 24 dip for a
 * single line and 21 dip for two.
 */
package com.baidu.wnplatform.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.baidu.quareto.segmentbrowse.widget.DensityUtil;
import com.baidu.wnplatform.settting.NaviSettings;

import java.util.ArrayList;

import util.log.FileLogger;

/**
 * Guide text view that draws an icon and up to two lines of text.
 */
public class AutoTextView extends BaseGuideTextView {

    public static final int COLOR_WHITE = 0xFFFFFFFF;
    public static final int COLOR_BLUE = 0xFF3385FF;

    private ArrayList<String> contentLines;
    /**
     * Set by the constructors; the drawing code does not read it.
     */
    private int styleIndex = -1;

    private Context hostContext;

    /**
     * The value -1 means no icon is drawn.
     */
    private int iconResId = -1;


    /**
     * Applies the walk (0) or bike (1) offsets and tags the view.
     */
    private void applyGuideStyle(int style) {
        // Style 0 loads the walk offsets and style 1 the bike offsets. Any other value leaves
        // xDelta and yDelta at their defaults of 0.
        if (style == 0) {
            initDelta(XDELTA_WALK, YDELTA_WALK);
        } else if (style == 1) {
            initDelta(XDELTA_BIKE, YDELTA_BIKE);
        }
        // Every view built through these constructors carries the same tag string, so it can be
        // found by tag.
        setTag("wb_guide_textview");
    }

    /**
     * Uses the given color unless one of the settings forces white.
     */
    private void setPaintColor(Paint paint, int color) {
        // The given color is used only when neither setting is on; otherwise the paint is forced
        // to white.
        if (!NaviSettings.getInstance().isFlag2Set() && !NaviSettings.getInstance().isSpecialMode()) {
            paint.setColor(color);
        } else {
            paint.setColor(COLOR_WHITE);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        FileLogger.logDebugMessage("AutoTextView onDetachedFromWindow:"
                + this);
        super.onDetachedFromWindow();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        FileLogger.logError("AutoTextView.onDraw", " canvas" + canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // White is passed in, so both branches of setPaintColor yield white here.
        setPaintColor(paint, COLOR_WHITE);

        // draw turn icon
        if (iconResId != -1) {
            Bitmap turnBmp = BitmapFactory.decodeResource(getResources(),
                    iconResId);
            // The destination rectangle is 61 dip square, offset by the style deltas; the whole
            // bitmap is scaled into it.
            RectF rect = getIconRect(hostContext);
            Rect src = new Rect(0, 0, turnBmp.getWidth(), turnBmp.getHeight());
            // A drawing exception is swallowed so that the text is still painted.
            try {
                canvas.drawBitmap(turnBmp, src, rect, null);
            } catch (Exception e) {

            }
        }
        int len = contentLines != null ? contentLines.size() : 0;
        // draw text
        boolean hasNumber = false;
        // hasNumber is always false here. One line gets a baseline at yDelta + 54 dip, two lines
        // at yDelta + 40. Any other count returns 0, which puts the first baseline at the top
        // edge.
        int offsetY = getGuideTextYAxis(hostContext, len, hasNumber);
        if (contentLines != null) {
            for (int i = 0; i < contentLines.size(); i++) {
                float offsetX = getGuideTextXAxis(hostContext);
                char[] ch = contentLines.get(i).toCharArray();
                for (int j = 0; j < ch.length; j++) {
                    if (len == 1) {
                        // The size depends only on the line count. With three or more lines no
                        // size is set, and the paint keeps its default.
                        paint.setTextSize(DensityUtil.dip2px(hostContext, 24));
                    } else if (len == 2) {
                        paint.setTextSize(DensityUtil.dip2px(hostContext, 21));
                    }
                    canvas.drawText(ch, j, 1, offsetX, offsetY, paint);
                    // Advances x by the width of just this character. Example: with characters
                    // measuring 20 px and 22 px, the second is drawn 20 px after the first and the
                    // next after 42 px.
                    offsetX += paint.measureText(String.valueOf(ch[j]));
                }
                // Each line sits 31 dip below the previous one. For walk with two lines, the
                // baselines are at 37 and 68 dip.
                offsetY += getLineGap(hostContext, hasNumber);
            }
        }
    }

    public void setContent(ArrayList<String> contents) {
        // Stores the caller's list as is; invalidate makes onDraw repaint with it.
        contentLines = contents;
        invalidate();
    }

    /**
     * The XML constructors leave hostContext, the content and the deltas unset.
     */
    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoTextView(Context context, String line, int iconResId, int stype) {
        super(context);
        ArrayList<String> lines = new ArrayList<String>();
        lines.add(line);
        this.hostContext = context;
        this.contentLines = lines;
        this.styleIndex = -1;
        this.iconResId = iconResId;
        applyGuideStyle(stype);
    }

    public AutoTextView(Context hostContext, ArrayList<String> lines, int iconResId, int stype) {
        super(hostContext);
        this.hostContext = hostContext;
        this.contentLines = lines;
        this.styleIndex = -1;
        this.iconResId = iconResId;
        applyGuideStyle(stype);
    }

    public AutoTextView(Context hostContext, ArrayList<String> lines, int style, int iconResId, int stype) {
        super(hostContext);
        this.hostContext = hostContext;
        this.contentLines = lines;
        this.styleIndex = style;
        this.iconResId = iconResId;
        applyGuideStyle(stype);
    }
}
