/*
 * Fresco postprocessor that box-blurs a bitmap in place with native code, using a fixed iteration
 * count and radius and a cache key built from both.
 */
package app.postprocess;

import android.graphics.Bitmap;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.internal.Preconditions;
import com.facebook.imagepipeline.nativecode.NativeBlurFilter;

import java.util.Locale;

import javax.annotation.Nullable;

public class BlurPostprocessor extends com.facebook.imagepipeline.request.BasePostprocessor {
    private static final int DEFAULT_ITERATIONS = 3;

    private final int iterations;
    private final int blurRadius;

    private CacheKey cacheKey;

    public BlurPostprocessor(int blurRadius) {
        this(DEFAULT_ITERATIONS, blurRadius);
    }

    /**
     * Both values must be positive; otherwise Preconditions.checkArgument throws
     * IllegalArgumentException.
     */
    public BlurPostprocessor(int iterations, int blurRadius) {
        Preconditions.checkArgument(iterations > 0);
        Preconditions.checkArgument(blurRadius > 0);
        this.iterations = iterations;
        this.blurRadius = blurRadius;
    }

    @Override
    @Nullable
    public CacheKey getPostprocessorCacheKey() {
        if (this.cacheKey == null) {
            // The key text encodes both settings, so blurs with different settings are cached
            // apart: 3 iterations and radius 5 give "i3r5". The null Locale means no localization
            // is applied to the digits.
            String postprocessorName = String.format((Locale) null, "i%dr%d", this.iterations, this.blurRadius);
            this.cacheKey = new SimpleCacheKey(postprocessorName);
        }

        return this.cacheKey;
    }

    @Override
    public void process(Bitmap bitmap) {
        NativeBlurFilter.iterativeBoxBlur(bitmap, this.iterations, this.blurRadius);
    }
}
