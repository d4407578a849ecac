/*
 * Pairs NavScenePresenter with NavSceneView, each typed by the other. Compass, buildings and
 * rotation updates have matching view setters and traffic maps to setTrafficVisible, while light
 * mode has no view setter and indoor has no presenter update.
 */
package app.presenter.contract;

public interface NavSceneContract {


    interface NavScenePresenter extends ScenePresenter<NavSceneView> {

        void updateCompass(boolean isEnabled);

        void updateBuildings(boolean isEnabled);

        void updateLightMode(boolean isEnabled);

        void updateTraffic(boolean isEnabled);

        void updateRotation(int mode);
    }

    interface NavSceneView extends SceneView<NavScenePresenter>{

        void setIndoor(boolean isEnabled);

        void setTrafficVisible(boolean isEnabled);

        void setCompass(boolean isEnabled);

        void setBuildings(boolean isEnabled);

        void setRotation(int mode);
    }
}
