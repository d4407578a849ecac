/*
 * Clips a LinearLayout and its children to a rounded rectangle whose corner radius is set through
 * setCornerRs. draw lets normal drawing run first, then paints a white rounded-rect mask bitmap
 * over the result with DST_IN so only pixels inside the mask remain. The radius starts at 0, which
 * gives square corners until setCornerRs is called.
 */
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class BNRoundCornerLinearLayout extends LinearLayout {
    public BNRoundCornerLinearLayout(Context context) {
        super(context);
        initView(context);
    }

    public BNRoundCornerLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BNRoundCornerLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // 设置此LinearLayout需要绘制，这样下面的draw方法才会被调用
        setWillNotDraw(false);
    }

    @Override

    public void draw(Canvas canvas) {
        // 重点：需要修改此View的LayerType为LAYER_TYPE_SOFTWARE，来支持setXfermode在已经声明硬件加速的View中的使用。
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Children are drawn first so the mask below applies to them as well.
        super.draw(canvas);

        // The mask matches the view's current size, so it is rebuilt on each draw and follows
        // resizes.
        Bitmap maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(maskBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        maskCanvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, paint);

        // 关键代码，需要在设置了LayerType为LAYER_TYPE_SOFTWARE的前提下才能执行成功。
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        canvas.drawBitmap(maskBitmap, 0, 0, paint);
    }

    private int cornerRadius;

    /**
     * Negative radii are clamped to 0, and invalidate makes the new radius show on the next draw.
     */
    public void setCornerRs(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        if (cornerRadius < 0) {
            this.cornerRadius = 0;
        }
        invalidate();
    }
}
