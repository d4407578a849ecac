/*
 * Callback interface through which a sensor module delivers each OrientationData reading.
 */
package app.sensor3;

import map.location.OrientationData;

public interface SensorDataListener {
    void onSensorDataChange(OrientationData event);
}
