/*
 * Abstract BaseView for a content area whose subclasses show and hide it. It can be built with or
 * without a SubviewCallback, and both constructors only forward to BaseView.
 */
package guide.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class GuideContentView extends com.baidu.navisdk.ui.routeguide.widget.BaseView {



    public GuideContentView(Context context,
                            ViewGroup rootViewContainer,
                            com.baidu.navisdk.ui.routeguide.subview.SubviewCallback callback) {
        super(context, rootViewContainer, callback);
    }

    public GuideContentView(Context context, ViewGroup rootViewContainer) {
        super(context, rootViewContainer);
    }

    public abstract void showContent();

    public abstract void hideContent();


}
