/*
 * Abstract base for child views that implement ChildViews. attach, resume and onFocusChanged are
 * empty defaults and getFooterView returns null, so subclasses override those only when needed.
 * Lifecycle steps (pause, refresh, update, clear, destroy), geometry rects and content views must
 * be implemented.
 */
package guide.widget;

import android.graphics.Rect;
import android.view.View;

import app.navi.ui.ChildViews;

/**
 * 子View
 */
public abstract class GuideChildView implements ChildViews {

    public void attach() {

    }

    public abstract boolean isVisible();

    public void resume() {

    }

    public abstract void pause();

    public void onFocusChanged(boolean focused) {

    }

    public abstract void refresh();

    public abstract void update();

    public abstract void clear();

    public abstract void destroy();


    /**
     * 扩展收起 布局
     */
    public abstract boolean isExpanded();

    /**
     * @param expanded
     */
    public abstract void setExpanded(boolean expanded);

    public abstract View getContentView();

    public abstract Rect getMarginRect();

    public abstract Rect getVisibleRect();

    public abstract Rect getContentRect();

    public abstract View getIconView();

    public abstract View getTitleView();

    public abstract View getBodyView();

    public abstract int getOrientation();

    /**
     * Returning null means the child has no footer unless a subclass overrides this.
     */
    public View getFooterView() {
        return null;
    }

    public abstract int getWidth();


    public abstract void setFocusable(boolean focusable);

    /**
     * Receives a view and a width for the subclass to attach.
     */
    public abstract void attachView(View v, int width);


}
