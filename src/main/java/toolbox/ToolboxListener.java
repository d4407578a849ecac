/*
 * Declares the four callbacks a concrete toolbox listener must supply: opening, dismissal, item
 * clicks with the clicked view and its type, and setting changes delivered with a SubviewCallback.
 */
package toolbox;

import android.view.View;

import com.baidu.navisdk.ui.routeguide.subview.SubviewCallback;

/**
 * 工具箱事件监听器
 */
public abstract class ToolboxListener {

    public abstract void onDismiss();

    /**
     * @param view     被点击的item对应的View
     * @param viewType item的类型
     */
    public abstract void onItemClick(View view, int viewType);

    public abstract void onOpen();

    public abstract void onSettingChanged(SubviewCallback callback);
}
