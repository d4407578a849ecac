/*
 * An abstract contract with no fields or logic of its own. Every step of an image load is deferred
 * to subclasses, so any call order or state across bindView, start, pause, resume, stop and
 * release is fixed there.
 */
package app.navi.imageload;

import android.content.Context;
import android.view.View;

import com.baidu.mapframework.imageloader.config.ImageLoadConfig.SaveBitmapListener;

/**
 * Abstract image load; subclasses supply view binding, context attachment, lifecycle control and
 * SaveBitmapListener listener management.
 */
public abstract class ImageLoadTask {
    
    public abstract void bindView(final View view);
    
    public abstract void start();
    
    public abstract void attach(final Context context);
    
    public abstract void pause();
    
    public abstract void resume();
    
    public abstract void stop();
    
    /**
     * Listeners use SaveBitmapListener from ImageLoadConfig, and addListener and removeListener
     * come as a pair.
     */
    public abstract void addListener(final SaveBitmapListener listener);
    
    public abstract void removeListener(final SaveBitmapListener listener);
    
    public abstract void release();
    
    public abstract void setPlaceholderResId(int resId);
}
