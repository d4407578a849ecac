/*
 * Image load callbacks: a cache check by URL and path, progress, and then a bitmap or a failure.
 */
package app.carlogo.ui;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    boolean isCached(String url, String path);
    void onFailed();
    void onImageLoaded(Bitmap bitmap, String path);
    void onProgress(int progress);
}
