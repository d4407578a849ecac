/*
 * Event carrying two public flags set by the constructor: whether to show the layer, and whether
 * it is the traffic layer.
 */
package map.event;

/**
 * Turns the traffic layer of the home map on or off.
 */
public class MapLayerEvent {

    public boolean isShow;
    public boolean isTraffic;

    public MapLayerEvent(boolean isShow, boolean isTraffic) {
        this.isShow = isShow;
        this.isTraffic = isTraffic;
    }
}
