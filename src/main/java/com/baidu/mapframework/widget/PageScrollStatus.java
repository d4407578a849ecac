package com.baidu.mapframework.widget;

/**
 * Where a page's sliding panel rests.
 */
public enum PageScrollStatus {
    TOP, MID, BOTTOM, NULL
}
