package app.navi.imageload;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 加载图片后的回调接口
 */
public interface BitmapLoadCallback<T> {

    /**
     * 加载图片成功的回调
     */
    void onSuccess(@NonNull T model, @Nullable Bitmap resource, int width,
                   int height);

    /**
     * 加载图片失败的回调
     */
    void onFail(Throwable errorInfo);
}
