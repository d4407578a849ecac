/*
 * Image button that follows the finger once a gesture passes the touch slop, then snaps to the
 * nearer side of its parent on release. handleDrag holds the drag state and is fed from both
 * onInterceptTouchEvent and onTouchEvent, so this view takes over a drag that starts on a child.
 * Position is kept only in translationX and translationY.
 */
package com.baidu.navisdk.ui.widget.dragbtn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 可拖动的图片按钮：拖动后松手时贴到父 view 的左边或右边，纵向留出上下吸附边距；
 * 右上角有一个关闭按钮，设置了关闭监听才显示
 */
public class DraggingButton extends FrameLayout {
    private final ImageView imageView;
    private final ImageView closeView;
    private final int touchSlop;
    private int attachMarginTop;
    private int attachMarginBottom;
    private boolean dragged;
    private boolean draggable = true;
    private boolean moving;
    private float downX;
    private float downY;
    private float startTranslationX;
    private float startTranslationY;

    public DraggingButton(Context context) {
        this(context, null);
    }

    public DraggingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Platform minimum movement before a gesture counts as a drag, so small finger jitter on a
        // tap still ends in a click.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setVisibility(GONE);
        // 16 dp in pixels; e.g. at density 3 the close button is 48 px square.
        int closeSize = (int) (16 * getResources().getDisplayMetrics().density);
        addView(closeView, new LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
    }

    public ImageView getDraggingImageView() {
        return imageView;
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        closeView.setOnClickListener(listener);
        closeView.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void setAttachMarginTop(int margin) {
        attachMarginTop = margin;
    }

    public void setAttachMarginBottom(int margin) {
        attachMarginBottom = margin;
    }

    /** 用户拖动过后，按钮停在拖到的位置 */
    public boolean isDragged() {
        return dragged;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once handleDrag reports moving, the move is intercepted, the child gets a cancel, and
        // the rest of the gesture comes to onTouchEvent.
        return handleDrag(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = handleDrag(event);
        // A release that ended a drag is not also a click; returning true keeps this view
        // receiving the whole gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !handled) {
            performClick();
        }
        return true;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    /** 返回是否正在拖动 */
    private boolean handleDrag(MotionEvent event) {
        if (!draggable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because translation moves the view and would
                // shift view-relative ones under the finger.
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                moving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // E.g. with a slop of 8 px, a move of 6 px on both axes is about 8.5 px and starts
                // the drag.
                if (!moving && Math.hypot(dx, dy) > touchSlop) {
                    moving = true;
                }
                if (moving) {
                    setTranslationX(startTranslationX + dx);
                    setTranslationY(startTranslationY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moving) {
                    // dragged stays true afterward; nothing in this class clears it.
                    dragged = true;
                    attachToSide();
                    moving = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return moving;
    }

    /** 贴到离得近的一侧，纵向限制在上下吸附边距之间 */
    private void attachToSide() {
        if (!(getParent() instanceof View)) {
            return;
        }
        View parent = (View) getParent();
        float x = getLeft() + getTranslationX();
        float y = getTop() + getTranslationY();
        // E.g. for a parent 1000 px wide, a button 100 px wide, left 0 and translationX 600, the
        // button's center is 650, past 500, so targetX is 900.
        float targetX = x + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        float maxY = parent.getHeight() - attachMarginBottom - getHeight();
        // E.g. parent height 2000, bottom margin 100 and button height 100 give maxY 1800, so y
        // 1900 becomes 1800; if maxY is below the top margin, the top margin wins.
        float targetY = Math.max(attachMarginTop, Math.min(maxY, y));
        // The button jumps straight to the snapped position; the move is not animated.
        setTranslationX(targetX - getLeft());
        setTranslationY(targetY - getTop());
    }
}
