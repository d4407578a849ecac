/*
 * Abstract BaseView for an icon-with-text widget. Subclasses implement showing it (show3, hide3,
 * expand, collapse, setVisible), an int state read back through getState, readiness through
 * isReady, and its icon, text, title and color. The constructor only forwards to BaseView.
 */
package guide.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

/** 带IconWithText的View */
public abstract class GuideIconTextView extends com.baidu.navisdk.ui.routeguide.widget.BaseView {

    public GuideIconTextView(Context context, ViewGroup rootViewContainer, com.baidu.navisdk.ui.routeguide.subview.SubviewCallback callback) {
        super(context, rootViewContainer, callback);
    }

    public abstract void show3();

    public abstract void hide3();

    public abstract void setStateValue(int value);

    public abstract void setClickable(boolean clickable);

    public abstract void setEnabled(boolean enabled);

    public abstract int getState();

    public abstract void setColor(int color);

    public abstract void clear();

    public abstract void setVisible(boolean visible);

    public abstract boolean isReady();

    public abstract void reset();

    public abstract void expand();

    public abstract void collapse();

    /**
     * Sets the drawable, text and color together in one call.
     */
    public abstract void setIconWithText(Drawable drawable, String text, int color);

    public abstract void setTitle(String title);
}
