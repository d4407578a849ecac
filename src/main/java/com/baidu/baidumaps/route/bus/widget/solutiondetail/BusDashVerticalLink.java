/*
 * Draws a vertical dotted line over a FrameLayout. At construction it renders one filled oval into
 * a bitmap, and after each layout it records a line height that draw fills with copies of that
 * bitmap at a fixed x. The dot bitmap, its x position and its height are computed once; only the
 * line height changes with layout, so nothing is drawn before the first layout.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapframework.common.util.ScreenUtils;

public class BusDashVerticalLink extends FrameLayout {
    private Context context;
    private Bitmap dashBitmap;
    private int dashX;
    private int linkHeight;
    private int linkCenterX;
    private int dashHeight;

    public BusDashVerticalLink(Context context) {
        this(context, null);
    }

    public BusDashVerticalLink(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusDashVerticalLink(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // ViewGroups skip draw() by default when they have no background; without this line the
        // dashes would never be painted.
        this.setWillNotDraw(false);

        createDashBitmap();
    }

    private static Bitmap scaleBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(1.5f, 1.5f);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizeBitmap;
    }

    private void drawDashes(Canvas canvas) {
        // Each step is one dot plus an equal gap, and a dot is drawn only if its whole period
        // fits: a height of 21 and a linkHeight of 321 give seven dots at y = 0, 42, ..., 273.
        for (int y = 0; y + dashHeight * 2 <= linkHeight; y += dashHeight * 2) {
            canvas.drawBitmap(dashBitmap, dashX, y, null);
        }
    }

    /**
     * The off-screen ImageView must be measured and laid out at its exact dot size before its
     * drawing cache is read, because a zero-sized view has no cache to copy. For centering, a 21px
     * dot with a 123px center gets dashX = 123 - 21/2 = 113, since the integer division truncates.
     */
    private void createDashBitmap() {
        View dashDot = new ImageView(context);
        FrameLayout.LayoutParams dashDotLp = new FrameLayout.LayoutParams(ScreenUtils.dip2px(BusWidgetDimens.DASH_SIZE),
            ScreenUtils.dip2px(BusWidgetDimens.DASH_SIZE));
        dashDot.setLayoutParams(dashDotLp);

        dashDot.measure(MeasureSpec.makeMeasureSpec(ScreenUtils.dip2px(BusWidgetDimens.DASH_SIZE), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(ScreenUtils.dip2px(BusWidgetDimens.DASH_SIZE), MeasureSpec.EXACTLY));
        dashDot.layout(0, 0, dashDot.getMeasuredWidth(), dashDot.getMeasuredHeight());

        GradientDrawable dashDotBg = new GradientDrawable();
        dashDotBg.setShape(GradientDrawable.OVAL);
        dashDotBg.setColor(Color.parseColor("#E9EBF0"));
        dashDot.setBackground(dashDotBg);

        dashDot.setDrawingCacheEnabled(true);
        dashBitmap = Bitmap.createBitmap(dashDot.getDrawingCache());

        linkCenterX = ScreenUtils.dip2px(BusWidgetDimens.DASH_LINK_OFFSET);
        dashX = linkCenterX - dashBitmap.getWidth() / 2;
        dashHeight = dashBitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawDashes(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Adding one dot height lets one more dot period fit at the bottom than the measured
        // height alone would allow.
        linkHeight = getMeasuredHeight() + dashHeight;
    }
}
