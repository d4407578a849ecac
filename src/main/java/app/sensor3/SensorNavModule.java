/*
 * Declares, on top of WModule, the operations of a sensor-based navigation module. Callers can
 * check isSupported, start it with a Context and Handler, stop it, register or remove
 * SensorDataListener callbacks, and read the current OrientationData.
 */
package app.sensor3;

import android.content.Context;
import android.os.Handler;

import com.baidu.walknavi.WModule;

import map.location.OrientationData;

public abstract class SensorNavModule extends WModule {

    public abstract void addSensorListener(SensorDataListener listener);

    public abstract void removeSensorListener(SensorDataListener listener);

    public abstract void start(Context context, Handler handler);

    public abstract void stop();

    public abstract boolean isSupported(Context context);

    public abstract OrientationData getSensorData();
}
