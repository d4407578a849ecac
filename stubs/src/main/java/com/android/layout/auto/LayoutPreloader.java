// Stand-in for the maker's layout preloading library: nothing is preloaded, so callers inflate.
package com.android.layout.auto;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class LayoutPreloader {

    public static View getView(Context context, Class<? extends ViewDataBinding> bindingClass) {
        return null;
    }

    public static ViewDataBinding getBinding(Context context, Class<? extends ViewDataBinding> bindingClass) {
        return null;
    }
}
