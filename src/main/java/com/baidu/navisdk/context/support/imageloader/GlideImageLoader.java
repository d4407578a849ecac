/*
 * Implements the image-loading contract with Glide; the three methods share one stored context and
 * build the same request chain, differing only in how the placeholder is supplied.
 */
package com.baidu.navisdk.context.support.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideImageLoader implements ImageLoader{

    /**
     * Every request starts from Glide.with on this context, so its lifetime governs the requests
     * the loader issues.
     */
    protected Context context;

    public GlideImageLoader(Context context) {
        this.context = context;

    }

    @Override
    public <IMAGE extends ImageView> void load(@NonNull IMAGE view, @Nullable String url) {
        // SOURCE caches the original downloaded data on disk rather than resized results, so one
        // image reused at different sizes is fetched once.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(view);
    }

    @Override
    public <IMAGE extends ImageView> void loadWithPlaceholder(@NonNull IMAGE view, @Nullable String url, Drawable placeholder) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(placeholder)
                .into(view);
    }

    @Override
    public <IMAGE extends ImageView> void loadWithPlaceholderId(@NonNull IMAGE view, @Nullable String url, int placeholderId) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(placeholderId)
                .into(view);
    }

}
