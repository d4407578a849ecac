/*
 * A map layer that also accepts a MapEventListener for clicks, taps, long presses and zoom.
 */
package app.map;

public interface MapOverlay extends MapLayer {
    void setListener(MapEventListener listener);
}
