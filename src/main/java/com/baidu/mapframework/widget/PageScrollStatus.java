/*
 * Maps each panel position to a fixed integer stored with it. The numbers rise as the panel opens,
 * so a larger value means a more open panel, and NULL's -1 is below every real position.
 */
package com.baidu.mapframework.widget;

/**
 * Where a page's sliding panel rests. getScrollStatus gives it as a number: 0 collapsed, 1 middle,
 * 2 expanded, -1 none.
 */
public enum PageScrollStatus {
    TOP(2), MID(1), BOTTOM(0), NULL(-1);

    private final int scrollStatus;

    PageScrollStatus(int scrollStatus) {
        this.scrollStatus = scrollStatus;
    }

    public int getScrollStatus() {
        return scrollStatus;
    }
}
