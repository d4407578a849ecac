package app.navi.imageload;

import android.content.Context;
import android.view.View;

import com.baidu.mapframework.imageloader.config.b_2;

/**
 * Abstract image load; subclasses supply view binding, context attachment, lifecycle control and
 * b_2 listener management.
 */
public abstract class ImageLoadTask {
    
    public abstract void bindView(final View view);
    
    public abstract void start();
    
    public abstract void attach(final Context context);
    
    public abstract void pause();
    
    public abstract void resume();
    
    public abstract void stop();
    
    public abstract void addListener(final b_2 listener);
    
    public abstract void removeListener(final b_2 listener);
    
    public abstract void release();
    
    public abstract void setPlaceholderResId(int resId);
}
