/*
 * Presents the bottom map panel: route changes and tab updates both make the view refresh its
 * summary, and a back press collapses an expanded panel before the base class is consulted.
 */
package com.baidu.navisdk.carresult.ui.panel.map;

import androidx.annotation.NonNull;

import app.carresult.CarResultUiContext;
import com.baidu.navisdk.apirequest.Api;
import com.baidu.navisdk.apirequest.ApiExecutor;
import com.baidu.navisdk.apirequest.ApiResult;

public class BottomPanelPresenter extends BottomPanelContract.BottomPanelPresenterBase {
    private static final String TAG = "BottomPanelPresenter";

    public BottomPanelPresenter(@NonNull BottomPanelView view, @NonNull CarResultUiContext uiContext) {
        super(view, uiContext);
    }

    /**
     * The summary follows the route changed to.
     */
    @Override
    public void logChangeToRoute(int i, boolean flag) {
        super.logChangeToRoute(i, flag);
        panelView.refreshInfo();
    }

    @Override
    protected ApiExecutor getRequestInfo() {
        // execute returns null and handle is empty.
        return new ApiExecutor() {
            @Override
            public ApiResult execute(Api api) {
                return null;
            }
            @Override
            public void handle(Api api) {
            }
            @Override
            public String getName() {
                return TAG;
            }
        };
    }

    @Override
    public boolean onBackPressed(){
        // A back press while expanded collapses the panel and returns true to consume the event;
        // otherwise the base class decides. The instanceof check guards the cast, because the
        // field is typed as the abstract base view.
        if (panelView instanceof BottomPanelView && ((BottomPanelView) panelView).isExpanded()) {
            ((BottomPanelView) panelView).setExpanded(false);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void updateRouteTabsInfo() {
        panelView.refreshInfo();
    }

    @Override
    protected String createTag() {
        return TAG;
    }
}
