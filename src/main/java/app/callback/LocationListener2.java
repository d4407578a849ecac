package app.callback;

public interface LocationListener2 {

    /**
     * Latitude comes first, then longitude; do not swap them.
     */
    void onLocation(double latitude, double longitude);

}
