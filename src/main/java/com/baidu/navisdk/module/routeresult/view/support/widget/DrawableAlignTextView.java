/*
 * Sizes and offsets a TextView's compound drawables from per-side attributes. readAttributes fills
 * the size fields and the centered flag once. onLayout and onSizeChanged record the view's size
 * and call alignDrawable for each drawable present to set its bounds. They then pass the same
 * drawables to setCompoundDrawables so those bounds are used.
 */
package com.baidu.navisdk.module.routeresult.view.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 支持调整Drawable位置的TextView。
 */
public class DrawableAlignTextView extends AppCompatTextView {
    /**
     * Per-side target sizes in pixels; 0, the attribute default, makes alignDrawable fall back to
     * the drawable's intrinsic width or height.
     */
    private int leftWidth;
    private int topWidth;
    private int rightWidth;
    private int bottomWidth;
    private int leftHeight;
    private int topHeight;
    private int rightHeight;
    private int bottomHeight;
    /**
     * Despite their names these hold the view's width and height, stored by onLayout and
     * onSizeChanged; only viewLeft is read, to shift top and bottom drawables.
     */
    private int viewLeft;
    private int viewTop;
    /**
     * When true every drawable stays at offset 0; false enables the shifts computed in
     * alignDrawable.
     */
    private boolean centered = true;

    public DrawableAlignTextView(Context context) {
        this(context, null);
    }

    public DrawableAlignTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableAlignTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        int[] attributesArray = new int[]{
                2130772393,
                2130772394,
                2130772397,
                2130772398,
                2130772400,
                2130772401,
                2130772407,
                2130772408,
                2130772548,
        };
        // The indexes read below are positions in attributesArray, not in field order: for example
        // index 3 gives leftWidth and index 2 gives leftHeight. defStyle is not passed on, so no
        // default style attribute is consulted.
        TypedArray array = context.obtainStyledAttributes(attrs, attributesArray);

        leftWidth = array.getDimensionPixelSize(3, 0);
        leftHeight = array.getDimensionPixelSize(2, 0);
        topWidth = array.getDimensionPixelSize(7, 0);
        topHeight = array.getDimensionPixelSize(6, 0);
        rightWidth = array.getDimensionPixelSize(5, 0);
        rightHeight = array.getDimensionPixelSize(4, 0);
        bottomWidth = array.getDimensionPixelSize(1, 0);
        bottomHeight = array.getDimensionPixelSize(0, 0);
        centered = array.getBoolean(8, true);
        array.recycle();
    }

    /**
     * 重新设置Drawable的位置。
     * @param drawable
     * @param type 0为left， 1为top，2为right，3为bottom，其他则位置为空。
     * @param width 新尺寸，0则为原始尺寸。
     * @param height 新尺寸，0则为原始尺寸。
     */
    public void alignDrawable(Drawable drawable, int type, int width, int height) {
        // A requested size of 0 means the drawable's intrinsic size; for example width 0 on a 24
        // px wide icon gives 24.
        width = width == 0 ? drawable.getIntrinsicWidth() : width;
        height = height == 0 ? drawable.getIntrinsicHeight() : height;

        int x, y, cx, cy;
        switch (type) {
            case 0:
            case 2:
                x = 0;
                // Off-centre, a left or right drawable is raised toward the first line: with 3
                // lines of height 40, y = -120/2 + 20 = -40, and with a single line the offset is
                // 0.
                y = centered ? 0 : -getLineCount() * getLineHeight() / 2 + getLineHeight() / 2;
                cx = x + width;
                cy = y + height;
                break;
            case 1:
            case 3:
                // Off-centre, a top or bottom drawable moves left by half the view width minus
                // half its own width: viewLeft 300 and width 40 give x = -150 + 20 = -130.
                x = centered ? 0 : -viewLeft / 2 + width / 2;
                y = 0;
                cx = x + width;
                cy = y + height;
                break;
            default:
                x = 0;
                y = 0;
                cx = 0;
                cy = 0;
        }

        drawable.setBounds(x, y, cx, cy);
        // New bounds change the space the drawable takes, so a layout pass is requested to place
        // the text around it again.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewLeft = right - left;
        viewTop = bottom - top;
        Drawable[] drawables = getCompoundDrawables();
        Drawable leftDrawable = drawables[0];
        Drawable topDrawable = drawables[1];
        Drawable rightDrawable = drawables[2];
        Drawable bottomDrawable = drawables[3];

        if (leftDrawable != null) {
            alignDrawable(leftDrawable, 0, leftWidth, leftHeight);
        }
        if (topDrawable != null) {
            alignDrawable(topDrawable, 1, topWidth, topHeight);
        }
        if (rightDrawable != null) {
            alignDrawable(rightDrawable, 2, rightWidth, rightHeight);
        }
        if (bottomDrawable != null) {
            alignDrawable(bottomDrawable, 3, bottomWidth, bottomHeight);
        }

        // setCompoundDrawables keeps each drawable's current bounds, so it has to run after
        // alignDrawable; null entries stay empty.
        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Same realignment as onLayout, using the new size directly instead of edge differences.
        viewLeft = w;
        viewTop = h;
        Drawable[] drawables = getCompoundDrawables();
        Drawable leftDrawable = drawables[0];
        Drawable topDrawable = drawables[1];
        Drawable rightDrawable = drawables[2];
        Drawable bottomDrawable = drawables[3];

        if (leftDrawable != null) {
            alignDrawable(leftDrawable, 0, leftWidth, leftHeight);
        }
        if (topDrawable != null) {
            alignDrawable(topDrawable, 1, topWidth, topHeight);
        }
        if (rightDrawable != null) {
            alignDrawable(rightDrawable, 2, rightWidth, rightHeight);
        }
        if (bottomDrawable != null) {
            alignDrawable(bottomDrawable, 3, bottomWidth, bottomHeight);
        }

        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
    }
}
