// Stand-in for the layout converter's runtime view cache: nothing is created ahead, so callers build the view.
package com.android.layout.auto;

import android.view.View;

public class CollapsibleBubbleView {

    public static View obtain(Class<? extends View> viewClass) {
        return null;
    }
}
