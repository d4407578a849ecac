/*
 * Base presenter contract: start, attach a SceneView of type T, and destroy.
 */
package app.presenter.contract;

public interface ScenePresenter<T extends SceneView> {
    // 启动/销毁
    void start();

    // 视图绑定
    void attachView(T sceneView);


    void onDestroy();
}
