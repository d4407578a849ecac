/*
 * Declares the start, stop, pause and resume steps of a map layer holder, plus attaching its layer
 * click listener and its map observer.
 */
package navmap;

import com.baidu.baidunavis.maplayer.MapClickListener;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

/**
 * Lifecycle of a map layer holder: one map observer and one layer click listener.
 */
public interface MapLayerHandler {
    void onStart();

    void onStop();

    void addLayer(MapClickListener layer);

    void addObserver(BNMapObserver observer);

    void pause();

    void resume();
}
