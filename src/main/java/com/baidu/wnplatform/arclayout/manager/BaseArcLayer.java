package com.baidu.wnplatform.arclayout.manager;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.Nullable;

/**
 * base arc layer.
 */
public class BaseArcLayer implements ArcLayer {
    /**
     * The same Path instance is kept for the whole life of the layer, and updatePath rewrites it
     * in place, so a caller holding this reference sees each update.
     */
    protected final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PathProvider provider = null;

    public BaseArcLayer() {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
    }

    @Override
    public boolean isEnabled() {
        // A layer with no provider is always disabled.
        return provider != null && provider.isEnabled();
    }

    @Override
    @Nullable
    public Path getPath() {
        return path;
    }

    @Override
    public Paint getPaint() {
        return paint;
    }

    @Override
    public void updatePath(int width, int height) {
        // The path is reset first, so a null from computePath leaves an empty path rather than the
        // previous shape.
        path.reset();
        Path tempPath = computePath(width, height);
        if (tempPath != null) {
            path.set(tempPath);
        }
    }

    @Override
    public Path getSizedPath(int width, int height) {
        // Width and height are ignored; this returns whatever the last updatePath produced.
        return path;
    }

    /**
     * compute path according to exist width and height.
     *
     * @param width  the view width.
     * @param height the view height.
     * @return the compute path.
     */
    @Nullable
    protected Path computePath(int width, int height) {
        if (provider != null) {
            return provider.createPath(width, height);
        }
        return null;
    }

    public void setProvider(PathProvider provider) {
        this.provider = provider;
    }

    /**
     * The abstract protocol that use to create path.
     */
    public interface PathProvider {
        /**
         * create path according to exist width and height.
         *
         * @param width  the view width.
         * @param height the view height.
         * @return the create path.
         */
        Path createPath(int width, int height);

        /**
         * @return whether provider is enabled or not.
         */
        boolean isEnabled();
    }

}
