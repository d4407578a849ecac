/*
 * Supplies shared helpers for logging, toasts, task posting, image loading, resource lookup and
 * click filtering on top of five abstract accessors: getContext, getCommonHelper, getLogger,
 * getTaskRunner and getImageLoader. The logging, task, image and resource helpers read their
 * accessor each time. When that accessor returns null they do nothing or return false, null or -1,
 * so a subclass turns a feature off by returning null. Toast helpers always show on the main
 * thread and post through LiteWorker when called from another thread. The nested ViewInflater
 * resolves short view tag names against a fixed list of framework packages.
 */
package com.baidu.navisdk.context;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.baidu.navisdk.context.support.imageloader.ImageLoader;
import com.baidu.navisdk.context.support.logger.Logger;
import com.baidu.navisdk.ui.util.ClickFilter;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.util.common.PageConfig;
import com.baidu.navisdk.util.worker.lite.LiteTask;
import com.baidu.navisdk.util.worker.lite.LiteWorker;

import app.worker.WorkerExecutor;

/**
 * 各种提供<strong>常用功能</strong>的接口调用
 */

public abstract class BaseContext {

    /**
     * 获取Context对象
     */
    public abstract Context getContext();

    /**
     * AppContext forwards this to its PageConfig and DelegatingContext to its wrapped context;
     * both skip the call when that target is null.
     */
    public abstract void requestPermissions(@NonNull String... permissions);

    public abstract void releasePermissions(@NonNull String... permissions);

    /**
     * 日志模块
     */

    /**
     * verbose级别日志是否开启
     *
     * @return true开启 false未开启
     */
    public boolean isVerboseEnabled() {
        // Without a Logger every level check reports false; getLogger() is called again for the
        // query, so the subclass must return the same Logger on each call.
        if (getLogger() == null) {
            return false;
        }
        return getLogger().isVerboseEnabled();
    }

    /**
     * debug级别日志是否开启
     *
     * @return true开启 false未开启
     */
    public boolean isDebugEnabled() {
        if (getLogger() == null) {
            return false;
        }
        return getLogger().isDebugEnabled();
    }

    /**
     * error级别日志是否开启
     *
     * @return true开启 false未开启
     */
    public boolean isInfoEnabled() {
        if (getLogger() == null) {
            return false;
        }
        return getLogger().isErrorEnabled();
    }

    /**
     * info级别日志是否开启
     *
     * @return true开启 false未开启
     */
    public boolean isWarningEnabled() {
        if (getLogger() == null) {
            return false;
        }
        return getLogger().isInfoEnabled();
    }

    /**
     * warn级别日志是否开启
     *
     * @return true开启 false未开启
     */
    public boolean isErrorEnabled() {
        if (getLogger() == null) {
            return false;
        }
        return getLogger().isWarnEnabled();
    }

    /**
     * 记录Verbose日志
     *
     * @param tag 模块标签
     * @param message 具体信息
     */
    public void logVerbose(String tag, String message) {
        if (getLogger() == null) {
            return;
        }
        // The level is checked before writing, so a disabled level never reaches the Logger; the
        // other log methods follow the same pattern.
        if (getLogger().isVerboseEnabled()) {
            getLogger().verbose(tag, message);
        }
    }

    /**
     * 记录debug日志
     *
     * @param tag 模块标签
     * @param message 具体信息
     */
    public void logDebug(String tag, String message) {
        if (getLogger() == null) {
            return;
        }
        if (getLogger().isDebugEnabled()) {
            getLogger().debug(tag, message);
        }
    }

    /**
     * 记录error级别日志
     *
     * @param tag 模块标签
     * @param message 具体信息
     */
    public void logWarning(String tag, String message) {
        if (getLogger() == null) {
            return;
        }
        if (getLogger().isErrorEnabled()) {
            getLogger().error(tag, message);
        }
    }

    /**
     * 记录warn级别日志
     *
     * @param tag 模块标签
     * @param message 具体信息
     */
    public void logError(String tag, String message) {
        if (getLogger() == null) {
            return;
        }
        if (getLogger().isWarnEnabled()) {
            getLogger().warn(tag, message);
        }
    }



    /**
     * 上报Info日志
     *
     * @param tag 模块标签
     * @param message 具体信息
     */
    public void logInfo(String tag, String message) {
        if (getLogger() == null) {
            return;
        }
        if (getLogger().isInfoEnabled()) {
            getLogger().info(tag, message);
        }
    }


    /**
     * Toast模块
     */

    /**
     * 显示调试Toast信息
     *
     * @param toast toast提示
     */
    public final void showDebugToast(final String toast) {
        // Runs directly when already on the main thread; otherwise a named LiteTask is posted to
        // the main thread, because a Toast needs a thread with a Looper.
        if (isOnMainThread()) {
            ToastUtils.showDebugToast(getContext(), toast);
        } else {
            LiteWorker.runOnMainThread(new LiteTask("BNContext-showDebugToast") {
                @Override
                public void run() {
                    // getContext() is evaluated when the task runs, not when it was posted, so it
                    // reflects any detach done in between.
                    ToastUtils.showDebugToast(BaseContext.this.getContext(), toast);
                }
            });
        }
    }

    /**
     * 显示Toast提示
     *
     * @param stringRes 字符串资源
     */
    public final void showToastRes(@StringRes final int stringRes) {
        if (isOnMainThread()) {
            ToastUtils.showToastRes(getContext(), stringRes);
        } else {
            LiteWorker.runOnMainThread(new LiteTask("BNContext-showToast") {
                @Override
                public void run() {
                    ToastUtils.showToastRes(BaseContext.this.getContext(), stringRes);
                }
            });

        }
    }

    public final void showToastText(final String toastText) {
        // 保证在主线程显示
        if (isOnMainThread()) {
            ToastUtils.showToastText(getContext(), toastText);
        } else {
            LiteWorker.runOnMainThread(new LiteTask("BNContext-showToast") {
                @Override
                public void run() {
                    ToastUtils.showToastText(BaseContext.this.getContext(), toastText);
                }
            });

        }
    }

    /**
     * @param text text
     */
    public final void showSecondaryToast(final String text) {
        if (isOnMainThread()) {
            ToastUtils.showSecondaryToast(getContext(), text);
        } else {
            LiteWorker.runOnMainThread(new LiteTask("BNContext-showToast2") {
                @Override
                public void run() {
                    ToastUtils.showSecondaryToast(BaseContext.this.getContext(), text);
                }
            });

        }
    }


    /**
     * 任务调度模块
     */

    /**
     * 当前是否在主线程
     *
     * @return true，在主线程
     */
    public final boolean isOnMainThread() {
        // Looper.myLooper() is null on a thread that never prepared a Looper, so such threads
        // compare unequal and the toast helpers take the posting path.
        return Looper.getMainLooper() == Looper.myLooper();
    }


    /**
     * @param runnable 任务
     */
    public void postTask(Runnable runnable, int level) {
        // Each task helper returns without running or queuing the runnable when getTaskRunner() is
        // null; otherwise it hands the runnable and its ints straight to one WorkerExecutor
        // method.
        if (getTaskRunner() == null) {
            return;
        }
        getTaskRunner().setGroup(runnable, level);
    }

    /**
     * @param runnable 任务
     */
    public void postRepeatingTask(Runnable runnable, int min, int max) {
        if (getTaskRunner() == null) {
            return;
        }
        getTaskRunner().setThreadRange(runnable, min, max);
    }

    /**
     * @param runnable 任务
     */
    public void postTaskAtTime(Runnable runnable, int min) {
        if (getTaskRunner() == null) {
            return;
        }
        getTaskRunner().setLevel(runnable, min);
    }

    /**
     * @param runnable 具体任务
     */
    public void postTaskWithDelay(Runnable runnable, int min, int max) {
        if (getTaskRunner() == null) {
            return;
        }
        getTaskRunner().setWindow(runnable, min, max);
    }

    /**
     * @param runnable 具体任务
     */
    public void removeTask(Runnable runnable) {
        if (getTaskRunner() == null) {
            return;
        }
        getTaskRunner().cancelTask(runnable);
    }

    /**
     * @param runnable 具体任务
     */
    public void removeTaskWithDelay(Runnable runnable, int min) {
        if (getTaskRunner() == null) {
            return;
        }
        getTaskRunner().setPriority(runnable, min);
    }

    /**
     * @param runnable 具体任务
     */
    public void runOnThreadPool(Runnable runnable) {
        if (getTaskRunner() == null) {
            return;
        }
        getTaskRunner().removeTask(runnable);
    }


    /**
     * 网络图片加载模块
     */

    /**
     * 设置网络图片
     *
     * @param imageView imageView
     * @param url       网络图片链接
     */
    public final <IMAGE extends ImageView> void loadImage(@NonNull IMAGE imageView,
            @Nullable String url) {
        // Without an ImageLoader the ImageView is left untouched; a null url is handed to the
        // loader unchanged.
        if (getImageLoader() == null) {
            return;
        }
        getImageLoader().load(imageView, url);
    }

    /**
     * 设置网络图片,可以设置替代图片
     *
     * @param imageView   imageView
     * @param url         网络图片链接
     * @param placeholder 占位图
     */
    public final <IMAGE extends ImageView> void loadImageWithRes(@NonNull IMAGE imageView,
            @Nullable String url, int placeholder) {
        if (getImageLoader() == null) {
            return;
        }
        // The placeholder is a resource id and is passed to the loader as is; it is not resolved
        // here.
        getImageLoader().loadWithPlaceholderId(imageView, url, placeholder);
    }

    /**
     * 设置网络图片,可以设置替代图片
     *
     * @param imageView   imageView
     * @param url         网络图片链接
     * @param placeholder 占位图
     */
    public final <IMAGE extends ImageView> void loadImageWithDrawable(@NonNull IMAGE imageView,
            @Nullable String url, Drawable placeholder) {
        if (getImageLoader() == null) {
            return;
        }
        getImageLoader().loadWithPlaceholder(imageView, url, placeholder);
    }



    /**
     * 获取颜色
     *
     * @param resId colorId
     * @return 具体颜色
     */
    public final @ColorInt int getColor(@ColorRes int resId) {
        // Returns -1 when there is no Context or Resources; as a ColorInt, -1 is 0xFFFFFFFF, the
        // same value as opaque white.
        if (getContext() == null || getContext().getResources() == null) {
            return -1;
        }
        // The single-argument Resources.getColor applies no theme, so theme-dependent color
        // resources resolve without one.
        return getContext().getResources().getColor(resId);
    }

    /**
     * 获取PageConfig对象，由子类实现
     *
     * @return PageConfig
     */
    protected abstract PageConfig getCommonHelper();

    /**
     * 根据id获取drawable
     *
     * @param resId drawableId
     * @return 对应的drawable
     */
    public final @Nullable Drawable getDrawable(@DrawableRes int resId) {
        // Null when there is no Context or Resources; the single-argument getDrawable applies no
        // theme to the drawable.
        if (getContext() == null || getContext().getResources() == null) {
            return null;
        }
        return getContext().getResources().getDrawable(resId);
    }

    /**
     * 根据id获取String
     *
     * @param resId stringId
     * @return 对应的String
     */
    public final String getString(@StringRes int resId) {
        // Returns null, not an empty string, when there is no Context or Resources.
        if (getContext() == null || getContext().getResources() == null) {
            return null;
        }
        return getContext().getResources().getString(resId);
    }

    /**
     * 根据id获取格式化后的String
     *
     * @param resId   stringId
     * @param formats formats
     * @return 对应的String
     */
    public final String getFormattedString(@StringRes int resId, Object... formats) {
        if (getContext() == null || getContext().getResources() == null) {
            return null;
        }
        // formats fill the resource's format specifiers as String.format does; for example, a
        // resource "%1$d km" with formats (3) gives "3 km".
        return getContext().getResources().getString(resId, formats);
    }


    /**
     * 委托给ClickFilter判断
     */
    public final boolean isFeatureEnabled() {
        // The result comes directly from a ClickFilter static call; no field of this object is
        // involved.
        return ClickFilter.isFiltered();
    }

    /**
     * 委托给ClickFilter按时间间隔判断
     *
     * @param milliseconds 毫秒
     */
    public final boolean isWithinTimeLimit(long milliseconds) {
        return ClickFilter.isFilteredWithin(milliseconds);
    }

    /**
     * 委托给ClickFilter按key判断
     */
    public final boolean hasPermission(@NonNull String permission) {
        return ClickFilter.isFilteredByKey(permission);
    }

    /**
     * 委托给ClickFilter按key和时间间隔判断
     */
    public final boolean checkPermissionWithTimeout(@NonNull String permission,
            long changingEffectTime) {
        return ClickFilter.isFilteredByKeyWithin(permission, changingEffectTime);
    }


    /**
     * 日志对象，由子类实现
     *
     * @return Logger
     */
    protected abstract Logger getLogger();

    /**
     * 任务调度对象，由子类实现
     *
     * @return WorkerExecutor
     */
    protected abstract WorkerExecutor getTaskRunner();

    /**
     * 图片加载对象，由子类实现
     *
     * @return ImageLoader
     */
    protected abstract ImageLoader getImageLoader();


    /**
     * LayoutInflater that tries a list of framework package prefixes for tag names written without
     * a package.
     */
    public static class ViewInflater extends LayoutInflater {
        /**
         * Order matters: a name is tried with android.widget. first, then android.webkit., then
         * android.app., and the first class that loads wins.
         */
        private static final String[] PREFIXES = new String[]{"android.widget.", "android.webkit.",
                "android.app."};

        public ViewInflater(Context context) {
            super(context);
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            // Required by LayoutInflater; the clone is built from the new Context alone, so
            // factories set on this inflater are not carried over.
            return new ViewInflater(newContext);
        }

        @Override
        protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            String[] prefixes = PREFIXES;
            int count = prefixes.length;

            for (int index = 0; index < count; ++index) {
                String prefix = prefixes[index];

                try {
                    // createView throws ClassNotFoundException when prefix plus name is not a
                    // class; for example, "WebView" fails as android.widget.WebView and is built
                    // as android.webkit.WebView on the second pass.
                    View view = this.createView(name, prefix, attrs);
                    if (view != null) {
                        return view;
                    }
                } catch (ClassNotFoundException ignored) {
                    // 尝试下一个前缀
                }
            }

            // Reached when no prefix produced a view; LayoutInflater's default then tries the
            // android.view. prefix and throws ClassNotFoundException if that also fails.
            return super.onCreateView(name, attrs);
        }

    }
}
