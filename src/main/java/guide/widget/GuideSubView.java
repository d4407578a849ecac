package guide.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

/**
 * Unlike the other guide views, this class extends c_2 rather than d_2.
 */
public abstract class GuideSubView extends com.baidu.navisdk.ui.routeguide.widget.c_2 {


    public GuideSubView(Context context, ViewGroup rootViewContainer, com.baidu.navisdk.ui.routeguide.subview.b_2 callback) {
        super(context, rootViewContainer, callback);
    }

    public abstract void onInitLayout();

    public abstract boolean applyIcon(Drawable icon);
}
