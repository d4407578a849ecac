/*
 * Clips a ShapeOfView to a rectangle with one side replaced by a quadratic curve. The constructors
 * read the arc height, side and direction from XML attributes, then install a path provider that
 * builds the outline from the view size and those three fields. Forward bows the chosen edge
 * inward by arcHeight at its middle. Backward moves the edge's ends inward by arcHeight and bows
 * its middle out to the view border.
 */
package com.baidu.wnplatform.arclayout;

import com.baidu.walknavi.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.util.AttributeSet;

import java.util.Arrays;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.wnplatform.arclayout.manager.BaseArcLayer;

public class ArcLayout extends ShapeOfView {

    /**
     * Matched against arcPosition in the path switch; any other value leaves the path empty.
     */
    public static final int POSITION_LEFT = 1;
    public static final int POSITION_TOP = 2;
    public static final int POSITION_RIGHT = 3;
    public static final int POSITION_BOTTOM = 4;

    /**
     * Any direction other than CROP_DIRECTION_FORWARD is treated as backward.
     */
    public static final int CROP_DIRECTION_FORWARD = 1;
    public static final int CROP_DIRECTION_BACKWARD = 2;
    //左边，上边，右边，下边
    @ArcPosition
    private int arcPosition = POSITION_TOP;

    @CropDirection
    private int cropDirection = CROP_DIRECTION_FORWARD;

    /**
     * Arc depth in pixels; 0 makes the curved edge straight in every branch.
     */
    private int arcHeight = 0;

    public @interface ArcPosition {
    }
    public @interface CropDirection {
    }

    public ArcLayout(@NonNull Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ArcLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ArcLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The array is sorted ascending before the lookup, and each index read below is
            // found by searching the sorted array for its attribute id.
            int[] attrIds = new int[]{R.attr.cropDirection, R.attr.arcHeight, R.attr.arcPosition};
            Arrays.sort(attrIds);
            TypedArray a = context.obtainStyledAttributes(attrs, attrIds);
            // Each attribute missing from XML falls back to the field's current value: 0,
            // POSITION_TOP and CROP_DIRECTION_FORWARD.
            arcHeight = a.getDimensionPixelSize(Arrays.binarySearch(attrIds, R.attr.arcHeight), arcHeight);
            arcPosition = a.getInteger(Arrays.binarySearch(attrIds, R.attr.arcPosition), arcPosition);
            cropDirection = a.getInteger(Arrays.binarySearch(attrIds, R.attr.cropDirection), cropDirection);
            a.recycle();
        }
        // The provider reads the three fields when it builds a path, so later changes to them
        // apply to the next path built.
        super.setClipPathCreator(new BaseArcLayer.PathProvider() {
            @Override
            public Path createPath(int width, int height) {
                Path path = new Path();
                //是否为正向绘制
                boolean isForward = cropDirection == CROP_DIRECTION_FORWARD;
                switch (arcPosition) {
                    case POSITION_BOTTOM:
                        if (isForward) {
                            path.moveTo(0, 0);
                            path.lineTo(0, height);
                            // With the control point at height - 2 * arcHeight, the curve's
                            // midpoint sits arcHeight above the edge: width 100, height 50 and
                            // arcHeight 10 put the control at (50, 30) and the midpoint at y =
                            // 0.25*50 + 0.5*30 + 0.25*50 = 40.
                            path.quadTo(width / 2, (height - arcHeight * 2), width, height);
                            path.lineTo(width, 0);
                            path.close();
                        } else {
                            path.moveTo(0, 0);
                            path.lineTo(0, height - arcHeight);
                            // Same sizes: the ends are at y = 40 and the control at y = 60, so the
                            // midpoint is 0.25*40 + 0.5*60 + 0.25*40 = 50, reaching the bottom
                            // border.
                            path.quadTo(width / 2, (height + arcHeight), width, height - arcHeight);
                            path.lineTo(width, 0);
                            path.close();
                        }
                        break;
                    case POSITION_TOP: {
                        // With the top position and forward direction no segments are added, so
                        // the returned path is empty.
                        if (!isForward) {
                            path.moveTo(0, arcHeight);
                            // The ends sit at y = arcHeight and the control at -arcHeight, so the
                            // curve's midpoint touches y = 0.
                            path.quadTo(width / 2, -arcHeight, width, arcHeight);
                            path.lineTo(width, height);
                            path.lineTo(0, height);
                            path.close();
                        }

                    }
                    break;
                    case POSITION_LEFT:
                        if (isForward) {
                            path.moveTo(width, 0);
                            path.lineTo(0, 0);
                            // The control point at x = 2 * arcHeight puts the curve's midpoint at
                            // x = arcHeight.
                            path.quadTo(arcHeight * 2, height / 2, 0, height);
                            path.lineTo(width, height);
                            path.close();
                        } else {
                            path.moveTo(width, 0);
                            path.lineTo(arcHeight, 0);
                            // The ends at x = arcHeight and the control at -arcHeight put the
                            // midpoint at x = 0, the left border.
                            path.quadTo((-arcHeight), height / 2, arcHeight, height);
                            path.lineTo(width, height);
                            path.close();
                        }
                        break;
                    case POSITION_RIGHT:
                        if (isForward) {
                            path.moveTo(0, 0);
                            path.lineTo(width, 0);
                            // Mirror of the left case: the midpoint lands at width - arcHeight, or
                            // at width in the backward branch below.
                            path.quadTo(width - arcHeight * 2, height / 2, width, height);
                            path.lineTo(0, height);
                            path.close();
                        } else {
                            path.moveTo(0, 0);
                            path.lineTo(width - arcHeight, 0);
                            path.quadTo(arcHeight + width, height / 2, width - arcHeight, height);
                            path.lineTo(0, height);
                            path.close();
                        }
                        break;
                }
                return path;
            }

            @Override
            public boolean isEnabled() {
                return false;
            }
        });
    }

}
