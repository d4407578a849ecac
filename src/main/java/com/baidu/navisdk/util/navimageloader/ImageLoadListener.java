package com.baidu.navisdk.util.navimageloader;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadListener {
    void onStart(String imageUri, View view);

    void onFailed(String imageUri, View view, String failReason);

    void onComplete(String imageUri, View view, Bitmap loadedImage, int cacheType);
}
