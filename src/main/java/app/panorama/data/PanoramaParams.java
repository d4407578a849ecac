/*
 * Wraps a Bundle passed in at construction and names the keys for field angle, heading, elevation
 * and panorama id.
 */
package app.panorama.data;

import android.os.Bundle;

public class PanoramaParams {
    public static final String FIELD_ANGLE_KEY = "fFieldAngle";
    public static final String HEADING_KEY = "fHeading";
    public static final String ELEVATION_KEY = "elevation";
    public static final String PANO_ID_KEY = "cPanoID";

    private final Bundle bundle;
    private int flags;

    public PanoramaParams(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Returns the same Bundle it was given, so edits made by the caller reach this holder.
     */
    public Bundle getBundle() {
        return bundle;
    }

}
