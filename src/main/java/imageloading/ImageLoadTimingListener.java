/*
 * Measures, for a Fresco drawee controller, the wall-clock milliseconds from onSubmit to
 * onFinalImageSet and passes that figure to an optional callback. Both timestamps are instance
 * fields, so one listener tracks one load at a time. A second submit before the first image is set
 * overwrites submitTime, and the reported figure then starts from the later submit.
 */
package imageloading;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;

import javax.annotation.Nullable;

/**
 * 加载回调监听器，回调提交到最终图片设置之间的耗时
 */
public class ImageLoadTimingListener extends BaseControllerListener<Object> {

    @Nullable
    private TimingCallback timingCallback;

    /**
     * -1 means not yet recorded; only onSubmit and onFinalImageSet change these.
     */
    private long submitTime = -1;
    private long finishTime = -1;

    public ImageLoadTimingListener(@Nullable TimingCallback timingCallback) {
        this.timingCallback = timingCallback;
    }

    @Override
    public void onFinalImageSet(String id, @Nullable Object imageInfo,
                                    @Nullable Animatable animatable) {
        // If onSubmit has not run first, submitTime is still -1 and the reported duration is finishTime +
        // 1.
        finishTime = System.currentTimeMillis();
        if (timingCallback != null) {
            timingCallback.onLoadDuration(finishTime - submitTime);
        }
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        submitTime = System.currentTimeMillis();
    }
}
