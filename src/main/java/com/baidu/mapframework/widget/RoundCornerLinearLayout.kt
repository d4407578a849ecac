/*
 * Gives a LinearLayout the same rounded clipping: attribute-read radii, size-tracked bounds and a
 * path rebuilt for every draw. Both the layout's own drawing and its children's are confined to
 * the shape. Changes made through either setter reach the screen only through the postInvalidate
 * redraw. The uniform radius wins over the four corner values whenever it is nonzero.
 */
package com.baidu.mapframework.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * 可设置圆角的布局，支持固定圆角与分别设置四角圆角数值的配置
 */
class RoundCornerLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleInt: Int = 0
) :
    LinearLayout(context, attrs, defStyleInt) {
    /**
     * Single path instance shared by both draw overrides. It is emptied and refilled on each call
     * to buildClipPath.
     */
    private var path: Path

    // 对Canvas进行装饰的圆角
    private var bounds: RectF

    /**
     * A zero here is what selects the per-corner branch, so per-corner values only matter while
     * this stays 0f.
     */
    private var radius: Float = 0.0f
    private var radiusLeftTop: Float = 0.0f
    private var radiusRightTop: Float = 0.0f
    private var radiusLeftBottom: Float = 0.0f
    private var radiusRightBottom: Float = 0.0f

    init {
        path = Path()
        bounds = RectF()
        // 属性顺序：左下、左上、统一圆角、右下、右上
        val typedArray = context.obtainStyledAttributes(
            attrs, intArrayOf(
                2130772659,
                2130772660,
                2130773051,
                2130773070,
                2130773071
            )
        )
        // The array index follows the attribute order listed in the comment above, not the field
        // order. Absent attributes fall back to 0.
        radius =
            typedArray.getDimensionPixelSize(2, 0)
                .toFloat()

        radiusLeftTop = typedArray.getDimensionPixelSize(
            1,
            0
        ).toFloat()
        radiusRightTop = typedArray.getDimensionPixelSize(
            4,
            0
        ).toFloat()
        radiusLeftBottom = typedArray.getDimensionPixelSize(
            0,
            0
        ).toFloat()
        radiusRightBottom = typedArray.getDimensionPixelSize(
            3,
            0
        ).toFloat()
        typedArray.recycle()
    }

    /**
     * Builds the shape from the current bounds. It must run after a size is known, otherwise the
     * rectangle has zero area and clips everything away.
     */
    private fun buildClipPath(): Path {
        path.reset()
        if (radius != 0.0f) {
            path.addRoundRect(bounds, radius, radius, Path.Direction.CW)
        } else {
            // Corner order expected here is clockwise from top-left, with x and y given
            // separately. Equal pairs make each corner circular rather than elliptical.
            path.addRoundRect(
                bounds, floatArrayOf(
                    radiusLeftTop,
                    radiusLeftTop,
                    radiusRightTop,
                    radiusRightTop,
                    radiusRightBottom,
                    radiusRightBottom,
                    radiusLeftBottom,
                    radiusLeftBottom
                ), Path.Direction.CW
            )
        }
        return path
    }

    /**
     * The four values are stored as given and take effect only when radius is 0f.
     */
    fun setCornerRadii(
        leftTopRadius: Float,
        rightTopRadius: Float,
        leftBottomRadius: Float,
        rightBottomRadius: Float
    ) {
        radiusLeftTop = leftTopRadius
        radiusRightTop = rightTopRadius
        radiusLeftBottom = leftBottomRadius
        radiusRightBottom = rightBottomRadius
        postInvalidate()
    }

    /**
     * save and restore bracket the clip so it limits only the children drawn by super and does not
     * leak into later drawing on the canvas.
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas?.let {
            it.save()
            it.clipPath(buildClipPath())
            super.dispatchDraw(it)
            it.restore()
        }
    }

    override fun draw(canvas: Canvas) {
        canvas?.let {
            it.save()
            it.clipPath(buildClipPath())
            super.draw(it)
            it.restore()
        }
    }

    /**
     * Bounds are in local coordinates, from the origin to the new width and height.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    /**
     * Passing 0f switches back to the per-corner radii. postInvalidate lets this be called from a
     * non-UI thread.
     */
    fun setRadius(radius: Float) {
        this.radius = radius
        postInvalidate()
    }
}
