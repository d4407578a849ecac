/*
 * Custom TextView that paints its own content in onDraw instead of using TextView text: an
 * optional icon decoded from a resource, followed by the content as one string in white with a
 * black shadow. Each draw first styles the paint, then layoutContent measures the text, icon and
 * gap in dip and centers that block on the container activity's screen width. The result goes into
 * offsetX and offsetY, which the drawing steps read next. A one-entry list draws that entry, and a
 * two-entry list draws both joined on one baseline. setContent swaps the list and requests a
 * redraw.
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
public class ArAutoTextView extends TextView{

    private static final int TEXT_GAP = 10;//icon与text间的距离

    private static final int TEXT_SIZE = 17;//文字大小

    private static final int ICON_SIZE = 25;//icon大小

    private static final int SMALL_GAP = 11;

    private static final int MEDIUM_GAP = 12;

    public static final int COLOR_WHITE = 0xffffffff;
    public static final int COLOR_BLUE = 0xff3385ff;//主蓝色

    private ArrayList<String> contentLines;//文字

    /**
     * Both offsets are in dip and are recomputed by layoutContent on every draw; onDraw converts
     * them to pixels only when drawing.
     */
    private int offsetX;//距离左侧边距的dip
    private int offsetY;//距离上方的dip

    private Context hostContext;

    /**
     * The value -1 means no icon, and onDraw then skips the bitmap step.
     */
    private int iconResId = -1;//图标id


    public ArAutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ArAutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The content constructors are the ones that set hostContext, which every dip and pixel
     * conversion here relies on; the single line is wrapped in a one-element list.
     */
    public ArAutoTextView(Context context, String line,int iconResId,int stype) {
        super(context);
        ArrayList<String> lines = new ArrayList<String>();
        lines.add(line);
        this.hostContext = context;
        this.contentLines = lines;
        this.iconResId = iconResId;

    }

    public ArAutoTextView(Context hostContext, ArrayList<String> lines, int iconResId,int stype) {
        super(hostContext);
        this.hostContext = hostContext;
        this.contentLines = lines;
        this.iconResId = iconResId;
    }

    /**
     * 设置内容总宽度
     */
    private int measureContentWidth(ArrayList<String> lines,Paint paint){
        // Returns the block width in dip as text + icon + gap. Only one or two lines are measured;
        // for other list sizes the text part stays 0 before conversion. Example: text measuring
        // 200 px on a screen where px2dip gives 100 returns 100 + 25 + 10 = 135.
        int contentWidth = 0;
        if(lines.size() == 1){
            contentWidth = (int) paint.measureText(lines.get(0));
        }else if(lines.size() == 2){
            // Two lines are measured as one joined string, matching how onDraw draws them.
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

        // Centers the block horizontally. With a 360 dip screen and a total of 135, offsetX = 180
        // - 67 = 113, because integer division drops the half. The baseline stays fixed at 50 dip.
        offsetX = screenWidth / 2 - totalWidth / 2;
        offsetY = 50;

    }

    /**
     * 设置画笔的颜色效果
     */
    private void applyTextStyle(Paint paint, int color) {

        // Sets white text at 17 dip converted to pixels, whatever color is passed.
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
        // The paint is styled before this check. Null or empty content ends the draw here, so not
        // even the icon is drawn.
        if (contentLines == null || contentLines.size() == 0) {
            return;
        }
        // The text size set above drives measureText, so layout must run after styling.
        layoutContent(contentLines, paint);

        // draw turn icon
        if (iconResId != -1) {
            Bitmap turnBmp = BitmapFactory.decodeResource(getResources(),
                    iconResId);
            int left = DensityUtil.dip2px(hostContext, offsetX);
            // The icon top sits 18 dip above the text baseline. With offsetY at 50 it spans 32 to
            // 57 dip: a 25 dip square scaled from the whole bitmap.
            int top = DensityUtil.dip2px(hostContext, offsetY - 18);
            int size = DensityUtil.dip2px(hostContext, ICON_SIZE);
            RectF rect = new RectF(left, top, left + size, top + size);
            Rect src = new Rect(0, 0, turnBmp.getWidth(), turnBmp.getHeight());
            // A drawing exception is swallowed so that the text below is still drawn.
            try {
                canvas.drawBitmap(turnBmp, src, rect, null);
            } catch (Exception e) {

            }
        }



        if (contentLines != null) {

            // Text starts after the icon and the gap, at offsetX + 25 + 10 dip.
            float offsetX1 = DensityUtil.dip2px(hostContext, offsetX + ICON_SIZE + TEXT_GAP);
            // Radius 5 with no offset puts an even black halo around the white text.
            paint.setShadowLayer(5,0,0,Color.BLACK);//设置阴影效果

            paint.setTextSize(DensityUtil.dip2px(hostContext, TEXT_SIZE));

            int offsetY1 = DensityUtil.dip2px(hostContext, offsetY);
            // Lists with more than two entries get no text, only the icon.
            if (contentLines.size() == 1) {
                canvas.drawText(contentLines.get(0), offsetX1, offsetY1, paint);
            }else if(contentLines.size() == 2){
                canvas.drawText(contentLines.get(0) + contentLines.get(1), offsetX1, offsetY1, paint);
            }
        }

    }

	public void setContent(ArrayList<String> contents) {
        // Keeps the caller's list itself, not a copy. invalidate leads to onDraw, which reruns
        // layout for the new text width.
        contentLines = contents;
        invalidate();
	}
}
