/*
 * Callback that receives one location as a pair of doubles.
 */
package app.callback;

public interface LatLngListener {

    /**
     * Latitude comes first, then longitude; do not swap them.
     */
    void onLocation(double latitude, double longitude);

}
