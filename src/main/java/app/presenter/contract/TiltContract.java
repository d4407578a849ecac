/*
 * Pairs TiltPresenter with TiltView, each typed by the other. Tilt, zoom level and satellite
 * updates match view setters; the view also has setTiltEnabled and setDisplayMode, while highlight
 * and color scheme exist only on the presenter.
 */
package app.presenter.contract;

public interface TiltContract {


    interface TiltPresenter extends ScenePresenter<TiltView> {

        void updateHighlight(boolean isChecked);

        void updateSatellite(boolean isChecked);

        void updateZoomLevel(int mode);

        void updateTilt(int level);

        void updateColorScheme(int mode);
    }


    interface TiltView extends SceneView<TiltPresenter> {

        // 地图显示控制
        void setTilt(int isShow);

        void setTiltEnabled(boolean isChecked);

        void setZoomLevel(int isChecked);

        void setDisplayMode(int level);

        void setSatellite(boolean isChecked);

    }


}
