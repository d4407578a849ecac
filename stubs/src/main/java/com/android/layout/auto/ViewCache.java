// Stand-in for the layout converter's runtime view cache: nothing is created ahead, so callers build the view.
package com.android.layout.auto;

import android.view.View;

public class ViewCache {

    public static View take(Class<? extends View> viewClass) {
        return null;
    }
}
