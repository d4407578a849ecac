/*
 * Contract for an overlay layer identified by its layer id; destroy ends its life, and setEnabled
 * is told whether to animate.
 */
package map;

import app.map.MapEventListener;

/**
 * A layer of items drawn over the map: filled with data, shown, enabled, and told of map events.
 */
public interface IMapOverlay {
    boolean isReady();

    void addItem(Object data);

    void setEnabled(boolean withAnim);

    void setListener(MapEventListener listener);

    int getLayerId();

    void destroy();

    void show(Object data);
}
