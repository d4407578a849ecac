// Stand-in for the layout converter's runtime inflater: inflates the layout resource with LayoutInflater.
package com.android.layout.auto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class AutoLayoutInflater {

    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
