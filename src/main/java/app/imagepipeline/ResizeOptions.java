/*
 * Holds a target width and height for resizing, plus a maximum bitmap dimension and a round-up
 * fraction. The shorter constructors chain to the four-argument one, which rejects non-positive
 * sizes. The static factories return null for such sizes instead of throwing. Equality and hashing
 * use only width and height.
 */
package app.imagepipeline;

import com.facebook.common.internal.Preconditions;

import javax.annotation.Nullable;

public class ResizeOptions {

    /**
     * Equals 4/6, about 0.667.
     */
    public static final float DEFAULT_ROUND_UP_FRACTION = (float) (4.0/6.0);
    public final int height;
    public final int width;

    public final float maxBitmapDimension;

    public final float roundUpFraction;

    public ResizeOptions(
            int width,
            int height) {
        // The default maximum bitmap dimension is 2048.
        this(width, height, 2048);
    }

    public ResizeOptions(
            int width,
            int height,
            float maxBitmapDimension) {
        this(width, height, maxBitmapDimension, DEFAULT_ROUND_UP_FRACTION);
    }

    public ResizeOptions(
            int width,
            int height,
            float maxBitmapDimension,
            float roundUpFraction) {
        // Preconditions.checkArgument throws IllegalArgumentException for a zero or negative size.
        Preconditions.checkArgument(width > 0);
        Preconditions.checkArgument(height > 0);
        this.width = width;
        this.height = height;
        this.maxBitmapDimension = maxBitmapDimension;
        this.roundUpFraction = roundUpFraction;
    }

    @Nullable
    public static ResizeOptions create(int width, int height) {
        // Returns null for a width or height of zero or less, so callers can pass unmeasured sizes
        // without catching an exception.
        if (width <= 0 || height <= 0) {
            return null;
        }
        return new ResizeOptions(width, height);
    }

    @Nullable
    public static ResizeOptions createSquare(int width) {
        if (width <= 0) {
            return null;
        }
        return new ResizeOptions(width, width);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ResizeOptions)) {
            return false;
        }

        ResizeOptions resizeOptions = (ResizeOptions) o;
        // maxBitmapDimension and roundUpFraction are ignored, so (100, 100, 2048) equals (100,
        // 100, 512).
        return this.width == resizeOptions.width && this.height == resizeOptions.height;
    }

    @Override
    public int hashCode() {
        return com.facebook.common.util.HashCodeUtil.hashCode(width, height);
    }

    @Override
    public String toString() {
        // Prints, for example, "640x480".
        return String.format((java.util.Locale) null, "%dx%d", width, height);
    }
}
