/*
 * Pairs an abstract view, which only needs refreshInfo, with an abstract presenter for the bottom
 * map panel. The presenter builds on the UI context's secondary data and binds the view to itself
 * in its constructor, so the view's presenter is set once construction ends.
 */
package com.baidu.navisdk.carresult.ui.panel.map;

import android.content.Context;

import androidx.annotation.NonNull;

import app.carresult.CarResultUiContext;
import com.baidu.navisdk.carresult.ui.panel.BasePanel;
import com.baidu.navisdk.carresult.ui.panel.BasePanelView;

public class BottomPanelContract {
    public static abstract class BottomPanelViewBase extends BasePanelView<BottomPanelPresenterBase> {
        public BottomPanelViewBase(Context context) {
            super(context);
        }

        public abstract void refreshInfo();
    }

    public static abstract class BottomPanelPresenterBase extends BasePanel<BottomPanelViewBase>  {
        public BottomPanelPresenterBase(@NonNull BottomPanelViewBase view, @NonNull CarResultUiContext uiContext) {
            super(uiContext.getSecondaryData(), view, uiContext);
            panelView.bindTo(this);
        }
    }
}
