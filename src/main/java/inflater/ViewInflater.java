/*
 * Static helpers that take everything from the application context given by AppContextProvider.
 * They cover resources, layout inflation and, on the singleton, drawables and strings. Several of
 * the names are aliases for one another.
 */
package inflater;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.platform.comapi.AppContextProvider;

/**
 * 以应用资源加载布局、图片和文字
 */
public class ViewInflater {
    private static final ViewInflater INSTANCE = new ViewInflater();

    public static ViewInflater getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return AppContextProvider.getContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static Resources getAppResources() {
        return getResources();
    }

    /**
     * i() and getAppResources both return getResources().
     */
    public static Resources i() {
        return getResources();
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        // A null context falls back to the application context. As with LayoutInflater, the view
        // is attached to parent whenever a parent is given.
        return LayoutInflater.from(context != null ? context : getContext()).inflate(layoutId, parent);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent, boolean attach) {
        // Same fallback for a null context; attach decides whether the view is added to parent.
        return LayoutInflater.from(context != null ? context : getContext()).inflate(layoutId, parent, attach);
    }

    public static View m(Context context, int layoutId, ViewGroup parent) {
        return inflate(context, layoutId, parent);
    }

    public Drawable getDrawable(int id) {
        // Passes a null theme, so theme attributes in the drawable are not resolved against any
        // theme.
        return getResources().getDrawable(id, null);
    }

    public String getString(int id) {
        return getResources().getString(id);
    }

    public String getString(int id, Object... formatArgs) {
        // formatArgs fill the string's format placeholders as in String.format.
        return getResources().getString(id, formatArgs);
    }
}
