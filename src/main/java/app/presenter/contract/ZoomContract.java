package app.presenter.contract;

import com.baidu.navisdk.module.routepreference.b_2;

public interface ZoomContract {


    interface ZoomPresenter<T extends ZoomView> extends ScenePresenter<T> {

        void showScene();

        /**
         * This b_2 is from routepreference, not the datastruct b_2 used by NavPageView.
         */
        b_2 getRoutePreference();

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
