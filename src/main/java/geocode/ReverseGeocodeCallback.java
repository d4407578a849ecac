/*
 * The host runs the lookup for the point and reports through the given SearchCallback; the int it
 * returns identifies the request.
 */
package geocode;

import android.os.Bundle;

import com.baidu.platform.comapi.basestruct.Point;

/**
 * Reverse geocoding supplied by the host page to walk navigation; returns the request id.
 */
public interface ReverseGeocodeCallback {
    int reverseGeocode(Point point, Bundle extraInfo, SearchCallback callback);
}
