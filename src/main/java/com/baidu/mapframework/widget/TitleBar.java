/*
 * LinearLayout title bar whose children come from inflation: after inflation, onFinishInflate
 * finds the left button, the right button and the title TextView by id. The setters change text,
 * color, enabled state and visibility. A single ButtonClickHandler sends clicks to the
 * TitleBarClickListener, choosing left or right by comparing the clicked view with the stored
 * buttons.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.R;

/**
 * 顶部固定不变的导航条
 * 包含左侧按钮、标题和右侧按钮
 *
 */
public class TitleBar extends LinearLayout {

    private Button leftButton = null;
    private Button rightButton = null;
    private TextView titleView = null;
    private TitleBarClickListener listener = null;
    private ButtonClickHandler clickHandler = null;

    public interface TitleBarClickListener {
        void onLeftClick(View view);

        void onRightClick(View view);
    }

    /**
     * 构造器
     * @param context 上下文
     */
    public TitleBar(final Context context) {
        super(context);
        clickHandler = new ButtonClickHandler();
    }

    /**
     * 构造器
     * @param context 上下文
     * @param attrs 属性
     */
    public TitleBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        clickHandler = new ButtonClickHandler();
    }

    /**
     * 当Inflate完成后，初始化View
     */
    @Override
    protected void onFinishInflate() {
        // The fields stay null until this runs. Setters with a null check do nothing before
        // inflation, or when the ids are not found.
        leftButton = (Button) findViewById(2130841600);
        rightButton = (Button) findViewById(2130841603);
        titleView = (TextView) findViewById(R.id.title);
    }

    /**
     * 设置左侧按钮显示文字
     * @param text 左侧按钮显示文字
     */
    public void setLeftBtnText(final String text) {
        if (leftButton != null) {
            leftButton.setText(text);
        }
    }

    /**
     * 设置左侧按钮显隐
     * @param flag 可见为true 不可见为false
     */
    public void setLeftVisibility(final boolean flag) {
        if (leftButton == null) {
            return;
        }
        // false maps to INVISIBLE rather than GONE, so the hidden button still takes up its space.
        int visable = flag ? View.VISIBLE : View.INVISIBLE;
        leftButton.setVisibility(visable);
    }

    public void setRightBtnText(final String text) {
        if (rightButton != null) {
            rightButton.setText(text);
        }
    }

    /**
     * Unlike the text and visibility setters, this method and setRightEnabled have no null check.
     * They need onFinishInflate to have found the right button.
     */
    public void setRightBtnTextColor(final int color) {
        rightButton.setTextColor(color);
    }

    public void setRightEnabled(final boolean enabled) {
        if (enabled) {
            rightButton.setEnabled(true);
        } else {
            rightButton.setEnabled(false);
        }
    }

    public void setRightVisibility(final boolean flag) {
        if (rightButton == null) {
            return;
        }
        int visable = flag ? View.VISIBLE : View.INVISIBLE;
        rightButton.setVisibility(visable);
    }

    public void setTitle(final String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /**
     * Both buttons must already be found, because the shared click handler is attached to them
     * here. Passing null keeps the handlers attached, but clicks are then ignored.
     */
    public void setTitleBarClickListener(final TitleBarClickListener listener) {
        this.listener = listener;
        leftButton.setOnClickListener(this.clickHandler);
        rightButton.setOnClickListener(this.clickHandler);
    }

    class ButtonClickHandler implements View.OnClickListener {
        @Override
        public void onClick(final View view) {
            // Clicks are ignored while no listener is set. A view that matches neither button
            // triggers no callback.
            if (listener == null) {
                return;
            }

            if (view == leftButton) {
                listener.onLeftClick(view);
            }

            if (view == rightButton) {
                listener.onRightClick(view);
            }
        }
    }
}
