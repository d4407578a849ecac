/*
 * Process-wide helper whose only working method packs a type and a rectangle's four edges into a
 * new Bundle.
 */
package com.baidu.navisdk.module.viewbound;

import android.graphics.Rect;
import android.os.Bundle;

public class ViewBoundManager {
    private static final ViewBoundManager INSTANCE = new ViewBoundManager();

    public static ViewBoundManager getInstance() {
        return INSTANCE;
    }

    /** 一块界面占位区域，交给地图避让；rect 的值被复制，调用方可复用 rect */
    public Bundle createBoundBundle(int type, Rect rect) {
        // The keys are type, left, top, right and bottom; a null rect throws NullPointerException
        // before any Bundle is returned.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("left", rect.left);
        bundle.putInt("top", rect.top);
        bundle.putInt("right", rect.right);
        bundle.putInt("bottom", rect.bottom);
        return bundle;
    }

    /** 面板停靠变化后刷新占位区域；区域由各图层自己计算并交给地图，这里没有登记的区域 */
    public void updateBound() {
    }

    /** 页面停止时释放占位区域，同上无可释放 */
    public void release() {
    }
}
