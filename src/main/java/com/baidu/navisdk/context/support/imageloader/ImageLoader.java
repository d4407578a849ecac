/*
 * Defines the calls that place an image from a URL into an ImageView, with optional placeholders.
 */
package com.baidu.navisdk.context.support.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The IMAGE type parameter lets callers pass any ImageView subclass without casting; url may be
 * null.
 */
public interface ImageLoader {

    <IMAGE extends ImageView> void load(@NonNull IMAGE view, @Nullable String url);

    <IMAGE extends ImageView> void loadWithPlaceholder(@NonNull IMAGE view, @Nullable String url, Drawable placeholder);

    <IMAGE extends ImageView> void loadWithPlaceholderId(@NonNull IMAGE view, @Nullable String url, int placeholderId);
}
