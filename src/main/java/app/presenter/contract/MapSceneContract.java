/*
 * Pairs two generic interfaces: MapScenePresenterView takes the view role through SceneView and
 * MapSceneView the presenter role through ScenePresenter, each bounded by the other. Most settings
 * come in matched pairs, a set method on the view side and an update method on the presenter side,
 * covering zoom, tilt, compass, road names, buildings, satellite, rotation, style, display mode,
 * color scheme, animation, light mode, traffic and highlight.
 */
package app.presenter.contract;

/**
 * 地图基础功能契约
 * 包含所有可复用的基础地图功能
 */
public interface MapSceneContract {



    /**
     * Despite its name this is the view side: as a SceneView it receives its MapSceneView
     * presenter through bindPresenter.
     */
    interface MapScenePresenterView<T extends MapSceneView> extends SceneView<T> {

        // 基础显示控制
        void setSceneSize(int width, int height);
        void resetScene();

        void setLightMode(boolean isChecked);

        void setTrafficVisible(boolean isTraffic);

        // 地图控制（所有模式共用）
        void setZoomLevel(int level);
        void setTilt(int tilt);
        void setCompass(boolean isShow);
        void setRoadNames(boolean isShow);
        void setBuildings(boolean isChecked);
        void setSatellite(boolean isChecked);
        void setRotation(int level);
        void setStyle(String typeName);
        /**
         * setIndoor has no update counterpart in MapSceneView.
         */
        void setIndoor(boolean isShow);
        void setDisplayMode(int mode);
        void setColorScheme(int mode);

        void setHighlight(boolean isOn);

        void setAnimation(boolean isChecked);

    }

    /**
     * Despite its name this is the presenter side: as a ScenePresenter it has start, attachView
     * and onDestroy, plus scene loading, syncing and overlay clearing.
     */
    interface MapSceneView<T extends MapScenePresenterView> extends ScenePresenter<T> {

        // 基础显示控制
        boolean isSceneReady();

        void loadScene();

        int getMapMode();

        void syncScene();


        void clearOverlays();

        // 地图控制（所有模式共用）
        void updateZoomLevel(int level);
        void updateTilt(int tilt);
        void updateCompass(boolean isShow);
        void updateRoadNames(boolean isShow);
        void updateBuildings(boolean isChecked);
        void updateSatellite(boolean isChecked);
        void updateRotation(int level);
        void updateStyle(String typeName);
        void refreshScene();
        void updateDisplayMode(int mode);
        void updateColorScheme(int mode);

        void updateAnimation(boolean isEnabled);

        void updateLightMode(boolean isEnabled);

        void updateTraffic(boolean isEnabled);

        void updateHighlight(boolean isEnabled);

        void invalidateScene();

        String getSceneName();
    }


}
