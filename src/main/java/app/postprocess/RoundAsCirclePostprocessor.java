/*
 * Fresco postprocessor that crops a bitmap to a circle in place using native code.
 */
package app.postprocess;

import android.graphics.Bitmap;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.nativecode.NativeRoundingFilter;

import javax.annotation.Nullable;

public class RoundAsCirclePostprocessor extends com.facebook.imagepipeline.request.BasePostprocessor {
    @Nullable
    private CacheKey cacheKey;

    @Override
    @Nullable
    public CacheKey getPostprocessorCacheKey() {
        // The key is the same constant for every instance because the output takes no parameters;
        // it is built once, on the first request.
        if (this.cacheKey == null) {
            this.cacheKey = new SimpleCacheKey("RoundAsCirclePostprocessor");
        }

        return this.cacheKey;
    }

    @Override
    public void process(Bitmap bitmap) {
        NativeRoundingFilter.toCircle(bitmap);
    }
}
