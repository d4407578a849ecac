/*
 * Pairs an abstract view with an abstract presenter for the center detail panel. The presenter
 * builds on the UI context's primary data and binds the view back to itself in its constructor.
 * The view's presenter is therefore set once construction finishes.
 */
package com.baidu.navisdk.carresult.ui.panel.detail;

import android.content.Context;

import androidx.annotation.NonNull;

import app.carresult.CarResultUiContext;
import com.baidu.navisdk.carresult.ui.panel.BasePanel;
import com.baidu.navisdk.carresult.ui.panel.BasePanelView;

public class CenterPanelContract {
    public static abstract class CenterPanelViewBase extends BasePanelView<CenterPanelPresenterBase> {
        public CenterPanelViewBase(Context context) {
            super(context);
        }

        /**
         * These display hooks are called by the presenter, and the presenter's click hooks are
         * called by the view.
         */
        public abstract void showPlateInfo();
        public abstract void showRouteList();
        public abstract void hideRouteList();

        public abstract void setActionEnabled(boolean enabled);
    }

    public static abstract class CenterPanelPresenterBase extends BasePanel<CenterPanelViewBase>  {
        public CenterPanelPresenterBase(@NonNull CenterPanelViewBase view, @NonNull CarResultUiContext uiContext) {
            super(uiContext.getPrimaryData(), view, uiContext);
            panelView.bindTo(this);
        }

        public abstract void onPlateClick();
        public abstract void onActionClick();

        public abstract void onDismiss();

        public abstract void onPlateRefresh();
        public abstract void onRouteListHide();

        public abstract void updateActionEnabled(boolean enabled);
    }
}
