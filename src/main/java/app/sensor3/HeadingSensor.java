/*
 * Turns Android sensor events into OrientationData for walking navigation, preferring the
 * rotation-vector sensor and falling back to low-pass-filtered accelerometer and magnetometer
 * readings only when the rotation vector failed to register and both others succeeded. start
 * registers the listeners under lock, and onSensorChanged throttles events to one accepted result
 * per 60 ms, routes each by sensor type and registration flags, stores the result for
 * getSensorData and passes it to every added SensorDataListener. Rotation-vector results also go
 * to the handler as message 2 when the walk UI controller is in AR mode or is the NDof controller,
 * and poor accuracy reports become message 3. stop or release unregisters everything.
 */
package app.sensor3;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.walknavi.WNavigator;
import com.baidu.quareto.ui.BaseWalkUIController;
import com.baidu.walknavi.ui.WalkUIController;
import com.baidu.walknavi.ui.WalkUIControllerNDof;
import com.baidu.wnplatform.ui.NaviUiModule;

import map.location.OrientationData;
import util.log.FileLogger;

import java.util.ArrayList;

public class HeadingSensor extends SensorNavModule implements
		SensorEventListener {

	/**
	 * onSensorChanged drops any event arriving 60 ms or less after the last event that produced a
	 * result.
	 */
	public static final int UPDATE_INTERVAL_MS = 60;
	/**
	 * Smoothing weight for lowPassFilter: each reading moves the stored value 10% of the way
	 * toward it, e.g. stored 0 and reading 10 give 1.0, then 1.9 on the next identical reading.
	 */
	private static final float FILTER_ALPHA = 0.1f;
	private int lastHeading = -1;

	/**
	 * Scratch arrays reused by handleRotationVectorEvent; if the Android conversion throws, the
	 * previous event's angles remain and are used again.
	 */
	private float[] vectorAngles = new float[3];
	private float[] vectorRotationMatrix = new float[9];
	/**
	 * Euler angles in degrees written by updateAngles; handleRotationVectorEvent reads pitch right
	 * after that call.
	 */
	private double pitch;
	private double roll;
	private double azimuth;

	/**
	 * Cached in the constructor; null when the lookup failed, which makes onSensorChanged ignore
	 * every event. registerSensors and stopSensors fetch their own instance.
	 */
	private SensorManager sensorManager = null;
	private Sensor rotationSensor = null;
	/**
	 * Guarded by lock; true while at least one listener is registered with the SensorManager.
	 */
	private boolean started;
	private Object lock = new Object();
	/**
	 * Set by start after registration, so events arriving first skip handler messages; every send
	 * checks for null.
	 */
	private Handler handler;

	private ArrayList<SensorDataListener> listeners = new ArrayList<SensorDataListener>();
	/**
	 * Filtered accelerometer and magnetometer vectors; they start at zero and lowPassFilter
	 * updates them in place.
	 */
	private float[] accelValues = new float[3];
	private float[] magValues = new float[3];
	private OrientationData lastResult = new OrientationData();
	private float[] rotationMatrix = new float[9];
	private float[] orientationAngles = new float[3];
	/**
	 * Reused under its own monitor; each result handed out is a clone, so callers never share this
	 * buffer.
	 */
	private OrientationData resultBuffer = new OrientationData();
	/**
	 * Time of the last accepted event; -1 lets the first event through the throttle.
	 */
	private long lastUpdateTime = -1;
	/**
	 * Latest routed result returned by getSensorData; null until the first one.
	 */
	private OrientationData currentData;
	private OrientationData headingData;
	private Context context;
	/**
	 * Set by registerSensors and read by both sensor callbacks to decide which sensor's events
	 * count.
	 */
	private boolean rotationRegistered;
	private boolean accelRegistered;
	private boolean magRegistered;

	public HeadingSensor() {
		FileLogger.logDebugMessage("create WNewSensorManager");
		// This context, not the one passed to start, is reused by every later SensorManager
		// lookup.
		context = TaskManagerFactory.getTaskManager().getContext();
		try {
			sensorManager = (SensorManager) context
					.getSystemService(Context.SENSOR_SERVICE);
			rotationSensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
		} catch (Exception e) {
			// A null rotationSensor makes handleRotationVectorEvent return without computing a new
			// result.
			sensorManager = null;
			rotationSensor = null;
		}
		started = false;

	}

	/**
	 * Inputs are degrees, since each passes through Math.toRadians (pitch also negated); a 3x3
	 * rotation matrix is built from them and azimuth, pitch and roll are extracted back out and
	 * stored in degrees.
	 */
	private void updateAngles(double azimuthRad, double rawPitch,
			double rawRoll) {

		azimuthRad = Math.toRadians(azimuthRad);
		rawPitch = -Math.toRadians(rawPitch);
		rawRoll = Math.toRadians(rawRoll);

		double cosA = Math.cos(azimuthRad);
		double cosP = Math.cos(rawPitch);
		double cosR = Math.cos(rawRoll);
		double sinA = Math.sin(azimuthRad);
		double sinP = Math.sin(rawPitch);
		double sinR = Math.sin(rawRoll);

		double[] rotationMatrix = new double[9];
		rotationMatrix[0] = sinA * sinR - (cosA * sinP) * cosR;
		rotationMatrix[1] = -cosA * cosP;
		rotationMatrix[2] = (cosA * sinP) * sinR + sinA * cosR;
		rotationMatrix[3] = cosP * cosR;
		rotationMatrix[4] = -sinP;
		rotationMatrix[5] = -cosP * sinR;
		rotationMatrix[6] = (sinA * sinP) * cosR + cosA * sinR;
		rotationMatrix[7] = cosP * sinA;
		rotationMatrix[8] = -sinA * sinP * sinR + cosA * cosR;

		double newAzimuth;
		double newPitch;
		double newRoll;
		// Element 3 equals cosP*cosR, so values near ±1 mean pitch near ±90 degrees, where roll
		// and azimuth cannot be separated; roll is fixed at 0 and azimuth comes from elements 2
		// and 8. With all inputs 0, element 3 is 1, giving pitch 90, roll 0, azimuth 0.
		if (rotationMatrix[3] > 0.9999) {
			newAzimuth = Math.atan2(rotationMatrix[2], rotationMatrix[8]);
			newPitch = Math.PI / 2;
			newRoll = 0;
		} else if (rotationMatrix[3] < -0.9999) {
			newAzimuth = Math.atan2(rotationMatrix[2], rotationMatrix[8]);
			newPitch = -Math.PI / 2;
			newRoll = 0;
		} else {
			newAzimuth = Math.atan2(-rotationMatrix[6], rotationMatrix[0]);
			newRoll = Math.atan2(-rotationMatrix[5], rotationMatrix[4]);
			newPitch = Math.asin(rotationMatrix[3]);

			// asin yields NaN here only for a NaN element, since values beyond ±0.9999 took the
			// earlier branches; pitch then becomes 0.
			if (Double.isNaN(newPitch)) {
				newPitch = 0;
			}
		}

		azimuth = newAzimuth * 180.0 / Math.PI;
		pitch = newPitch * 180.0 / Math.PI;
		roll = newRoll * 180.0 / Math.PI;
	}

	/**
	 * Scales the difference between heading and the route direction so that 90 degrees of offset
	 * becomes 60: dir 10 and heading 55 give offset 45, ratio 0.5, result 30. The offset is not
	 * wrapped, so dir 350 and heading 10 give offset -340 and about -226.67.
	 */
	private double convertHeading(int dir, double heading) {
		double newhead = 0;
		double offset = 0;
		float ratio = 0;

		offset = heading - dir;
		ratio = (float) (offset / 90.0);
		newhead = 60.0f * ratio;

		String dirInfo = "routeDir:" + dir;
		String rawHeadInfo = "raw head:" + heading;
		String offsetInfo = "offset:" + offset;
		String ratioInfo = "ratio:" + ratio;
		String newHeadInfo = "new head:" + newhead;

		FileLogger.logVerboseMessage("convertHeading:"
				+ (dirInfo + rawHeadInfo + offsetInfo + ratioInfo + newHeadInfo));

		return newhead;
	}

	/**
	 * Only the three poor accuracy levels reach the handler, as empty message 3; medium and high
	 * accuracy send nothing.
	 */
	private void dispatchAccuracy(Sensor sensor, int accuracy) {
		if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW
				|| accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE
				|| accuracy == SensorManager.SENSOR_STATUS_NO_CONTACT) {
			if (handler != null) {
				handler.sendEmptyMessage(3);
			}
		}
	}

	/**
	 * Each event updates only its own sensor's filtered vector, but orientation is recomputed from
	 * both current vectors every time, so until the first magnetometer reading the field vector is
	 * still all zeros.
	 */
	private OrientationData handleAccelMagEvent(SensorEvent sensorEvent) {
		String type_str = "onSensorChanged type:" + sensorEvent.sensor.getType();
		FileLogger.logVerboseMessage(type_str);

		float[] values = sensorEvent.values.clone();
		int type = sensorEvent.sensor.getType();

		if (Sensor.TYPE_ACCELEROMETER == type) {
			accelValues = lowPassFilter(sensorEvent.values.clone(), accelValues);
		}
		if (Sensor.TYPE_MAGNETIC_FIELD == type) {
			magValues = lowPassFilter(sensorEvent.values.clone(), magValues);
		}
		SensorManager.getRotationMatrix(rotationMatrix, null, accelValues,
				magValues);
		SensorManager.getOrientation(rotationMatrix, orientationAngles);
		synchronized (resultBuffer) {
			// x, y and z carry the filtered acceleration, not orientation angles.
			resultBuffer.x = accelValues[0];
			resultBuffer.y = accelValues[1];
			resultBuffer.z = accelValues[2];

			// getOrientation gives azimuth in [-180, 180]; negatives other than exactly -180 are
			// shifted up, so -90 becomes 270 while -180 stays.
			float aziDegree = (float) Math.toDegrees(orientationAngles[0]);
			if (aziDegree < 0 && aziDegree > -180) {
				aziDegree += 360;
			}
			resultBuffer.heading = aziDegree;
			resultBuffer.pitch = (float) Math.toDegrees(orientationAngles[1]);
			resultBuffer.eulerZ = (float) Math.toDegrees(orientationAngles[2]);
			lastResult = resultBuffer.clone();
			return lastResult;
		}
	}

	/**
	 * Returns headingData, which keeps the previous event's object when the sensor is missing or
	 * the type does not match; a fresh object is built per event, so a result already sent is not
	 * modified later.
	 */
	private OrientationData handleRotationVectorEvent(SensorEvent sensorEvent) {
		int type = sensorEvent.sensor.getType();
		if (rotationSensor != null) {
			if(Sensor.TYPE_ROTATION_VECTOR == type){
				try {
					SensorManager.getRotationMatrixFromVector(
							vectorRotationMatrix, sensorEvent.values);
					SensorManager.getOrientation(vectorRotationMatrix,vectorAngles);
				} catch (Exception e) {
					e.printStackTrace();
				}

				int heading = 0;

				if (type == Sensor.TYPE_ROTATION_VECTOR) {
					// Heading is azimuth minus roll, truncated toward zero and wrapped into
					// 0..359: azimuth -1 rad with roll 0 gives -57.3 degrees, cast to -57, and
					// (-57+360)%360 = 303.
					heading = ((int) Math.toDegrees(vectorAngles[0]
							- vectorAngles[2]) + 360) % 360;
				}
				lastHeading = heading;
				// The integer heading plus pitch and roll in degrees go through updateAngles,
				// whose pitch field is then shifted by -90 and rescaled by correctPitch.
				updateAngles(heading, Math.toDegrees(vectorAngles[1]),
						Math.toDegrees(vectorAngles[2]));

				headingData = new OrientationData();
				headingData.heading = heading;
				headingData.pitch = correctPitch(pitch-90);
				headingData.eulerZ = 0.0d;
				headingData.accuracy = sensorEvent.accuracy;

				// Message 2 goes out only in AR mode of the walk controller or for the NDof
				// controller; other controllers still get the result through listeners.
				NaviUiModule controller = WNavigator.getInstance()
						.getUiController();
				if (controller instanceof WalkUIController) {
					if (((BaseWalkUIController) controller).isArUiMode()) {
						if (handler != null) {
							Message msg = new Message();
							msg.what = 2;
							msg.obj = headingData;
							handler.sendMessage(msg);
						}
					}
				} else if (controller instanceof WalkUIControllerNDof) {
					if (handler != null) {
						Message msg = new Message();
						msg.what = 2;
						msg.obj = headingData;
						handler.sendMessage(msg);
					}
				}

			}
		}
		return headingData;
	}

	/**
	 * Filters output in place over the shorter of the two lengths and returns that same array; if
	 * either array is null, input comes back unfiltered, so a null output is replaced by the raw
	 * reading.
	 */
	private float[] lowPassFilter(float[] input, float[] output) {
		if (output == null || input == null) {
			return input;
		}
		int len1 = output.length;
		int len2 = input.length;
		int minLen = (len1 <= len2) ? len1 : len2;
		for (int i = 0; i < minLen; i++) {
			output[i] += FILTER_ALPHA * (input[i] - output[i]);
		}
		return output;
	}

	/**
	 * Returns true only if the rotation vector registered and, when both accelerometer and
	 * magnetometer exist, they registered too; if either of those is missing, the result is just
	 * the rotation vector's. A device without a rotation vector therefore reports false even when
	 * the fallback pair registered and delivers events.
	 */
	private boolean registerSensors() {
		SensorManager sensorManager = null;
		try {
			sensorManager = (SensorManager) context
					.getSystemService(Context.SENSOR_SERVICE);
		} catch (Exception e) {
			sensorManager = null;
		}

		if (sensorManager == null) {
			return false;
		}

		// SENSOR_DELAY_UI is only a rate hint; onSensorChanged still enforces its own 60 ms
		// spacing.
		int SensorDelay = SensorManager.SENSOR_DELAY_UI;
		Sensor rotationVector = sensorManager
				.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
		Sensor accelerometer = sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		Sensor magnetic = sensorManager
				.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

		// Flags are reset first so a restart reflects only this attempt's registrations; they
		// decide routing in both callbacks.
		rotationRegistered = false;
		accelRegistered = false;
		magRegistered = false;

		if (null != rotationVector) {
			try {
				rotationRegistered = sensorManager.registerListener(this,
						rotationVector, SensorDelay);
			} catch (Exception e) {
				rotationRegistered = false;
			}
		}
		SwitchableLog.debug("testwhp", "rotationSensor register：" + rotationRegistered);

		// 加速度计与地磁传感器都注册成功时，结果才取三者共同的结果
		boolean isregist = rotationRegistered;
		if (null != accelerometer && null != magnetic) {
			// An exception here keeps whichever flags were set before it and leaves the result at
			// rotationRegistered alone.
			try {
				accelRegistered = sensorManager.registerListener(this,
						accelerometer, SensorDelay);
				magRegistered = sensorManager.registerListener(this, magnetic,
						SensorDelay);
				SwitchableLog.debug("testwhp", "accRegistSuc register：" + accelRegistered);
				SwitchableLog.debug("testwhp", "magRegistSuc register：" + magRegistered);
				isregist = rotationRegistered && accelRegistered && magRegistered;
			} catch (Exception e) {
			}
		}
		SwitchableLog.debug("testwhp", "register：" + isregist);
		return isregist;
	}

	/**
	 * Repeated calls are no-ops once started. started becomes true when any listener registered,
	 * so stopSensors unregisters it; the result is still registerSensors' own.
	 */
	private boolean startSensors() {
		synchronized (lock) {
			if (started)
				return true;

			// A missing SensorManager fails before registerSensors touches the flags, leaving
			// started false.
			if ((SensorManager) context
					.getSystemService(Context.SENSOR_SERVICE) == null)
				return false;
			boolean registered = registerSensors();
			started = rotationRegistered || accelRegistered || magRegistered;
			return registered;
		}
	}

	private void stopSensors() {
		synchronized (lock) {
			if (started == false)
				return;

			SensorManager sensorMgr = (SensorManager) context
					.getSystemService(Context.SENSOR_SERVICE);
			// If this lookup fails, started stays true and nothing is unregistered.
			if (sensorMgr == null)
				return;

			started = false;

			try {
				// Unregisters this listener from every sensor at once; the registration flags keep
				// their values until the next registerSensors.
				sensorMgr.unregisterListener(this);
			} catch (Exception e) {
			}
		}

	}

	@Override
	public void addSensorListener(SensorDataListener l) {
		listeners.add(l);
	}

	@Override
	public OrientationData getSensorData() {
		return currentData;
	}

	@Override
	public void start(Context context, Handler handler) {
		// Registration happens before the handler is stored, so the earliest events send no
		// handler messages; registration uses the constructor's context, not this argument.
		startSensors();
		this.handler = handler;

	}

	@Override
	public void removeSensorListener(SensorDataListener l) {
		listeners.remove(l);
	}

	@Override
	public void stop() {
		stopSensors();
	}

	@Override
	public boolean ready() {

		return false;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		SwitchableLog.debug("testwhp", "onAccuracyChanged：" + sensor.getType() + "; accuracy"
				+ accuracy);
		WNavigator.getInstance().showUiLog(
				"onAccuracyChanged：" + sensor.getType() + "; accuracy"
						+ accuracy);

		// Same routing rule as onSensorChanged, so accuracy reports from the fallback pair count
		// only when the rotation vector failed to register and both pair sensors registered.
		if (sensor.getType() == Sensor.TYPE_ROTATION_VECTOR && rotationRegistered) {
			dispatchAccuracy(sensor, accuracy);
		} else if ((sensor.getType() == Sensor.TYPE_ACCELEROMETER || sensor
				.getType() == Sensor.TYPE_MAGNETIC_FIELD) && !rotationRegistered && accelRegistered
				&& magRegistered) {
			dispatchAccuracy(sensor, accuracy);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		long now = System.currentTimeMillis();
		// The throttle runs before routing, so in fallback mode an accelerometer or magnetometer
		// event inside the window is dropped without updating its filter; after an event accepted
		// at t, events at t+30 and t+60 are dropped and one at t+61 passes.
		if (sensorManager == null
				|| (now - lastUpdateTime) <= UPDATE_INTERVAL_MS) {
			return;
		}

		OrientationData result = null;

		if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR && rotationRegistered) {
			result = handleRotationVectorEvent(event);
		} else if ((event.sensor.getType() == Sensor.TYPE_ACCELEROMETER || event.sensor
				.getType() == Sensor.TYPE_MAGNETIC_FIELD) && !rotationRegistered && accelRegistered
				&& magRegistered) {
			result = handleAccelMagEvent(event);
		}
		// Unrouted events change nothing: currentData and the 60 ms window stay the routed sensor's.
		if (result == null)
			return;
		currentData = result;

		// Only a routed result restarts the window.
		lastUpdateTime = now;
		// Listeners are called synchronously in the order they were added, all with the same
		// result object.
		for (SensorDataListener l : listeners) {
			if (result != null)
				l.onSensorDataChange(result);
		}
	}

	@Override
	public void release() {
		stop();
		// Clears the throttle timestamp, so after a restart the first event always passes.
		lastUpdateTime = -1;
	}

	@Override
	public boolean isSupported(Context context) {
		return true;
	}

	/**
	 * Linear map equal to rawPitch*2/3 - 30: -90 stays -90, 0 becomes -30, -180 becomes -150. It
	 * is called with updateAngles' pitch minus 90, and that pitch lies in -90..90, so inputs run
	 * from -180 to 0.
	 */
	private double correctPitch(double rawPitch) {

		return rawPitch + ((rawPitch + 90) / 90) * (-30);
	}

}
