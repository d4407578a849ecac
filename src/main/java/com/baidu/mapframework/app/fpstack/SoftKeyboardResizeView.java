/*
 * A spacer view that reserves room for the soft keyboard when the window lays out full screen. It
 * listens to global layouts of the activity's first content child and compares the visible frame
 * height with that child's height. A gap over a quarter of the content height is taken as the
 * keyboard height. That height becomes this view's measured height and the bottom margin of two
 * views found by id. A bus event shows or hides the view, and attach and detach add and remove the
 * listener.
 */
package com.baidu.mapframework.app.fpstack;

import com.baidu.BaiduMap.R;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.baidu.mapframework.common.beans.SoftKeyboardResizeEnableEvent;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * 调整软键盘弹出效果
 *
 */
public class SoftKeyboardResizeView extends View implements BMEventBus.OnEvent {

    /**
     * Keyboard height in pixels, or 0 when no keyboard is detected, the view is disabled, or the
     * layout is not portrait full screen.
     */
    private int keyboardHeight = 0;
    private View rootView;
    /**
     * Visible height from the last handled layout, so passes with an unchanged height skip the
     * margin update and requestLayout.
     */
    private int lastVisibleHeight;
    private View contentView;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private boolean isLandscape = false;
    private View firstBottomView;
    private View secondBottomView;

    public SoftKeyboardResizeView(Context context) {
        super(context);
    }

    public SoftKeyboardResizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftKeyboardResizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int computeVisibleHeight() {
        Rect visibleArea = new Rect();
        contentView.getWindowVisibleDisplayFrame(visibleArea);
        // Example: a frame from 80 to 2000 plus a status bar height of 80 gives 2000, matching a
        // 2000-pixel content view when no keyboard is shown.
        return visibleArea.bottom - visibleArea.top + ScreenUtils.getStatusBarHeightFullScreen(this.getContext());
    }

    private void registerLayoutListener() {
        // The cast requires an Activity context.
        ViewGroup content = (ViewGroup) ((Activity) this.getContext()).findViewById(Window.ID_ANDROID_CONTENT);
        contentView = content.getChildAt(0);
        // The listener is created once so that the same instance can be removed on detach.
        if (globalLayoutListener == null) {
            globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Tracking runs only while the root view requests a full-screen layout.
                    if (rootView != null && (rootView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) {
                        onKeyboardChanged();
                    }
                }
            };
        }
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    private void onKeyboardChanged() {
        int visibleHeight = computeVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {
            int entireHeight = contentView.getHeight();
            int heightDiffer = entireHeight - visibleHeight;
            // With a content height of 2000 and a visible height of 1200, the gap of 800 exceeds
            // 500, so the keyboard height is 800. A gap of 300 counts as no keyboard.
            if (heightDiffer > (entireHeight / 4)) {
                keyboardHeight = heightDiffer;
            } else {
                keyboardHeight = 0;
            }
            lastVisibleHeight = visibleHeight;
            updateChildMargins();
            this.requestLayout();
        }
    }

    private void updateChildMargins() {
        if (rootView != null) {
            // Views are looked up lazily and cached once found. A view that is not found yet is
            // searched again on the next call.
            if (firstBottomView == null) {
                firstBottomView = rootView.findViewById(R.id.search_result);
            }
            if (firstBottomView != null) {
                setViewMarginBottom(firstBottomView);
            }

            if (secondBottomView == null) {
                secondBottomView = rootView.findViewById(R.id.fp_container);
            }
            if (secondBottomView != null) {
                setViewMarginBottom(secondBottomView);
            }
        }
    }

    private void setViewMarginBottom(View firstBottomView) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) firstBottomView.getLayoutParams();
        int bottomMargin = 0;
        // A hidden view gives a margin of 0, and params are set only when the margin changes.
        if (getVisibility() == View.VISIBLE) {
            bottomMargin = keyboardHeight;
        } else {
            bottomMargin = 0;
        }
        if (marginLayoutParams.bottomMargin != bottomMargin) {
            marginLayoutParams.bottomMargin = bottomMargin;
            firstBottomView.setLayoutParams(marginLayoutParams);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //注册事件
        BMEventBus.getInstance().regist(this, SoftKeyboardResizeEnableEvent.class);
        rootView = this.getRootView();
        // rootView is set first because the listener's full-screen check reads it.
        registerLayoutListener();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: //横屏
                isLandscape = true;
                break;
            case Configuration.ORIENTATION_PORTRAIT: //竖屏
                isLandscape = false;
                break;
        }
        this.requestLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BMEventBus.getInstance().unregist(this);
        rootView = null;
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onEvent(Object eventObject) {
        // The cast relies on the one event class registered on attach.
        SoftKeyboardResizeEnableEvent event = (SoftKeyboardResizeEnableEvent) eventObject;
        if (event.enable) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.keyboardHeight = 0;
            this.setVisibility(View.GONE);
        }
        updateChildMargins();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (rootView != null) {
            int systemUiVisibility = rootView.getSystemUiVisibility();
            int flag = (systemUiVisibility & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Only portrait full-screen layouts keep the height. Any other case collapses this
            // view and resets the margins.
            if (!isLandscape && flag == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) {
            } else {
                keyboardHeight = 0;
            }
            // The height is forced to exactly the keyboard height, whatever the parent's spec.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(keyboardHeight, MeasureSpec.EXACTLY));
            updateChildMargins();
        } else {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        }
    }
}
