/*
 * A plain ImageView subclass with no added behavior, built only from code with a Context.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * The image view AsyncImageView shows its image in.
 */
public class BMImageView extends ImageView {

    public BMImageView(Context context) {
        super(context);
    }
}
