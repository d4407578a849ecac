/*
 * Base view contract, bound to a ScenePresenter of type T through bindPresenter.
 */
package app.presenter.contract;

public interface SceneView<T extends ScenePresenter> {
    // 绑定展示器
    void bindPresenter(T presenter);

}
