/*
 * Abstract contract for a navigation bubble view built on BaseView. Subclasses supply display
 * (refresh, setVisible, expand, collapse), styling (background, icon, text color, margin, offset)
 * and state (mode, selection, enabled, click listener). The class itself holds only the public
 * expanded flag and shared constants, and its constructor passes its arguments straight to
 * BaseView.
 */
package guide.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

/**
 *  导航相关气泡类型View
 */
public abstract class GuideBubbleView extends com.baidu.navisdk.ui.routeguide.widget.BaseView {


    /**
     * Shared sentinel of -1 for int values that are unset.
     */
    public static final int NO_VALUE = -1;

    /**
     * MODE_A and MODE_B are the only bubble-type constants declared here, matching the int
     * argument of setMode.
     */
    public static final int MODE_A = 0;
    public static final int MODE_B = 1;

    /** 展开状态 默认收起 */
    public boolean expanded = false;

    /**
     * Passes all three arguments to BaseView unchanged; the class adds no construction logic.
     */
    public GuideBubbleView(Context context,
                           ViewGroup rootViewContainer,
                           com.baidu.navisdk.ui.routeguide.subview.SubviewCallback callback) {
        super(context, rootViewContainer, callback);
    }

    /** 更新显示 */
    public abstract void refresh();

    public abstract void release2();

    /** 清除数据 */
    public abstract void clear();

    /** 重置状态 */
    public abstract void reset();

    /** 设置气泡类型*/
    public abstract void setMode(int mode);

    /** 设置气泡背景*/
    public abstract void setBackground(Drawable drawable);

    /** 设置气泡icon字段信息*/
    public abstract void setIcon(Drawable drawable, final String backColor, final int backStyle);

    /** 设置气泡文字颜色 */
    public abstract void setTextColor(final int color);

    public abstract void setOffset(final int nToolBarHeight);

    /** 更新设置控件可见性*/
    public abstract void setVisible(final boolean visible);

    /** 更新设置控件可点击*/
    public abstract void setClickable(final boolean clickable);

    /**
     * 更新设置控件是否可用
     * @param disable
     */
    public abstract void setEnabled(final boolean disable);

    /** 更新状态数据*/
    public abstract void setState(final int nState);

    /** 更新选中状态*/
    public abstract void setSelected(final boolean selected);

    /** 扩展显示*/
    public abstract void expand();

    /** 收起*/
    public abstract void collapse();

    /** 此Item是否可见*/
    public abstract boolean isShowing();

    /**
     * Declared abstract here, so each concrete bubble provides its own height.
     */
    public abstract int getHeight();

    /**
     * 设置导航气泡View点击监听回调
     * @param listener
     */
    public abstract void setGuideListener(final android.view.View.OnClickListener listener);

    /** 设置左右margin */
    public abstract void setMargin(final int margin);

    /**
     * Each subclass defines the int it returns; this class declares no type values.
     */
    public abstract int getType();

}
