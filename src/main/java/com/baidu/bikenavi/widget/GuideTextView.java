/*
 * Draws a guidance banner by hand. It holds one WRouteMessageModel, and on each onDraw it paints
 * the turn icon for the model's guide type, then the model's guide text lines one character at a
 * time. setModel swaps the model and clearData drops it; both only request a redraw through
 * postInvalidate, so all drawing happens in onDraw. Start positions, line gaps and per-character
 * styling come from BaseGuideTextView helpers, which onDraw calls for every line and character.
 */
package com.baidu.bikenavi.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.baidu.bikenavi.ui.BikeTurnIcons;
import com.baidu.quareto.segmentbrowse.WRouteMessageModel;
import com.baidu.quareto.segmentbrowse.widget.DensityUtil;
import com.baidu.quareto.segmentbrowse.widget.GuideLineText;
import com.baidu.wnplatform.widget.BaseGuideTextView;

import java.util.ArrayList;

import util.log.FileLogger;

public class GuideTextView extends BaseGuideTextView {

    private Context context;

    private WRouteMessageModel model;

    private static final String TAG = "GuideTextView";

    public GuideTextView(Context context, WRouteMessageModel model) {
        super(context);
        this.context = context;
        if (this.model == null) {
            this.model = new WRouteMessageModel();
        }
        // The field ends up holding the argument itself, so a null model makes onDraw draw nothing
        // until setModel supplies one.
        this.model = model;

        initDelta(8, 11);

        setTag("wb_guide_textview");
    }

    /**
     * Returns the number of guide text lines, or 0 for a null model or a null text list.
     */
    private int getGuideLineNum(WRouteMessageModel model) {
        int guideLineNum = 0;
        if (model != null && model.getGuideTexts() != null) {
            guideLineNum = model.getGuideTexts().size();
        }
        return guideLineNum;
    }

    private void setPaintColor(Paint paint, int bgColor) {
        paint.setColor(bgColor);
    }

    public void setModel(WRouteMessageModel model, int width) {
        if (this.model == null) {
            this.model = new WRouteMessageModel();
        }
        this.model = model;
        postInvalidate();
    }

    /**
     * With the model null, the next onDraw draws nothing and the view stays blank.
     */
    public void clearData() {
        model = null;
        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // A null canvas, context or model skips drawing entirely.
        if (canvas != null && context != null && model != null) {
            canvas.save();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextSize(DensityUtil.dip2px(context, 22));

            // A guide type of 0 means no icon is drawn; the text below is still drawn.
            if (model.getGuideType() != 0) {
                FileLogger.logError(TAG, "IconName:" + model.getGuideType());
                Bitmap icon = BitmapFactory.decodeResource(getResources(), BikeTurnIcons.getTurnIconId(model.getGuideType()));
                RectF destRectF = getIconRect(context);
                if (icon == null || destRectF == null) {
                    return;
                }
                Rect src = new Rect(0, 0, icon.getWidth(), icon.getHeight());
                try {
                    canvas.drawBitmap(icon, src, destRectF, null);
                } catch (Exception e) {
                }

            }

            int guideLineNum = getGuideLineNum(model);
            if (model.getGuideTexts() == null || model.getGuideTexts().size() == 0) {
                return;
            }

            ArrayList<GuideLineText> textArrayList = model.getGuideTexts();
            // Whether any line holds a number changes both the starting y and the line gap, so it
            // is computed once for all lines.
            boolean hasNumber = hasNumber(textArrayList);
            int y = getGuideTextYAxis(context, guideLineNum, hasNumber);
            int line = textArrayList.size();
            for (int i = 0; i < line; i++) {
                // Each line is drawn from a deep copy, so rendering does not touch the model's own
                // entries.
                GuideLineText line_i = textArrayList.get(i).deepCopy();
                float x = getGuideTextXAxis(context);
                for (int j = 0; j < line_i.text.length; j++) {
                    // Style is set for each character from the matching entry in type, so type
                    // must be at least as long as text; the total line count is also passed to the
                    // styling.
                    arrageGuideTextStyle(context, line, paint, hasNumber, line_i.type[j]);
                    if (line_i.text != null) {
                        canvas.drawText(line_i.text, j, 1, x, y, paint);
                    }
                    // Each character is drawn on its own at x. x then advances by that character's
                    // width measured with the style just applied, so a larger size for one
                    // character pushes the next one further right.
                    x += paint.measureText(String.valueOf(line_i.text[j]));
                }
                y += getLineGap(context, hasNumber); // 每行文字间距
            }
            canvas.restore();
        }
    }

}
