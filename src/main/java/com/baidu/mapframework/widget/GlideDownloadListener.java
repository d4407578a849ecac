/*
 * Callback for an image load's start, its failure, or the bitmap it delivered along with its URL.
 */
package com.baidu.mapframework.widget;

import android.graphics.Bitmap;

/**
 * Told when an image load starts, fails or delivers its bitmap.
 */
public interface GlideDownloadListener {

    void onStart();

    void onFail();

    void onSuc(Bitmap bitmap, String url);
}
