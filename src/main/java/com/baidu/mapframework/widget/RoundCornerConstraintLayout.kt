/*
 * Clips a ConstraintLayout's own drawing and its children to a rounded rectangle. The constructor
 * reads one uniform radius and four corner radii, and onSizeChanged keeps bounds at the view's
 * size. Each draw pass rebuilds the shared path from those values and clips the canvas to it. A
 * nonzero uniform radius overrides the four corners.
 */
package com.baidu.mapframework.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 可设置圆角的布局，支持固定圆角与分别设置四角圆角数值的配置
 */
open class RoundCornerConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleInt: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleInt) {
    /**
     * Reused on every frame rather than allocated per draw; buildClipPath resets it before each
     * rebuild.
     */
    private lateinit var path: Path

    // 对Canvas进行装饰的圆角
    private var bounds: RectF
    /**
     * Uniform radius in pixels. Any value other than 0f makes buildClipPath ignore the four
     * per-corner fields below.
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
        // The index is a position in the attribute array above, so 2 is the uniform radius. A
        // missing attribute yields 0, and the dimension is rounded to whole pixels before becoming
        // a Float.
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

    private fun buildClipPath(): Path {
        path.reset()
        // Example: radius 12f rounds every corner by 12 pixels. With radius 0f and corners 8f, 8f,
        // 0f, 0f, only the top two corners are rounded.
        if (radius != 0.0f) {
            path.addRoundRect(bounds, radius, radius, Path.Direction.CW)
        } else {
            // The array holds an x,y pair per corner in the order top-left, top-right,
            // bottom-right, bottom-left. That is why each field appears twice and right-bottom
            // precedes left-bottom.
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

    override fun dispatchDraw(canvas: Canvas) {
        canvas?.let {
            it.save()
            it.clipPath(buildClipPath())
            super.dispatchDraw(it)
            it.restore()
        }
    }

    /**
     * Clipping here also covers the background. Until the first onSizeChanged, bounds is empty, so
     * nothing drawn through this clip shows.
     */
    override fun draw(canvas: Canvas) {
        canvas?.let {
            it.save()
            it.clipPath(buildClipPath())
            super.draw(it)
            it.restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    fun setRadius(radius: Float) {
        this.radius = radius
        postInvalidate()
    }

    /**
     * Has no visible effect while the uniform radius is nonzero.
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
}
