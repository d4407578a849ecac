// Stand-in for the layout converter's runtime: a context carrying the view's style.
package com.android.layout.auto;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class ThemeContextWrapper extends ContextThemeWrapper {

    public ThemeContextWrapper(Context base, int themeResId) {
        super(base, themeResId);
    }

    public void release() {
    }
}
