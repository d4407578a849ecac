package guide.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

/**
 * Unlike the other guide views, this class extends BaseSubView rather than BaseView.
 */
public abstract class GuideSubView extends com.baidu.navisdk.ui.routeguide.widget.BaseSubView {


    public GuideSubView(Context context, ViewGroup rootViewContainer, com.baidu.navisdk.ui.routeguide.subview.SubviewCallback callback) {
        super(context, rootViewContainer, callback);
    }

    public abstract void onInitLayout();

    public abstract boolean applyIcon(Drawable icon);
}
