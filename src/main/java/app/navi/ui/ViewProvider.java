package app.navi.ui;

import android.content.Context;
import android.view.View;

/**
 * 视图提供者接口，负责创建和管理容器内的视图
 */
public interface ViewProvider extends PageCallback {
    /**
     * 创建容器视图
     * @param context 上下文
     * @return 创建的视图
     */
    View onCreate(Context context);

    /**
     * 容器视图恢复时调用
     */
    void onResume();

    /**
     * 容器视图暂停时调用
     */
    void onPause();

    /**
     * 容器视图销毁时调用
     */
    void onDestroy();

    /**
     * 获取视图准备完成的延迟时间
     * @return 延迟时间
     */
    public long getDelay();

    /**
     * 视图准备完成监听器
     */
    interface ViewReadyListener {
        /**
         * 视图准备完成回调
         * @param view 准备好的视图
         */
        void onViewReady(View view);
    }

    /**
     * Declared after the nested listener, so it belongs to ViewProvider, not to ViewReadyListener.
     */
    void reset();
}
