// Stand-in for the cloud SDK's image loader callback.
package com.baidu.cloudsdk.common.imgloader;

import android.graphics.Bitmap;

public class AsyncImageLoader {
    public interface Callback {
        /** On the main thread; null when the image could not be loaded. */
        void onComplete(Bitmap bitmap);
    }
}
