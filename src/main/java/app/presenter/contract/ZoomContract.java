package app.presenter.contract;

import com.baidu.navisdk.module.routepreference.RoutePreferenceOption;

/**
 * Pairs generic ZoomPresenter and ZoomView types, each bounded by the other. The presenter shows,
 * hides, pauses, resumes, syncs and invalidates its scene, exposes its name, ready state and
 * RoutePreferenceOption, and updates road names, matching the view's setRoadNames beside
 * setLightMode.
 */
public interface ZoomContract {


    interface ZoomPresenter<T extends ZoomView> extends ScenePresenter<T> {

        void showScene();

        /**
         * Route preference entry of the scene.
         */
        RoutePreferenceOption getRoutePreference();

        void hideScene();

        boolean isSceneReady();

        String getSceneName();

        void syncScene();

        void resumeScene();

        void updateRoadNames(boolean isTrue);

        void pauseScene();

        void invalidateScene();
    }


    interface ZoomView<T extends ZoomPresenter> extends SceneView<T> {

        // 展示图层
        void setLightMode(boolean isTrue);

        void setRoadNames(boolean isTrue);
    }


}
