/*
 * Abstract BaseView for a text bubble. Subclasses implement show4 and hide4, release, expand and
 * collapse, the bubble's size and position (setHeightValue, setOffsetX, setOffsetY, getWidth,
 * getHeight), and its content (background, text size, icon with text, title). The constructor only
 * forwards its three arguments to BaseView.
 */
package guide.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

/**
 *  导航相关气泡类型View（TextBubble）
 */
public abstract class GuideTextBubbleView extends com.baidu.navisdk.ui.routeguide.widget.BaseView {


    public GuideTextBubbleView(Context context,
                        ViewGroup rootViewContainer,
                        com.baidu.navisdk.ui.routeguide.subview.SubviewCallback callback) {
        super(context, rootViewContainer, callback);
    }

    public abstract void show4();

    public abstract void hide4();

    public abstract void release();

    /** 清除数据 */
    public abstract void clear();

    /** 重置状态 */
    public abstract void reset();

    /** 更新设置控件是否可用 */
    public abstract void setEnabled(final boolean disable);

    /** 更新设置控件可点击*/
    public abstract void setClickable(final boolean clickable);

    /** 更新设置控件可见性 */
    public abstract void setVisible(final boolean visible);

    /**
     * Height and both offsets arrive as plain ints, and each subclass decides their units.
     */
    public abstract void setHeightValue(final int height);

    public abstract void setOffsetY(final int offsetY);

    public abstract void setOffsetX(final int offsetX);

    public abstract void setBackground(Drawable drawable);

    public abstract void setTextSize(final int textSize);

    /**
     * Sets the icon drawable, name and text color in one call.
     */
    public abstract void setIconWithText(Drawable drawable, String name, final int color);

    /**
     * Takes no arguments; each subclass defines its whole effect.
     */
    public abstract void reverse();

    public abstract void setTitle(String title);

    /** 扩展显示 */
    public abstract void expand();

    /** 收起 */
    public abstract void collapse();

    public abstract int getHeight();

    public abstract int getWidth();


}
