/*
 * Plain mutable holder; fields stay zero or null until a caller sets them.
 */
package com.baidu.nplatform.comapi;

import android.os.Bundle;

/**
 * 地图上被点击的元素：路线下标、元素 uid 及其业务参数
 */
public class MapItem {
    public int mItemID;
    public String mUid;
    public Bundle mBundleParams;
}
