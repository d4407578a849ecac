package com.baidu.baidumaps.route.page;

import android.os.Bundle;

/**
 * Define an interface that provides Page navigation for component realization.
 */
public interface PageNavigationHost {

    /**
     * Retrieves the arguments of the hosting page.
     */
    Bundle getPageArguments();

    /**
     * Both shown hosts forward this to the page's backward arguments, separate from
     * getPageArguments.
     */
    Bundle getBackwardArguments();

    /**
     * Notifies the Page that this component is requesting to be
     * {@code goBack}.
     */
    void goBack(Bundle bundle);

    void registerCallback(app.ui2.OnBackPressListener backPressListener);

    /**
     * RouteSearchResultListPage uses this flag to skip creating its component again.
     */
    boolean isNavigateBack();
}
