/*
 * Clips its children to a rounded rectangle by compositing offscreen layers. draw first fills a
 * white rounded rect in one layer. It then draws the children into a second layer whose paint uses
 * SRC_IN, so child pixels survive only where the rect is opaque. onLayout keeps the bounds matched
 * to the view size. The default radius is scaled by screen density when the view is built.
 */
package com.baidu.mapframework.voice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 圆角处理 View
 */
public class CornerView extends FrameLayout {

    private final RectF bounds = new RectF();

    /**
     * The default is given in dp and converted to pixels in initPaints. For example, at density 3
     * it becomes 21 px.
     */
    private float cornerRadius = 7;
    private final Paint maskPaint = new Paint();
    private final Paint fillPaint = new Paint();

    /**
     * 初始化画笔
     */
    private void initPaints() {
        // 初始化掩蔽界面的画笔
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 初始化填充的画笔
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);
        // 初始化圆角参数
        float density = getResources().getDisplayMetrics().density;
        cornerRadius = cornerRadius * density;
    }

    public CornerView(@NonNull Context context) {
        this(context, null);
    }

    public CornerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }


    /**
     * The first layer holds the white rounded rect. The second layer is composited through
     * maskPaint when it is restored, which trims the children to that shape.
     */
    @Override
    public void draw(Canvas canvas) {
        // 绘制圆角底图
        canvas.saveLayer(this.bounds, fillPaint, Canvas.ALL_SAVE_FLAG);
        // Both radii are the same, so every corner is a circular arc of cornerRadius pixels.
        canvas.drawRoundRect(this.bounds, cornerRadius, cornerRadius, fillPaint);

        // 增加掩蔽效果
        canvas.saveLayer(this.bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }

    /**
     * 布局完成后，重新写入边界
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The bounds are local coordinates starting at 0,0, because draw works in the view's own
        // space.
        this.bounds.set(0, 0, getWidth(), getHeight());
    }

    /**
     * 设置圆角
     */
    public void setCorner(float radius) {
        // The value is used as pixels. Unlike the default, it is not multiplied by density.
        this.cornerRadius = radius;
        invalidate();
    }
}
