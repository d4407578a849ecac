/*
 * Extension helpers for Android views: chainable visibility and touch setters returning the
 * receiver, visibility checks, one-shot view-tree callbacks, sizes that fall back to measuring,
 * and a grayscale toggle. No state is shared.
 */
package com.baidu.kotlinextends.view

import android.annotation.SuppressLint
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.UiThread

@SuppressLint("ClickableViewAccessibility")
fun <T : View> T.ignoreTouch(ignore: Boolean): T {
    // With ignore true every touch event is consumed, so the view's own touch and click handling
    // never runs; null restores the default.
    val listener: View.OnTouchListener? = if (ignore) {
        View.OnTouchListener { _, _ -> true }
    } else {
        null
    }
    setOnTouchListener(listener)
    return this
}

/**
 * The listener detaches before calling f, so f runs once; its result is returned, so false cancels
 * that draw.
 */
fun View.waitForPreDraw(f: () -> Boolean) {
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            viewTreeObserver.removeOnPreDrawListener(this)

            return f()
        }
    })
}

/**
 * Detaching first keeps later layout passes from calling f again.
 */
fun View.waitForLayout(f: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            f()
        }
    })
}

/**
 * Falls back from laid-out to measured width, then measures with UNSPECIFIED specs to get the
 * unconstrained desired width; that measure overwrites the view's measured size.
 */
fun View.forceGetWidth(): Int {
    var width = width
    if (width <= 0) {
        width = measuredWidth
        if (width <= 0) {
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            measure(spec, spec)
            width = measuredWidth
        }
    }
    return width
}

fun View.forceGetHeight(): Int {
    var height = height
    if (height <= 0) {
        height = measuredHeight
        if (height <= 0) {
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            measure(spec, spec)
            height = measuredHeight
        }
    }
    return height
}

@UiThread
fun <T : View> T.visible(): T {
    visibility = View.VISIBLE
    return this
}


@UiThread
fun <T : View> T.invisible(): T {
    visibility = View.INVISIBLE
    return this
}


@UiThread
fun <T : View> T.gone(): T {
    visibility = View.GONE
    return this
}

@UiThread
fun View.isVisible(): Boolean {
    return View.VISIBLE == visibility
}


@UiThread
fun View.isInvisible(): Boolean {
    return View.INVISIBLE == visibility
}

@UiThread
fun View.isGone(): Boolean {
    return View.GONE == visibility
}

fun <T : View> View.findView(id: Int) = findViewById<View>(id) as T

/**
 * Saturation 0 makes the matrix grayscale; as a hardware layer's paint it filters all the view
 * draws.
 */
fun View.makeGray() {
    val cm = ColorMatrix()
    cm.setSaturation(0f)
    val paint = Paint()
    paint.colorFilter = ColorMatrixColorFilter(cm)
    setLayerType(View.LAYER_TYPE_HARDWARE, paint)
}

/**
 * Saturation 1 is the identity, and LAYER_TYPE_NONE drops the layer.
 */
fun View.makeNormal() {
    val cm = ColorMatrix()
    cm.setSaturation(1f)
    val paint = Paint()
    paint.colorFilter = ColorMatrixColorFilter(cm)
    setLayerType(View.LAYER_TYPE_NONE, paint)
}
