/*
 * Connects the navigation engine, the location feed and the orientation sensors to the
 * walking-guide UI and its listeners. ready() starts a worker thread, registers one handler for a
 * fixed set of engine message codes, attaches a location listener chosen by WNavConfig.pNaviMode
 * and adds a sensor listener; release() undoes these and expects ready() to have run. Most engine
 * messages become a Bundle fetched from guidance and passed to every RouteInfoListener, while code
 * 4098 goes through dispatchRouteEvent to RouteEventListener instances by the sub-type in arg1.
 * Sensor samples are queued to the worker thread, which stores the latest one and pushes it into
 * guidance, while the listener itself feeds an angle to the NPC SDK using the map rotation the
 * worker cached.
 */
package com.baidu.wnplatform.routeguider;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comjni.engine.MessageProxy;
import com.baidu.walknavi.WModule;
import com.baidu.walknavi.WNavigator;
import com.baidu.quareto.npc.NpcSDKManager;
import com.baidu.quareto.npc.NpcTriggerFactory;
import com.baidu.walknavi.ui.WalkUIController;
import com.baidu.walknavi.ui.model.SimpleGuideModel;
import com.baidu.walknavi.ui.model.WNavConfig;
import com.baidu.wnplatform.location.LocationUpdateListener;
import com.baidu.wnplatform.routeplan.IndoorNaviManager;
import com.baidu.wnplatform.settting.FeatureFlags;
import com.baidu.wnplatform.util.PoiGuideManager;

import java.util.LinkedList;
import java.util.List;

import util.log.FileLogger;
import map.location.LocationResult;
import map.location.OrientationData;
import app.sensor3.SensorDataListener;

public class WalkGuideModule extends WModule {

	/**
	 * Values the engine sends in arg1 of message 65301; only these two values act, and any other
	 * is ignored.
	 */
	public class IndoorBarState{
		public static final int INDOOR_HIDE = 0;//0:隐藏室内浮层
		public static final int INDOOR_SHOW = 1;//1:显示室内浮层
		
	}

	/**
	 * Delayed task that passes the original route message to each RouteEventListener.onFinalEnd;
	 * it is scheduled right after the NPC arrival trigger when an AR controller is present.
	 */
	private class FinalEndTask extends LooperTask {
		private Message message;

		/**
		 * routeListeners is read when the task runs, not when it is built, so after release() it
		 * finds null and notifies no one, and listeners added during the delay are included.
		 */
		@Override
		public void run() {
			if (routeListeners != null) {
				for (RouteEventListener listener : routeListeners) {
					if (listener != null) {
						listener.onFinalEnd(message);
					}
				}
			}
		}

		private FinalEndTask(Message msg, int delay) {
			message = msg;
			setDelay(delay);
		}
	}
	/**
	 * Static, so it is shared by every instance; it is incremented once per sensor sample on the
	 * worker thread.
	 */
	private static int updateCount = 0;

	/**
	 * Created lazily by addGuideListener, so it is null until the first add and again after
	 * release(); every fan-out checks for null first and skips null entries.
	 */
	private List<RouteInfoListener> guideListeners;
	/**
	 * Same lifecycle as guideListeners, for listeners fed by dispatchRouteEvent and FinalEndTask.
	 */
	private List<RouteEventListener> routeListeners;
	/**
	 * Cached by handleSensorData on the worker thread and read by sensorListener; it stays 0 until
	 * the first sample is processed.
	 */
	private float mapRotation = 0;
	private OrientationData lastSensorData;

	/**
	 * Both are created in ready(); while workHandler is null, sensorListener drops every sample.
	 */
	private HandlerThread workThread;
	private Handler workHandler;

	/**
	 * Handles every code that ready() registers; codes it does not handle fall through to default
	 * and do nothing. It is set to null in release() after all codes are unregistered.
	 */
	private MainLooperHandler engineMsgHandler = new MainLooperHandler(Module.ROUTE_BIKE_WALK_MODULE, ScheduleConfig.forData()) {
		@Override
		public void onMessage(Message message) {

			String what = "what:" + message.what;
			String arg1 = "arg1:" + message.arg1;
			String arg2 = "arg2:" + message.arg2;
			FileLogger.logFatal("BDQuareTo", "recv eng vi msg:" + what + arg1 + arg2);

			switch (message.what) {
				// A new Bundle is filled by guidance for each message, and the same instance goes
				// to all listeners in order, so a listener that changes it affects the listeners
				// after it.
				case 4100:
					if (guideListeners != null) {
						Bundle bundle = new Bundle();
						WNavigator.getInstance().getNaviGuidance().getSimpleGuideInfo(bundle);
						for (RouteInfoListener listener : guideListeners) {
							if (listener != null) {
								listener.onSimpleGuideInfoUpdate(bundle);
							}
						}
					}
					break;
				case 4106:
					if (guideListeners != null) {
						Bundle bundle = WNavigator.getInstance().getNaviGuidance().getCompassInfo();
						for (RouteInfoListener listener : guideListeners) {
							if (listener != null) {
								listener.onCompassInfoUpdate(bundle);
							}
						}
					}
					break;
				case 4101:
					if (guideListeners != null) {
						Bundle bundle = new Bundle();
						// This bundle is built from the message's arg1 and arg2 with the fixed
						// value 2, rather than fetched from guidance.
						SimpleGuideModel.buildSimpleGuideData(bundle, 2, message.arg1, message.arg2);
						for (RouteInfoListener listener : guideListeners) {
							if (listener != null) {
								listener.onRemainInfoUpdate(bundle);
							}
						}
					}
					break;
				case 4105:
					if (guideListeners != null) {
						byte[] bytes = WNavigator.getInstance().getNaviGuidance().getStreetViewImage();
						for (RouteInfoListener listener : guideListeners) {
							if (listener != null) {
								listener.onStreetViewUpdate(bytes);
							}
						}
					}
					break;
				case 4107:
					if (guideListeners != null) {
						Bundle bundle = new Bundle();
						WNavigator.getInstance().getTravelData(bundle);
						for (RouteInfoListener listener : guideListeners) {
							if (listener != null) {
								listener.onSpeedUpdate(bundle);
							}
						}
					}
					// After the speed listeners, the NPC gets a moved or silenced trigger unless
					// NpcTriggerFactory blocks speed updates; code 4110 clears that block.
					if (!NpcTriggerFactory.isBlockSpeedUpdate()) {
						notifyNpcSpeedState();
					}
					break;
				case 4108:
					if (guideListeners != null) {
						Bundle bundle = new Bundle();
						WNavigator.getInstance().getNaviGuidance().getViaPoiPanoImage(bundle);
						for (RouteInfoListener listener : guideListeners) {
							if (listener != null) {
								listener.onViaPoiPanoImage(bundle);
							}
						}
					}
					break;
				case 4098:
					// route events, sub type in arg1
					dispatchRouteEvent(message);
					break;
				case 4114:
					PoiGuideManager.getInstance().updatePoiGuide();
					break;
				case 4115:
					if (guideListeners != null) {
						Bundle bundle = new Bundle();
						WNavigator.getInstance().getNaviGuidance().getMatchRouteInfo(bundle);
						for (RouteInfoListener listener : guideListeners) {
							if (listener != null) {
								listener.onMatchRouteInfo(bundle);
							}
						}
					}
					break;
				case 4102:
					if (guideListeners != null) {
						for (RouteInfoListener listener : guideListeners) {
							if (listener != null) {
								// No data is fetched for this code; listeners receive null.
								listener.onRGSyncOperation(null);
							}
						}
					}
					break;
				case 4111:
					int status = message.arg1;
					// Only a WalkUIController receives the status from arg1; with no controller,
					// or a controller of another type, the message is dropped.
					if (WNavigator.getInstance().getUiController() instanceof WalkUIController) {
						WalkUIController walkUI = (WalkUIController) WNavigator.getInstance().getUiController();
						if (walkUI != null) {
							walkUI.triggerNpcStatus(status);
						}
					}
					break;
				case 4110:
					NpcTriggerFactory.setBlockSpeedUpdate(false);
					break;
				case 65301:
					// indoor bar visibility in arg1
					int visibility = message.arg1;
					if (visibility == IndoorBarState.INDOOR_SHOW) {
						showIndoorBar();
					} else if(visibility == IndoorBarState.INDOOR_HIDE) {
						if(WNavigator.getInstance().getUiController() != null) {
							WNavigator.getInstance().getUiController().hideIndoorBar();
						}
					}
					break;
				case 4116:
					// arg1 is shifted down by one: arg1 3 gives step 2 for IndoorNaviManager,
					// while arg1 0 gives -1 and is skipped.
					int step = message.arg1;
					step = step - 1;
					if (step >= 0) {
						IndoorNaviManager.getInstance().onGuidanceStep(step);
					}
					break;
				default:
					break;
			}
		}
	};
	private SensorDataListener sensorListener = new SensorDataListener() {
		@Override
		public void onSensorDataChange(OrientationData obj) {
			// Samples are dropped before ready() and whenever the navigator's VPS flag is enabled.
			if (workHandler == null || WNavigator.getInstance().getVpsFlag().enabled) {
				return;
			}
			Message message = Message.obtain();
			message.what = 1;
			message.obj = obj;
			workHandler.sendMessage(message);
			// mapRotation still holds the value from an earlier sample, because this one was only
			// queued above. The difference is wrapped once into 0..360 and then shifted by 180:
			// for example, heading 30 with rotation 90 gives -60, then 300, then 120.
			double pitchAngle = obj.heading - mapRotation;
			
			if (pitchAngle < 0) {
				pitchAngle = 360 + pitchAngle;
			}
			
			pitchAngle -=  180;
			NpcSDKManager.getInstance().setEuler(obj.eulerX, pitchAngle, obj.eulerZ);
		}
	};

	/**
	 * Runs on the worker thread for messages with what 1. The position, heading and Euler X and Z
	 * go to guidance with a trailing 0.
	 */
	private void handleSensorData(OrientationData obj) {
		lastSensorData = obj;
		updateCount++;
		double pitchAngle = obj.heading;

		mapRotation = WNavigator.getInstance().getNaviMap().getMapRotation();

		WNavigator.getInstance().getNaviGuidance().updateSensorData(obj.x, obj.y, obj.z, pitchAngle, obj.eulerX, obj.eulerZ, 0);

	}

	/**
	 * ready() registers this listener only for navi mode 1 (location manager) and mode 3 (track
	 * manager).
	 */
	private LocationUpdateListener locationListener = new LocationUpdateListener() {

		@Override
		public void onLocationUpdate(LocationResult result) {

			FileLogger.logError("tag", "onLocationChange:x:"+ result.longitude +"y:"+  result.latitude );
			// When FeatureFlags.debugLog is set, the fix is logged but not passed to guidance.
			if (FeatureFlags.debugLog) {
				return;
			}
			// Altitude is narrowed to float; the other fields are passed unchanged.
			WNavigator.getInstance().getNaviGuidance().updateLocation(result.longitude,
					result.latitude,
					result.speed,
					result.direction,
					result.accuracy,
					(float) result.altitude,
					result.buildingId,
					result.floorId,
					result.getLocType(),
					result.coordType,
					result.nmeaCount,
					result.radius,
					result.address,
					result.satelliteNumber,
					result.confidence);

		}
	};

	private Bundle getGuidanceBundle(int routeType) {
		return WNavigator.getInstance().getNaviGuidance().getRouteBundle(routeType);
	}

	/**
	 * Dispatches on arg1: 2, 3, 4, 5, 6 and 7 reach onRouteFarAway, onRoutePlanYawing,
	 * onReRouteComplete, onArriveDest, onIndoorEnd and onFinalEnd respectively, and other values
	 * do nothing. For 2 and 3, the NPC trigger fires after the listeners.
	 */
	private void dispatchRouteEvent(Message message) {

		if (routeListeners == null) {
			return;
		}
		switch (message.arg1) {
			case 2:
				if (routeListeners != null) {
					for (RouteEventListener listener : routeListeners) {
						if (listener != null) {
							listener.onRouteFarAway(message);
						}
					}
				}
				NpcTriggerFactory.getTriggerListener().onNpcRouteFarAway();
				break;
			case 3:
				if (routeListeners != null) {
					for (RouteEventListener listener : routeListeners) {
						if (listener != null) {
							listener.onRoutePlanYawing(message);
						}
					}
				}
				NpcTriggerFactory.getTriggerListener().onNpcRouteYawing();
				break;
			// The data model is refreshed with the type-1 route bundle before the listeners run,
			// so onReRouteComplete sees the new route.
			case 4:

				// re-route completed, update data model with the new route
				WNavigator.getInstance().getDataModelMgr().updateRouteData(getGuidanceBundle(1), 1);

				if (routeListeners != null) {
					for (RouteEventListener listener : routeListeners) {
						if (listener != null) {
							listener.onReRouteComplete(message);
						}
					}
				}
				break;
			case 5:
				if (routeListeners != null) {
					for (RouteEventListener listener : routeListeners) {
						if (listener != null) {
							listener.onArriveDest(message);
						}
					}
				}
				break;
			case 7:
				// Without an AR controller, onFinalEnd fires at once and the method returns. With
				// one, the NPC arrival trigger fires first and onFinalEnd follows through
				// FinalEndTask with a delay of 4000 on the module's looper.
				if (!NpcSDKManager.getInstance().hasArController()) {
					if (routeListeners != null) {
						for (RouteEventListener listener : routeListeners) {
							if (listener != null) {
								listener.onFinalEnd(message);
							}
						}
					}
					return;
				}
				// with AR npc, notify the final end after a delay
				NpcTriggerFactory.getTriggerListener().onNpcArrived();
				LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new FinalEndTask(message, 4000),
						ScheduleConfig.forData());
				break;
			case 6:
				if (routeListeners != null) {
					for (RouteEventListener listener : routeListeners) {
						if (listener != null) {
							listener.onIndoorEnd(message);
						}
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * The threshold is strict: a current speed of 0.3 reports moved, while 0.2 or 0 reports
	 * silenced. Nothing is sent when there is no UI controller.
	 */
	private void notifyNpcSpeedState() {
		if (WNavigator.getInstance().getUiController() != null) {
			if (WNavigator.getInstance().getUiController().getCurSpeed() > 0.2) {
				NpcTriggerFactory.getTriggerListener().onNpcGPSMoved();
			} else {
				NpcTriggerFactory.getTriggerListener().onNpcGPSSilenced();
			}
		}

	}

	/**
	 * Null and duplicates are accepted; a listener added twice is notified twice, and each remove
	 * call takes out one copy.
	 */
	public void addGuideListener(RouteInfoListener listener) {
		if (guideListeners == null) {
			guideListeners = new LinkedList<RouteInfoListener>();
		}
		guideListeners.add(listener);
	}

	public void addRouteListener(RouteEventListener listener) {
		if (routeListeners == null) {
			routeListeners = new LinkedList<RouteEventListener>();
		}
		routeListeners.add(listener);
	}

	
	/**
	 * Reads uid, curfloor and barinfo from the base map's bar data. A missing uid or floor becomes
	 * null and a missing barinfo becomes an empty array. The method returns true even when no UI
	 * controller exists.
	 */
	public boolean showIndoorBar() {
		// 获取室内索引数据
		Bundle bundle = new Bundle();
		MapViewFactory.getInstance().getMapView().getController().getBaseMap().getMapBarData(bundle);
		byte[] uidbyte = new byte[0];
		//室内大图id
		String indoor_id = bundle.containsKey("uid") ? bundle.getString("uid") : null;
		//楼层index
		String curfloor = bundle.containsKey("curfloor") ? bundle.getString("curfloor") : null;
		//索引数据
		byte contentByte[] =  bundle.containsKey("barinfo") ? bundle.getByteArray("barinfo") : uidbyte;
		
		if (WNavigator.getInstance().getUiController() != null) {
			WNavigator.getInstance().getUiController().showIndoorBar(indoor_id, curfloor,contentByte);
		}
		return true;
	}

	public synchronized  OrientationData getLastSensorData() {
		return lastSensorData;
	}
	/**
	 * True only when called on the thread of the Android main looper.
	 */
	public boolean isMainThread() {
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}

	/**
	 * Does nothing before the first add, after release(), or for a null argument.
	 */
	public void removeGuideListener(RouteInfoListener listener) {
		if (guideListeners == null){
			return;
		}

		if (listener != null) {
			guideListeners.remove(listener);
		}
	}

	public void removeRouteListener(RouteEventListener listener) {
		if (routeListeners == null) {
			return;
		}
		if (listener != null) {
			routeListeners.remove(listener);
		}
	}

	/**
	 * Creates the Handler after start() because getLooper() waits for the thread's looper. It then
	 * registers engineMsgHandler for the 14 codes it handles, picks the location source, and adds
	 * the sensor listener last, once workHandler exists.
	 */
	@Override
	public boolean ready() {
		workThread = new HandlerThread("handlerThread");
		workThread.start();
		workHandler = new Handler(workThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only messages with what 1 and a non-null obj are processed; everything else is
				// ignored.
				if (msg.what == 1 && msg.obj != null) {
					handleSensorData((OrientationData) msg.obj);
				}
			}
		};
		MessageProxy.registerMessageHandler(4098, engineMsgHandler);
		MessageProxy.registerMessageHandler(4100, engineMsgHandler);
		MessageProxy.registerMessageHandler(4101, engineMsgHandler);
		MessageProxy.registerMessageHandler(4102, engineMsgHandler);
		MessageProxy.registerMessageHandler(4105, engineMsgHandler);
		MessageProxy.registerMessageHandler(4106, engineMsgHandler);
		MessageProxy.registerMessageHandler(4107, engineMsgHandler);
		MessageProxy.registerMessageHandler(4111, engineMsgHandler);
		MessageProxy.registerMessageHandler(4110, engineMsgHandler);
		MessageProxy.registerMessageHandler(65301, engineMsgHandler);
		MessageProxy.registerMessageHandler(4108, engineMsgHandler);
		MessageProxy.registerMessageHandler(4114, engineMsgHandler);
		MessageProxy.registerMessageHandler(4115, engineMsgHandler);
		MessageProxy.registerMessageHandler(4116, engineMsgHandler);
		// Mode 2 registers no location listener, and any other value leaves both the listener and
		// the guidance mode untouched.
		switch (WNavConfig.pNaviMode) {
			case 1:
				WNavigator.getInstance().getLocationManager().addLocationListener(locationListener);
				WNavigator.getInstance().getNaviGuidance().setNaviMode(1);
				break;
			case 2:
				WNavigator.getInstance().getNaviGuidance().setNaviMode(2);
				break;
			case 3:
				WNavigator.getInstance().getTrackManager().addLocationListener(locationListener);
				WNavigator.getInstance().getNaviGuidance().setNaviMode(3);
				break;
			default:
				break;
		}
		WNavigator.getInstance().getSensorManager().addSensorListener(sensorListener);
		return true;
	}

	/**
	 * Drops both listener lists first, so later fan-outs and pending FinalEndTask runs find null.
	 * It then unregisters the same 14 codes, removes the location listener from the location
	 * manager and the sensor listener from the sensor manager, and quits the worker thread.
	 */
	@Override
	public void release() {
		guideListeners = null;
		routeListeners = null;
		MessageProxy.unRegisterMessageHandler(4098, engineMsgHandler);
		MessageProxy.unRegisterMessageHandler(4100, engineMsgHandler);
		MessageProxy.unRegisterMessageHandler(4101, engineMsgHandler);
		MessageProxy.unRegisterMessageHandler(4102, engineMsgHandler);
		MessageProxy.unRegisterMessageHandler(4105, engineMsgHandler);
		MessageProxy.unRegisterMessageHandler(4106, engineMsgHandler);
		MessageProxy.unRegisterMessageHandler(4107, engineMsgHandler);
		MessageProxy.unRegisterMessageHandler(4108, engineMsgHandler);
		MessageProxy.unRegisterMessageHandler(65301, engineMsgHandler);
		MessageProxy.unRegisterMessageHandler(4111, engineMsgHandler);
		MessageProxy.unRegisterMessageHandler(4110, engineMsgHandler);
		MessageProxy.unRegisterMessageHandler(4114, engineMsgHandler);
		MessageProxy.unRegisterMessageHandler(4115, engineMsgHandler);
		MessageProxy.unRegisterMessageHandler(4116, engineMsgHandler);
		engineMsgHandler = null;
		WNavigator.getInstance().getLocationManager().removeLocationListener(locationListener);
		WNavigator.getInstance().getSensorManager().removeSensorListener(sensorListener);
		locationListener = null;
		if (workThread != null) {
			workThread.quit();
		}
	}
}
