package com.baidu.wnplatform.arclayout.manager;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The interface of arc layer.
 */

public interface ArcLayer {

    /**
     * @return whether current layer is enabled or not.
     */
    boolean isEnabled();

    /**
     * @return the path of layer.
     */
    @Nullable
    Path getPath();

    /**
     * @return the paint of layer.
     */
    Paint getPaint();

    /**
     * Update the path with specific width and height.
     *
     * @param width  the view width.
     * @param height the view height.
     */
    void updatePath(int width, int height);

    /**
     * @param width  the view width.
     * @param height the view height.
     * @return the updated path according to width and height.
     */
    @NonNull
    Path getSizedPath(int width, int height);
}
