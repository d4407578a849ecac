package app.page.contract;

import android.view.View;

/**
 * 此 {@code interface} 作为 {@code View} 的基础定义
 * 定义了View与Presenter的绑定关系
 * 定义了View实例的维护行为
 * 定义了View销毁的行为
 */
public interface PageView<T extends CreateListener> {

    /**
     * 绑定一个 {@link CreateListener} ( {@code Presenter} )
     * @param presenter 需要绑定的 {@link CreateListener}
     */
    void bindTo(T presenter);

    /**
     * 销毁 View
     */
    void release();

    /**
     * Gives callers the top-level android View this page view owns.
     */
    View getRootView();
}
