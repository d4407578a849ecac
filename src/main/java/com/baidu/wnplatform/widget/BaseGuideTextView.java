/*
 * Base TextView holding the per-mode offsets xDelta and yDelta, plus helpers that turn them into
 * guide geometry in pixels. A subclass calls initDelta once with the walk or bike constants; after
 * that, getIconRect, getGuideTextXAxis, getGuideTextYAxis and getLineGap all return dip positions
 * shifted by those offsets and converted with DensityUtil. hasNumber and arrageGuideTextStyle
 * choose text styling from GuideLineText entries and a length value.
 */
package com.baidu.wnplatform.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.quareto.segmentbrowse.widget.DensityUtil;
import com.baidu.quareto.segmentbrowse.widget.GuideLineText;

import java.util.ArrayList;

// base view for drawing route guide text
public class BaseGuideTextView extends TextView {
    /**
     * The offsets are in dip; walk shifts left and up, bike shifts right and down.
     */
    public static final int XDELTA_WALK = -4;
    public static final int YDELTA_WALK = -3;
    public static final int XDELTA_BIKE = 8;
    public static final int YDELTA_BIKE = 11;
    protected int xDelta;
    protected int yDelta;
    protected boolean hasNumber(ArrayList<GuideLineText> list) {
        boolean b = false;
        // Returns true once any entry has a type value of 1 at an index within its text length.
        // break leaves only the inner loop, but the flag stays true. An empty list gives false.
        for (int i = 0; i < list.size(); i++) {
            GuideLineText t = list.get(i);
            for (int j = 0; j < t.text.length; j++) {
                if (t.type[j] == 1) {
                    b = true;
                    break;
                }
            }
        }
        return b;
    }

    protected void initDelta(int x, int y) {
        xDelta = x;
        yDelta = y;
    }

    protected void arrageGuideTextStyle(Context context, int type,
                                           Paint paint, boolean hasNum, int len) {
        // Type 1 wins over hasNum: 35 dip when len is 1, else 24 dip, always white.
        if (type == 1) {

            if (len == 1)
                paint.setTextSize(DensityUtil.dip2px(context, 35));
            else
                paint.setTextSize(DensityUtil.dip2px(context, 24));
            paint.setColor(Color.parseColor("#ffffff"));
        } else if (hasNum) {
            // With a number and len 1, the text is 35 dip white. Otherwise it is 18 dip, white for
            // len 3 to 7 and grey for any other len.
            if (len == 1) {
                paint.setTextSize(DensityUtil.dip2px(context, 35));
                paint.setColor(Color.parseColor("#ffffff"));
            } else {
                paint.setTextSize(DensityUtil.dip2px(context, 18));

                if (len == 5 || len == 3 || len == 4 || len == 6
                        || len == 7)
                    paint.setColor(Color.parseColor("#ffffff"));
                else
                    paint.setColor(Color.parseColor("#999999"));
            }

        } else {
            // Without a number the text is 21 dip. Example: len 2 gives grey and len 4 gives
            // white.
            paint.setTextSize(DensityUtil.dip2px(context, 21));
            if (len == 5 || len == 3 || len == 4 || len == 6 || len == 7)
                paint.setColor(Color.parseColor("#ffffff"));
            else
                paint.setColor(Color.parseColor("#999999"));
        }
    }

    protected RectF getIconRect(Context context) {
        // The icon is a 61 dip square. For walk it spans left 23, top 13, right 84, bottom 74 dip;
        // for bike it spans 35, 27, 96, 88.
        return new RectF(DensityUtil.dip2px(context, xDelta + 27),
                DensityUtil.dip2px(context, yDelta + 16),
                DensityUtil.dip2px(context, xDelta + 88),
                DensityUtil.dip2px(context, yDelta + 77));
    }

    protected int getGuideTextXAxis(Context context) {
        // The text starts 100 dip plus xDelta from the left, to the right of the icon's right edge
        // at xDelta + 88.
        return DensityUtil.dip2px(context, xDelta + 100);
    }

    protected int getGuideTextYAxis(Context context, int contentLine,
                                      boolean hasNumeric) {
        // One line gets a baseline at yDelta + 54. Two lines get yDelta + 44 with a number or
        // yDelta + 40 without. Any other count returns 0 pixels.
        if (contentLine == 1)
            return DensityUtil.dip2px(context, yDelta + 54);
        else if (contentLine == 2) {
            return hasNumeric ? DensityUtil.dip2px(context, yDelta + 44)
                    : DensityUtil.dip2px(context, yDelta + 40);
        }
        return 0;
    }

    protected int getLineGap(Context context, boolean hasNumber) {
        // The gap is a constant 31 dip whatever hasNumber is.
        return DensityUtil.dip2px(context, 31);
    }

    public BaseGuideTextView(Context context, AttributeSet atrs, int defStyle) {
        super(context, atrs, defStyle);
    }

    public BaseGuideTextView(Context c, AttributeSet atrs) {
        super(c, atrs);
    }

    public BaseGuideTextView(Context c) {
        super(c);
    }
}
