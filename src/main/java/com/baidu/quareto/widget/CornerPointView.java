/*
 * Marks corner points over a view-sized area. updateCornerPoints scales points from a source size
 * to the view size and requests a redraw. onDraw draws each point inside a margin-inset rectangle
 * as a fixed-size circle plus a thin ring whose radius grows with depth. Each draw consumes the
 * point list, so points appear only for the update they came with. Updates are ignored until the
 * first layout records the display size.
 */
package com.baidu.quareto.widget;

import com.baidu.walknavi.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapframework.common.util.ScreenUtils;

import java.util.ArrayList;

public class CornerPointView extends View {
    private static final float DEFAULT_MARGIN = 20f;
    private int mDownDrawableRadius;
    private int mUpDrawableMaxRadius;
    private int mUpDrawableMinRadius;
    private Drawable mDownDrawable = null, mUpDrawable = null;
    private float mUpOffset, mDownOffset;
    /**
     * Stay −1 until onLayout records the size; updateCornerPoints treats values of zero or less as
     * not laid out.
     */
    private float mDisplayWidth = -1f, mDisplayHeight = -1f;
    /**
     * Created in onLayout together with the display size, so it exists whenever points can have
     * been added.
     */
    private RectF mCornerDisplayRect = null;

    private float mMargin;

    private ArrayList<Vec3> mCornerPoints = new ArrayList<Vec3>();

    public CornerPointView(Context context) {
        super(context);
        initCornerPointView(context);
    }

    public CornerPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCornerPointView(context);
    }

    public CornerPointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCornerPointView(context);
    }

    /**
     * Loads both drawables and all sizes from resources; the margin is 20 dp converted to pixels.
     */
    protected void initCornerPointView(Context context) {
        Resources resources = context.getResources();
        mDownDrawable = resources.getDrawable(R.drawable.ar_nav_ic_corner_point_circle);
        mUpDrawable = resources.getDrawable(R.drawable.ar_nav_ic_corner_point_thin_circle);
        mUpOffset = resources.getDimensionPixelSize(R.dimen.ar_corner_point_up_offset);
        mDownOffset = resources.getDimensionPixelSize(R.dimen.ar_corner_point_down_offset);
        mMargin = ScreenUtils.dip2px(DEFAULT_MARGIN, context);
        mDownDrawableRadius = resources.getDimensionPixelSize(R.dimen.ar_corner_point_down_radius);
        mUpDrawableMaxRadius = resources.getDimensionPixelSize(R.dimen.ar_corner_point_up_radius_max);
        mUpDrawableMinRadius = resources.getDimensionPixelSize(R.dimen.ar_corner_point_up_radius_min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDownDrawable == null || mUpDrawable == null) {
            return;
        }

        if (mCornerPoints.isEmpty()) {
            return;
        }

        // A first pass finds this batch's nearest and farthest depth.
        float nearsetZ = mCornerPoints.get(0).z, farthestZ = mCornerPoints.get(0).z;
        for (Vec3 point : mCornerPoints) {
            nearsetZ = Math.min(nearsetZ, point.z);
            farthestZ = Math.max(farthestZ, point.z);
        }
        float zRange = farthestZ - nearsetZ;
        for (Vec3 point : mCornerPoints) {
            float x = point.x, y = point.y, z = point.z;
            // Points outside the inset rectangle are skipped: margin on all sides, plus the up
            // offset at the top and the down offset at the bottom.
            if (mCornerDisplayRect.contains(x, y)) {
                mDownDrawable.setBounds((int) (x - mDownDrawableRadius), (int) (y - mDownDrawableRadius), (int) (x + mDownDrawableRadius),
                        (int) (y + mDownDrawableRadius));
                mDownDrawable.draw(canvas);

                // 按深度在最小与最大半径之间插值
                int radiusRange = mUpDrawableMaxRadius - mUpDrawableMinRadius;
                // Example: minimum radius 10, maximum 30, z halfway between nearest and farthest
                // gives 0.5 × 20 + 10 = 20. If all points share one depth the range is 0, and each
                // ring uses the minimum radius with no division.
                float drawableRadius = (int) ((zRange > 0f ? (z - nearsetZ) / zRange : 0f) * radiusRange + mUpDrawableMinRadius);
                mUpDrawable.setBounds((int) (x - drawableRadius), (int) (y - drawableRadius),
                        (int) (x + drawableRadius), (int) (y + drawableRadius));
                mUpDrawable.draw(canvas);
            }
        }
        // Because the list is cleared here, a redraw without a new update shows no points.
        mCornerPoints.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The display rectangle is rebuilt only when the bounds change.
        if (changed) {
            mDisplayWidth = right - left;
            mDisplayHeight = bottom - top;

            mCornerDisplayRect = new RectF();
            mCornerDisplayRect.left = mMargin;
            mCornerDisplayRect.right = mDisplayWidth - mMargin;
            mCornerDisplayRect.top = mMargin + mUpOffset;
            mCornerDisplayRect.bottom = mDisplayHeight - mMargin - mDownOffset;
        }
    }

    public void updateCornerPoints(ArrayList<Vec3> corners, int srcWidth, int srcHeight) {
        if (0f >= mDisplayWidth || 0f >= mDisplayHeight) {
            return;
        }

        // Example: a 1280×720 source in a 1920×1080 view scales both axes by 1.5. x and y are
        // truncated to ints; z is kept as given.
        float scaleX = mDisplayWidth / srcWidth;
        float scaleY = mDisplayHeight / srcHeight;

        // The list is replaced, not appended to, so only the latest batch is drawn.
        mCornerPoints.clear();
        for (Vec3 point : corners) {
            Vec3 newPoint = new Vec3((int) (point.x * scaleX), (int) (point.y * scaleY), point.z);
            mCornerPoints.add(newPoint);
        }

        invalidate();
    }

}
