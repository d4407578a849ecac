/*
 * Abstract ScrollView base that holds page-scroll state for other views to read. The state is
 * whether page scrolling is enabled, the current PageScrollStatus (BOTTOM at start) and a
 * scroll-available flag. It changes only through the setters here or through subclasses.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public abstract class RouteBaseScrollView extends ScrollView {
    protected boolean pageScrollEnabled = true;
    protected PageScrollStatus status = PageScrollStatus.BOTTOM;
    protected boolean scrollAvailable = true;

    /**
     * Shared tag object: RouteCustomListView finds its outer scroll view by calling
     * findViewWithTag with this object, so a subclass instance is found only if it carries this
     * tag.
     */
    public static final Object scrollTag = new Object();

    public RouteBaseScrollView(Context context) {
        super(context);
    }

    public RouteBaseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteBaseScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isPageScrollEnabled() {
        return pageScrollEnabled;
    }

    public PageScrollStatus getStatus() {
        return status;
    }

    public void setEnablePageScrollStatus(boolean enable){
        pageScrollEnabled = enable;
    }

    public void setScrollAvailable(boolean available) {
        this.scrollAvailable = available;
    }
}
