/*
 * Draws a tiled, rotated text watermark across a drawable's bounds. The text is a fixed notice
 * followed by the value of SysOSAPIv2's getCuid. Each time WatermarkDrawable.draw runs, it builds
 * a new paint and repeats the text on a grid; spToPx converts the text size from sp using the
 * system display metrics.
 */
package com.baidu.baidumaps.debug;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.platform.comapi.util.SysOSAPIv2;

public class WatermarkHelper {

    /**
     * 水印背景色 透明度 — 0x14000000 = 8%
     */
    private static final int WATERMARK_COLOR = 0x14000000;

    private static final float TEXT_SIZE_SP = 16;

    private static final float ROTATION_DEGREES = -45f;

    private static final boolean DEBUG_ENABLED = false;

    /**
     * 像素转换
     */
    public static int spToPx(float spValue) {
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 16 sp at
        // scaledDensity 2.0 gives (int) 32.5 = 32, and at 2.75 gives (int) 44.5 = 44.
        return (int) (spValue * fontScale + 0.5f);
    }

    public static void attachWatermark(Activity activity) {
    }

    public static class WatermarkDrawable extends Drawable {

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            String text = "测试版本，严禁外传" + SysOSAPIv2.getInstance().getCuid();
            float x = 0;// text 坐标起始点
            int y = 0;

            int width = getBounds().width();
            int height = getBounds().height();
            // Rows run to the length of the bounds' diagonal rather than the height. For example,
            // 1080x1920 gives sqrt(4852800) ≈ 2202.9, cast to 2202.
            int s_height = (int) Math.sqrt(width * width + height * height);

            TextPaint mTextPaint = new TextPaint();//创建专门绘制文字的画笔

            mTextPaint.setColor(WATERMARK_COLOR);//设置画笔颜色

            mTextPaint.setTextSize(spToPx(TEXT_SIZE_SP));//设置字体大小

            mTextPaint.setAntiAlias(true);// 去除锯齿

            StaticLayout layout = null;
            // This width excludes the CUID but is also the StaticLayout wrap width, so any CUID
            // text wraps onto further lines within each tile.
            int textWidth = (int) mTextPaint.measureText("测试版本，严禁外传");//文字长度（不含 CUID）


            //水印间的间距，值越大间距越宽 可自行调整
            double scmargin = textWidth * 1.3;

            //确定行与行之间的间距
            int lineWidth = Math.max(1, s_height / 5);

            //控制绘画的起始x坐标
            float scrollWidth = -textWidth * 0.5f;

            // Math.max(1, ...) keeps the row step positive, so the loop ends even for empty
            // bounds: a diagonal of 0 draws one row at y = 0, then stops at y = 1.
            for (y = 0; y <= s_height; y += lineWidth) {
                for (x = scrollWidth; x < width; x = (float) (x + scmargin)) {

                    canvas.save();

                    layout = new StaticLayout(text, mTextPaint,
                            textWidth,//文字的最大长度
                            Layout.Alignment.ALIGN_NORMAL,
                            1.0F,//行间距 默认1
                            3.0F,//额外行间距
                            false);

                    float tx = x;
                    int ty = y;
                    canvas.translate(tx, ty);//使图形按指定参数移动
                    canvas.rotate(ROTATION_DEGREES);//画布按指定角度旋转
                    layout.draw(canvas);
                    // Restoring undoes this tile's translate and rotate, so the next tile starts
                    // from the unrotated canvas instead of adding to the last transform.
                    canvas.restore();
                }
            }
        }

        @Override
        public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }
    }

}
