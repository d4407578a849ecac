/*
 * Drives a VDR positioning session in the native layer. start builds a session string from the
 * given location records and queues an init message. On the handler thread, that message sets
 * native parameters from LocationConfig, sends the records as road data and uploads them to
 * TrackRecorder. TrackRecorder's callback decides whether GPS fixes are forwarded. While the
 * session runs, sendLocation feeds fixes to native code and notifyIndoorData resets the indoor
 * filter; callers poll computeLocation, which turns native filter output into a BDLocation or
 * null. stop queues a teardown that frees native state and drops the handler, so the next start
 * creates a new one.
 */
package com.baidu.location.indoor.mapversion.manager;

import android.location.Location;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.Jni;
import com.baidu.location.indoor.IndoorBuildingInfo;
import com.baidu.location.indoor.IndoorJniBridge;
import com.baidu.location.indoor.IndoorManager;
import com.baidu.location.indoor.IndoorSwitch;
import com.baidu.location.indoor.mapversion.IndoorJni;
import com.baidu.location.indoor.mapversion.vdr.VdrJniBridge;
import com.baidu.location.indoor.mapversion.vdr.VdrKeyedPayload;
import com.baidu.location.indoor.mapversion.vdr.LocationFormatter;
import com.baidu.location.indoor.mapversion.vdr.VdrManager2;
import com.baidu.location.indoor.mapversion.vdr.RouteGuideManager;
import com.baidu.location.indoor.mapversion.vdr.TrackRecorder;
import com.baidu.location.indoor.mapversion.vdr.VdrTraceRecorder;
import com.baidu.location.indoor.mapversion.vdr.OrientationSensorManager;
import com.baidu.location.core.LocationConfig;
import com.baidu.location.LocationService;
import com.baidu.location.env.EnvironmentInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Singleton that runs a VDR session. start, stop, sendLocation and notifyIndoorData only queue
 * work on a Handler bound to RouteGuideManager's looper, so native setup and teardown happen on that
 * thread. computeLocation does not go through the handler; it reads the native results on the
 * caller's thread.
 */
public class IndoorVdrManager {
   /**
    * Last altitude seen by sendLocation, whether or not that fix was forwarded; it is copied into
    * every location that computeLocation builds.
    */
   private double altitude = 0.0D;
   private Handler handler;
   /**
    * Radius cap, read from config at each start; zero or a negative value leaves radii uncapped.
    */
   private int maxRadius = -1;
   /**
    * Set false at every start and on stop. Only the TrackRecorder callback assigns it from
    * the result, and GPS fixes are forwarded only while it is true.
    */
   private boolean navReady = false;
   /**
    * Heading returned by getOrientation; it stays -1 until computeLocation runs with native
    * heading off.
    */
   private float orientation = -1.0F;
   /**
    * Set by start. When true, each records update (message 4) first resets the native indoor
    * filter.
    */
   private boolean pendingFlag = false;
   private String sessionId = "";
   private String sessionSource = "";
   /**
    * True from a completed init message until stop; start uses it to choose between sending init
    * and sending an update.
    */
   private boolean started = false;
   private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
   private boolean useNativeHeading = false;
   /**
    * Encoded session string, also handed to RouteGuideManager as its session id.
    */
   private String vdrData = "";
   private long lastLogTime = 0;

   public IndoorVdrManager() {
      this.useNativeHeading = LocationConfig.getInstance().vdrUseNativeHeading;
   }

   // Throttled to once every 20 seconds; the message is built but not emitted
   private void logVdrResult(double status, double value) {
      // lastLogTime starts at 0, so the first call always passes the 20000 ms check.
      if (System.currentTimeMillis() - this.lastLogTime > 20000) {
         StringBuilder message = new StringBuilder();
         message.append("Indoor->Navi:VdrIndoorManager vdr result = ");
         message.append(status);
         message.append("  ");
         message.append(value);
         this.lastLogTime = System.currentTimeMillis();
      }
   }

   /**
    * Native heavy init must run before the parameters are set. The eleventh argument is fixed at
    * 4. The last argument is the current building's VDR parameter, or 0 when there is no current
    * building. A Throwable from the native call is logged, and updateVdrState still runs.
    */
   private void applyVdrParams(String source) {
      VdrJniBridge.initHeavy();
      float vdrParam13 = LocationConfig.getInstance().vdrParam13;
      float vdrParam14 = LocationConfig.getInstance().vdrParam14;
      float vdrParam15 = LocationConfig.getInstance().vdrParam15;
      float vdrParam16 = LocationConfig.getInstance().vdrParam16;
      float vdrParam17 = LocationConfig.getInstance().vdrParam17;
      float vdrParam18 = LocationConfig.getInstance().vdrParam18;
      float vdrParam19 = LocationConfig.getInstance().vdrParam19;
      float vdrParam20 = LocationConfig.getInstance().vdrParam20;
      float vdrParam21 = LocationConfig.getInstance().vdrParam21;
      int vdrParam22 = LocationConfig.getInstance().vdrParam22;
      float vdrParam23 = LocationConfig.getInstance().vdrParam23;
      float vdrParam24 = LocationConfig.getInstance().vdrParam24;
      float vdrParam25 = LocationConfig.getInstance().vdrParam25;
      float vdrParam26 = LocationConfig.getInstance().vdrParam26;
      float vdrParam27 = LocationConfig.getInstance().vdrParam27;
      float vdrParam28 = LocationConfig.getInstance().vdrParam28;
      float vdrParam29 = LocationConfig.getInstance().vdrParam29;
      float vdrParam30 = LocationConfig.getInstance().vdrParam30;
      float vdrParam31 = LocationConfig.getInstance().vdrParam31;
      int vdrParam12 = LocationConfig.getInstance().vdrParam12;
      int vdrParam32 = LocationConfig.getInstance().vdrParam32;
      int vdrParam33 = LocationConfig.getInstance().vdrParam33;
      int vdrParam34 = LocationConfig.getInstance().vdrParam34;
      float vdrParam35 = LocationConfig.getInstance().vdrParam35;
      int vdrParam36 = LocationConfig.getInstance().vdrParam36;
      int vdrParam37 = LocationConfig.getInstance().vdrParam37;
      int vdrParam38 = LocationConfig.getInstance().vdrParam38;
      int vdrParam39 = LocationConfig.getInstance().vdrParam39;
      int vdrParam40 = LocationConfig.getInstance().vdrParam40;
      float vdrParam41 = LocationConfig.getInstance().vdrParam41;
      int vdrParam42 = LocationConfig.getInstance().vdrParam42;
      int vdrParam43 = LocationConfig.getInstance().vdrParam43;
      int vdrParam44 = LocationConfig.getInstance().vdrParam44;
      int vdrParam45 = LocationConfig.getInstance().vdrParam45;
      int vdrParam46 = LocationConfig.getInstance().vdrParam46;
      int vdrParam47 = LocationConfig.getInstance().vdrParam47;
      float vdrParam48 = LocationConfig.getInstance().vdrParam48;
      int vdrParam50 = LocationConfig.getInstance().vdrParam50;
      int vdrParam51 = LocationConfig.getInstance().vdrParam51;
      int vdrParam52 = LocationConfig.getInstance().vdrParam52;
      int vdrParam1 = LocationConfig.getInstance().vdrParam1;
      int vdrParam2 = LocationConfig.getInstance().vdrParam2;
      int vdrParam4 = LocationConfig.getInstance().vdrParam4;
      int vdrParam5 = LocationConfig.getInstance().vdrParam5;
      int vdrParam3 = LocationConfig.getInstance().vdrParam3;
      int vdrParam6 = LocationConfig.getInstance().vdrParam6;
      int vdrParam7 = LocationConfig.getInstance().vdrParam7;
      int vdrParam8 = LocationConfig.getInstance().vdrParam8;
      int vdrParam9 = LocationConfig.getInstance().vdrParam9;
      int vdrParam10 = LocationConfig.getInstance().vdrParam10;
      float[] vdrParam49 = LocationConfig.getInstance().vdrParam49;

      try {
         IndoorBuildingInfo building = IndoorManager.getInstance().getCurrentBuilding();
         if (building != null) {
            IndoorJni.setVdrParams(vdrParam1, vdrParam2, vdrParam3, vdrParam4, vdrParam5, vdrParam6, vdrParam7, vdrParam8, vdrParam9, vdrParam10, 4, vdrParam12, vdrParam13, vdrParam14, vdrParam15, vdrParam16, vdrParam17, vdrParam18, vdrParam19, vdrParam20, vdrParam21, vdrParam22, vdrParam23, vdrParam24, vdrParam25, vdrParam26, vdrParam27, vdrParam28, vdrParam29, vdrParam30, vdrParam31, vdrParam32, vdrParam33, vdrParam34, vdrParam35, vdrParam36, vdrParam37, vdrParam38, vdrParam39, vdrParam40, vdrParam41, vdrParam42, vdrParam43, vdrParam44, vdrParam45, vdrParam46, vdrParam47, vdrParam48, vdrParam49, vdrParam50, vdrParam51, vdrParam52, LocationConfig.getInstance().vdrParam53, building.getVdrBuildingParam());
         } else {
            IndoorJni.setVdrParams(vdrParam1, vdrParam2, vdrParam3, vdrParam4, vdrParam5, vdrParam6, vdrParam7, vdrParam8, vdrParam9, vdrParam10, 4, vdrParam12, vdrParam13, vdrParam14, vdrParam15, vdrParam16, vdrParam17, vdrParam18, vdrParam19, vdrParam20, vdrParam21, vdrParam22, vdrParam23, vdrParam24, vdrParam25, vdrParam26, vdrParam27, vdrParam28, vdrParam29, vdrParam30, vdrParam31, vdrParam32, vdrParam33, vdrParam34, vdrParam35, vdrParam36, vdrParam37, vdrParam38, vdrParam39, vdrParam40, vdrParam41, vdrParam42, vdrParam43, vdrParam44, vdrParam45, vdrParam46, vdrParam47, vdrParam48, vdrParam49, vdrParam50, vdrParam51, vdrParam52, LocationConfig.getInstance().vdrParam53, 0);
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

      this.updateVdrState(source);
   }

   /**
    * Sends the formatted records to native code and the trace recorder. It then replaces
    * TrackRecorder's data with an upload whose callback sets navReady. reportFloorChange runs even
    * when records is null.
    */
   private void handleVdrRecords(final String source, ArrayList<Location> records) {
      if (records != null) {
         // Formatted with a limit argument of 100; the same payload encoding goes to native code
         // and to the trace.
         String encoded = LocationFormatter.formatLocationsLimited(records, 100, true);
         // formatLocationsLimited may return null. In that case no road data is sent, but the records are
         // still processed below.
         if (encoded != null) {
            VdrKeyedPayload payload = new VdrKeyedPayload(encoded, true);
            VdrJniBridge.setVdrRoadData(payload.encode(), 1, "", System.currentTimeMillis());
            VdrTraceRecorder.getInstance().recordRoadData(payload.encode(), source, System.currentTimeMillis());
         }

         // Cleared first so the upload starts from an empty track.
         TrackRecorder.getInstance().clear();
         TrackRecorder.getInstance().upload(records, new TrackRecorder.Callback() {
            @Override
            public void onResult(boolean ready, String message) {
               IndoorVdrManager.this.navReady = ready;
            }
         }, LocationConfig.getInstance().vdrProcessOption);
      }

      IndoorLocator.getInstance().reportFloorChange(source, records);
   }

   /**
    * The session string is the access key, the formatted records and the current millis joined by
    * '|', for example "k|r|123", and the whole string is then encoded. Locale.US keeps the millis
    * in ASCII digits.
    */
   private void prepareVdrData(ArrayList<Location> records) {
      String encodedRecords = LocationFormatter.formatLocations(records);
      this.vdrData = LocationFormatter.encode(String.format(Locale.US, "%s|%s|%d", new Object[] { EnvironmentInfo.getInstance().getAccessKey(), encodedRecords, Long.valueOf(System.currentTimeMillis()) }));
      RouteGuideManager.getInstance().setCurSessionId(this.vdrData);
   }

   /**
    * Keeps the native speed predictor in step with the session. In scene mode 1, the mode is 0
    * when source contains "out" and 1 otherwise: "outdoor" gives 0, and if the predictor already
    * reports 0, nothing changes. A different mode destroys a ready predictor and reinitialises it
    * only if RouteGuideManager accepts the mode. In any other scene mode, the predictor is
    * initialised once for mode 0 and left alone while it is ready.
    */
   private void updateVdrState(String source) {
      if (LocationConfig.getInstance().speedPredictSceneMode == 1) {
         int indoorMode;
         if (source.contains("out")) {
            indoorMode = 0;
         } else {
            indoorMode = 1;
         }

         if (indoorMode == VdrJniBridge.getPredictValue()) {
            return;
         }

         if (VdrJniBridge.getPaddleReady()) {
            VdrJniBridge.destroyPaddleSpeedPredict();
         }

         if (!RouteGuideManager.getInstance().checkIndoorMode(indoorMode)) {
            return;
         }
      } else if (VdrJniBridge.getPaddleReady() || !RouteGuideManager.getInstance().checkIndoorMode(0)) {
         return;
      }

      VdrJniBridge.initPaddleSpeedPredict();
   }

   public static IndoorVdrManager getInstance() {
      return IndoorVdrManager.SingletonHolder.instance;
   }

   private void applyOrientationConfig() {
      OrientationSensorManager.getInstance().setNativeHeading(this.useNativeHeading);
   }

   /**
    * Runs on the handler's own thread from message 2. Pending messages are removed and the handler
    * is dropped, so start builds a new one; native predictor and heavy state are freed.
    */
   private void resetState() {
      try {
         if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.handler = null;
      VdrJniBridge.destroyPaddleSpeedPredict();
      VdrJniBridge.destroyHeavy();
      this.sessionId = "";
      this.sessionSource = "";
      this.pendingFlag = false;
   }

   public String getSessionId() {
      return this.sessionId;
   }

   /**
    * Uses two hops: a posted Runnable later obtains message 3, so the fix is queued behind work
    * already on the handler. If teardown has nulled the handler by then, the exception is
    * swallowed and the fix is dropped.
    */
   public void sendLocation(final Location location, final boolean flagged) {
      if (location != null) {
         this.altitude = location.getAltitude();
      }

      if (this.navReady) {
         if (location != null) {
            if (this.handler != null) {
               this.handler.post(new Runnable() {
                  @Override
                  public void run() {
                     try {
                        Message message = IndoorVdrManager.this.handler.obtainMessage(3);
                        message.obj = location;
                        if (flagged) {
                           message.arg1 = 1;
                        } else {
                           message.arg1 = 0;
                        }

                        message.sendToTarget();
                     } catch (Exception e) {
                     }

                  }
               });
            }
         }
      }
   }

   /**
    * Does nothing unless VDR is enabled and RouteGuideManager has a looper. The first session sends
    * message 1, a full init. Once started, later calls send message 4, a records update. started
    * becomes true only after message 1 completes, so repeated calls before then each send message
    * 1.
    */
   public void start(final ArrayList<Location> records, final String sessionId, final String sessionSource, final boolean pendingFlag) {
      if (LocationConfig.getInstance().vdrEnabled) {
         if (RouteGuideManager.getInstance().getLooper() != null) {
            // Drops messages still queued from an earlier call, so only this call's init or update
            // runs.
            try {
               if (this.handler != null) {
                  this.handler.removeCallbacksAndMessages(null);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            // The session string is rebuilt only when records are given; otherwise the previous
            // one stays.
            if (records != null) {
               this.prepareVdrData(records);
            }

            this.maxRadius = LocationConfig.getInstance().vdrMaxRadius;
            if (IndoorSwitch.getInstance().isEnabled()) {
               IndoorSwitch.getInstance().disable();
            }

            this.navReady = false;
            // A handler survives between starts until message 2 runs resetState.
            if (this.handler == null) {
               this.handler = new Handler(RouteGuideManager.getInstance().getLooper()) {
                  // 1: start, 2: stop, 3: GPS fix, 4: records update, 5: indoor PF reset
                  @Override
                  public void handleMessage(Message msg) {
                     switch(msg.what) {
                     case 1:
                        IndoorVdrManager.this.useNativeHeading = LocationConfig.getInstance().vdrUseNativeHeading;
                        OrientationSensorManager.getInstance().init(LocationService.getServiceContext());
                        // If the orientation sensor is not ready, init stops here and started
                        // stays false, so the next start sends message 1 again.
                        if (!OrientationSensorManager.getInstance().isReady(IndoorVdrManager.this.useNativeHeading)) {
                           return;
                        }

                        OrientationSensorManager.getInstance().setEnabled(false);
                        IndoorVdrManager.this.applyVdrParams(IndoorVdrManager.this.sessionSource);
                        IndoorVdrManager.this.handleVdrRecords(IndoorVdrManager.this.sessionSource, (ArrayList)msg.obj);
                        IndoorVdrManager.this.applyOrientationConfig();
                        IndoorVdrManager.this.started = true;
                        break;
                     case 2:
                        // Teardown order: the sensor and track stop first, and navReady is cleared
                        // before resetState frees native state. RouteGuideManager is then reset
                        // and naviMode returns to 0.
                        OrientationSensorManager.getInstance().stop();
                        TrackRecorder.getInstance().clear();
                        IndoorVdrManager.this.navReady = false;
                        OrientationSensorManager.getInstance().setEnabled(false);
                        IndoorVdrManager.this.resetState();
                        RouteGuideManager.getInstance().resetAfterNavi();
                        RouteGuideManager.naviMode = 0;
                        VdrManager2.getInstance().scheduleCheck(false);
                        break;
                     case 3:
                        if (IndoorVdrManager.this.navReady) {
                           Location gpsLocation = (Location)msg.obj;
                           if (gpsLocation != null) {
                              // The satellite count defaults to 0 when the fix has no extras.
                              int satellites = 0;
                              BaseBundle extras = gpsLocation.getExtras();
                              if (extras != null) {
                                 satellites = extras.getInt("satellites");
                              }

                              try {
                                 // Coordinates are converted with the "gps2gcj" mode before they
                                 // reach native code. A result shorter than two values, or any
                                 // Throwable, skips only the native call; TrackRecorder still
                                 // records the raw latitude and longitude.
                                 double[] encrypted = Jni.coorEncrypt(gpsLocation.getLongitude(), gpsLocation.getLatitude(), "gps2gcj");
                                 if (encrypted.length >= 2) {
                                    IndoorJniBridge.setGps(encrypted[0], encrypted[1], gpsLocation.getAccuracy(), gpsLocation.getSpeed(), gpsLocation.getBearing(), gpsLocation.getAltitude(), satellites, System.currentTimeMillis());
                                 }
                              } catch (Throwable e) {
                              }

                              TrackRecorder.getInstance().recordFix(gpsLocation.getLatitude(), gpsLocation.getLongitude());
                           }
                        }
                        break;
                     case 4:
                        // pendingFlag comes from the start call that queued this update.
                        if (IndoorVdrManager.this.pendingFlag) {
                           IndoorJniBridge.resetVdrPfIndoor();
                        }

                        IndoorVdrManager.this.updateVdrState(IndoorVdrManager.this.sessionSource);
                        IndoorVdrManager.this.handleVdrRecords(IndoorVdrManager.this.sessionSource, (ArrayList)msg.obj);
                        break;
                     case 5:
                        IndoorJniBridge.resetVdrPfIndoor();
                     }

                  }
               };
            }

            // Session fields are assigned before sendToTarget, so the handler sees this call's
            // values when it runs message 1 or 4.
            if (this.handler != null) {
               try {
                  Message message;
                  if (this.started) {
                     message = this.handler.obtainMessage(4);
                  } else {
                     message = this.handler.obtainMessage(1);
                  }

                  RouteGuideManager.naviMode = 4;
                  if (records != null) {
                     message.obj = records;
                  }

                  this.sessionId = sessionId;
                  this.sessionSource = sessionSource;
                  this.pendingFlag = pendingFlag;
                  message.sendToTarget();
                  VdrTraceRecorder.getInstance().record(sessionSource, System.currentTimeMillis(), pendingFlag);
               } catch (Exception e) {
               }
            }

         }
      }
   }

   public float getOrientation() {
      return this.orientation;
   }

   public void notifyIndoorData() {
      // Like sendLocation, posts a Runnable that then queues message 5. Nothing happens before the
      // first start or after teardown has dropped the handler.
      if (this.handler != null) {
         this.handler.post(new Runnable() {
            @Override
            public void run() {
               try {
                  IndoorVdrManager.this.handler.obtainMessage(5).sendToTarget();
               } catch (Exception e) {
               }

            }
         });
      }
   }

   public boolean isStarted() {
      return this.started;
   }

   /**
    * Only a started session is stopped. started is cleared at once, while the teardown runs later
    * on the handler thread.
    */
   public void stop() {
      if (this.started) {
         this.started = false;
         if (this.handler != null) {
            try {
               this.handler.sendEmptyMessage(2);
            } catch (Exception e) {
            }
         }

      }
   }

   /**
    * Pushes the current heading to native code, then reads the native filter and navigation
    * results and turns them into a BDLocation. It returns null in these cases: the filter status
    * is not below 0.1, the navi status is not above -0.1, config reports the point out of range,
    * longitude or latitude is 0.1 or less, or a Throwable occurs before the location is created.
    */
   public BDLocation computeLocation() {
      double[] pfResult;
      BDLocation location;
      try {
         // Native-heading mode passes the sensor heading as both values and leaves orientation
         // unchanged.
         if (this.useNativeHeading) {
            IndoorJni.setVdrOrientation(OrientationSensorManager.getInstance().getHeading(), OrientationSensorManager.getInstance().getHeading(), System.currentTimeMillis());
         } else {
            // The fused heading is the first element of getVdrPgo. If the array is null or that
            // element is NaN, the sensor heading is used instead.
            float[] motionState = VdrJniBridge.getVdrPgo();
            float sensorHeading = OrientationSensorManager.getInstance().getHeading();
            float heading = sensorHeading;
            if (motionState != null) {
               heading = sensorHeading;
               if (!Float.isNaN(motionState[0])) {
                  heading = motionState[0];
               }
            }

            // fusedHeadingMode 1 exposes the fused heading through getOrientation; any other value
            // exposes the raw sensor heading.
            if (LocationConfig.getInstance().fusedHeadingMode == 1) {
               this.orientation = heading;
            } else {
               this.orientation = OrientationSensorManager.getInstance().getHeading();
            }

            long now = System.currentTimeMillis();
            VdrTraceRecorder.getInstance().recordHeading(heading, now);
            IndoorJni.setVdrOrientation(OrientationSensorManager.getInstance().getHeading(), heading, now);
            VdrTraceRecorder.getInstance().recordSpeed(IndoorJniBridge.getVdrSpeed(), System.currentTimeMillis());
         }

         pfResult = IndoorJni.getVdrPfRes(System.currentTimeMillis());
         double[] naviResult = IndoorJni.getVdrNaviRes(System.currentTimeMillis());
         this.logVdrResult(pfResult[0], pfResult[20]);
         // Speed latency is reported only when element 32 is positive.
         if (pfResult[32] > 0.0D) {
            RouteGuideManager.getInstance().onSpeedLatency(pfResult[31], pfResult[32]);
         }

         // A rejected result is still written to the trace, as a zero position with speed -1.
         if (!(pfResult[0] < 0.1F) || !(naviResult[0] > -0.1F)) {
            VdrTraceRecorder.getInstance().recordFix(0.0D, 0.0D, -1.0F, pfResult[0], System.currentTimeMillis());
            return null;
         }

         // isOutOfRange gets element 2 and then element 1, the same values set below as latitude
         // and longitude.
         if (LocationConfig.getInstance().isOutOfRange(pfResult[2], pfResult[1])) {
            return null;
         }

         location = new BDLocation();
      } catch (Throwable e) {
         return null;
      }

      try {
         location.setLocType(161);
         location.setLongitude(pfResult[1]);
         location.setLatitude(pfResult[2]);
         double radius = pfResult[5];
         // Cap example: with maxRadius 30 and a radius of 45, elements 5, 3 and 4 all become 30.
         // The array itself is attached as "vdrres", so the capped values appear there too.
         if (this.maxRadius > 0 && radius > this.maxRadius) {
            pfResult[5] = this.maxRadius;
            pfResult[3] = this.maxRadius;
            pfResult[4] = this.maxRadius;
         }

         location.setRadius((float)pfResult[5]);
         location.setDirection((float)pfResult[6]);
         location.setSpeed((float)pfResult[8]);
         location.setNetworkLocationType("vdr");
         location.setAltitude(this.altitude);
         location.setFusionLocInfo("vdrres", pfResult);
         Date date = new Date();
         location.setTime(this.timeFormat.format(date));
         // The fix is traced before the coordinate check, so a near-zero position that is then
         // rejected is still recorded.
         VdrTraceRecorder.getInstance().recordFix(location.getLongitude(), location.getLatitude(), location.getSpeed(), pfResult[0], System.currentTimeMillis());
         if (pfResult[1] <= 0.1F || pfResult[2] <= 0.1F) {
            return null;
         }
      } catch (Throwable e) {
      }

      // A Throwable while the location is being filled is swallowed, and the location built so far
      // is returned.
      return location;
   }

   /**
    * Holder idiom: the instance is created when getInstance first touches this class.
    */
   private static class SingletonHolder {
      private static IndoorVdrManager instance = new IndoorVdrManager();
   }
}
