/*
 * Options used when placing a view into a host container.
 */
package com.baidu.navisdk.model.datastruct;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 把视图放进宿主容器时的参数
 */
public class ViewContainerParams {
    /**
     * The context and container are held by reference.
     */
    public Context context;
    public ViewGroup containerView;
    // 为 true 时保留上次的状态
    public boolean keepState;
    public int containerHeight;
}
