/*
 * Custom TextView that draws an optional resource icon at a fixed left inset, followed by one line
 * of white text with a black shadow. Unlike a centered layout, the positions are constants in dip:
 * the icon sits 16 dip from the left and is centered vertically in the view's own height. The text
 * starts right after the icon and gap, on a 50 dip baseline. onDraw styles the paint, calls
 * layoutContent to refresh the offsets, then draws. setContent replaces the list and triggers that
 * sequence again.
 */
package com.baidu.wnplatform.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.quareto.segmentbrowse.widget.DensityUtil;
import com.baidu.wnplatform.util.ScreenUtil;

import java.util.ArrayList;

import util.log.FileLogger;

/**
 * 实景绘制的View
 */
public class ArAutoTextViewV2 extends TextView{

    private static final int TEXT_GAP = 10;//icon与text间的距离

    private static final int TEXT_SIZE = 22;//文字大小

    private static final int ICON_SIZE = 52;//icon大小


    public static final int COLOR_WHITE = 0xffffffff;
    public static final int COLOR_BLUE = 0xff3385ff;//主蓝色

    private ArrayList<String> contentLines;//文字

    /**
     * The icon and text offsets are in dip and are reset by layoutContent each time onDraw runs.
     */
    private int iconOffsetX;//距离左侧边距的dip
    private int iconOffsetY;//距离上方的dip

    private int textOffsetX;//距离左侧边距的dip
    private int textOffsetY;//距离上方的dip

    private Context hostContext;

    /**
     * The value -1 means no icon, and the bitmap step is skipped.
     */
    private int iconResId = -1;//图标id

    public ArAutoTextViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ArAutoTextViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only these content constructors set hostContext, which every dip conversion in onDraw uses.
     */
    public ArAutoTextViewV2(Context context, String line, int iconResId, int stype) {
        super(context);
        ArrayList<String> lines = new ArrayList<String>();
        lines.add(line);
        this.hostContext = context;
        this.contentLines = lines;
        this.iconResId = iconResId;

    }

    public ArAutoTextViewV2(Context hostContext, ArrayList<String> lines, int iconResId, int stype) {
        super(hostContext);
        this.hostContext = hostContext;
        this.contentLines = lines;
        this.iconResId = iconResId;
    }

    /**
     * 设置内容总宽度
     */
    private int measureContentWidth(ArrayList<String> lines,Paint paint){
        // Returns the text width in dip plus the 52 dip icon and the 10 dip gap. Lists of one or
        // two entries are measured; any other size counts as no text.
        int contentWidth = 0;
        if(lines.size() == 1){
            contentWidth = (int) paint.measureText(lines.get(0));
        }else if(lines.size() == 2){
            // Two entries are measured as one joined string.
            contentWidth = (int)paint.measureText(lines.get(0) + lines.get(1));
        }
        contentWidth = DensityUtil.px2dip(hostContext,contentWidth);
        return contentWidth+ICON_SIZE+TEXT_GAP;
    }

    /**
     * 整体内容布局
     */
    private void layoutContent(ArrayList<String> lines,Paint paint){
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        //屏幕宽度dip
        int screenWidth = ScreenUtil.pxToDip(ScreenUtil.getScreenWidthPx(activity), activity);
        int totalWidth = measureContentWidth(lines, paint);

        // The offsets do not depend on the text. The icon starts at 16 dip, and the text x is 16 +
        // 52 + 10 = 78 dip, so a longer text only grows to the right.
        iconOffsetX = 16;
        iconOffsetY = 0;
        textOffsetX = iconOffsetX + ICON_SIZE + TEXT_GAP;
        // The text baseline is 50 dip from the top of the view, independent of the view height
        // used for the icon.
        textOffsetY = 50;
    }

    /**
     * 设置画笔的颜色效果
     */
    private void applyTextStyle(Paint paint, int color) {

        // Sets white text at 22 dip converted to pixels, whatever color is passed.
        paint.setColor(COLOR_WHITE);
        paint.setTextSize(DensityUtil.dip2px(hostContext, TEXT_SIZE));

    }



    @Override
    protected void onDetachedFromWindow() {
        FileLogger.logDebugMessage("ArAutoTextView onDetachedFromWindow:"
                + this);
        super.onDetachedFromWindow();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        FileLogger.logError("AutoTextView.onDraw", " canvas" + canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        applyTextStyle(paint, COLOR_WHITE);
        // Null or empty content ends the draw before the icon, so nothing is painted.
        if (contentLines == null || contentLines.size() == 0) {
            return;
        }
        layoutContent(contentLines, paint);

        // draw turn icon
        if (iconResId != -1) {
            Bitmap turnBmp = BitmapFactory.decodeResource(getResources(),
                    iconResId);
            int left = DensityUtil.dip2px(hostContext, iconOffsetX);
            // Centers the icon vertically in pixels. Example: a view 300 px high at a density
            // where 52 dip is 104 px gives top = 150 - 52 = 98.
            int top = getHeight()/2 - DensityUtil.dip2px(hostContext, ICON_SIZE)/2;
            int size = DensityUtil.dip2px(hostContext, ICON_SIZE);
            RectF rect = new RectF(left, top, left + size, top + size);
            Rect src = new Rect(0, 0, turnBmp.getWidth(), turnBmp.getHeight());
            // A failure while drawing the bitmap is swallowed so that the text is still drawn.
            try {
                canvas.drawBitmap(turnBmp, src, rect, null);
            } catch (Exception e) {

            }
        }



        if (contentLines != null) {

            // Converts the 78 dip text start to pixels for drawText.
            float offsetX1 = DensityUtil.dip2px(hostContext, textOffsetX);
            // A radius of 5 with a zero offset gives an even black glow around the white text.
            paint.setShadowLayer(5,0,0,Color.BLACK);//设置阴影效果

            paint.setTextSize(DensityUtil.dip2px(hostContext, TEXT_SIZE));

            int offsetY1 = DensityUtil.dip2px(hostContext, textOffsetY);
            // One entry draws that line. Two entries draw only the first one, and longer lists
            // draw no text.
            if (contentLines.size() == 1) {
                canvas.drawText(contentLines.get(0), offsetX1, offsetY1, paint);
            }else if(contentLines.size() == 2){
                canvas.drawText(contentLines.get(0), offsetX1, offsetY1, paint);
            }
        }

    }

	public void setContent(ArrayList<String> contents) {
        // Stores the caller's list without copying it; invalidate reruns onDraw, which rebuilds
        // the layout.
        contentLines = contents;
        invalidate();
	}


}
