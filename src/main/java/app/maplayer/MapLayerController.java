/*
 * Holds one map observer and one layer click listener, and moves them in and out of the platform
 * managers as lifecycle calls arrive. resume adds the stored observer to MapObserverManager and
 * onStart removes it. onStop removes the click listener from MapLayerManager when one is set, and
 * pause forwards a pause to that manager.
 */
package app.maplayer;

import com.baidu.baidunavis.maplayer.MapClickListener;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

import navmap.MapLayerHandler;

/**
 * 地图层次的控制器，管理地图观察者与图层点击监听
 */
public class MapLayerController implements MapLayerHandler {

    private BNMapObserver observer;
    private MapClickListener layer;

    @Override
    public void onStart() {
        com.baidu.nplatform.comapi.map.MapObserverManager.getInstance().removeObserver(observer);
    }

    @Override
    public void onStop() {
        if (layer != null) {
            com.baidu.baidunavis.maplayer.MapLayerManager.getInstance().removeClickListener(layer);
        }
    }

    @Override
    public void addLayer(MapClickListener layer) {
        // Only stores the reference, which onStop later uses for removal.
        this.layer = layer;
    }

    @Override
    public void addObserver(BNMapObserver observer) {
        this.observer = observer;
    }

    @Override
    public void pause() {
        com.baidu.baidunavis.maplayer.MapLayerManager.getInstance().onPause();
    }

    @Override
    public void resume() {
        com.baidu.nplatform.comapi.map.MapObserverManager.getInstance().addObserver(observer);
    }


    public BNMapObserver getObserver() {
        return observer;
    }

    public void init() {
    }

    /**
     * Runs onStart's observer removal first, then the manager pause.
     */
    public void destroy() {
        onStart();
        pause();
    }
}
