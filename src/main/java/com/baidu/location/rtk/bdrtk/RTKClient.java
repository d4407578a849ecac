/*
 * Acts as the process-wide entry point for an RTK positioning client. init stores the context and
 * data directory and loads settings. start spawns a thread that submits a nav-file request and an
 * options-file request for the current BMS type, each through a single reusable NetWorkBase
 * object. When the options request finishes, with success or failure, the callback starts
 * RtkService and binds to it. The started, serviceStarted, connected and two downloading flags are
 * shared between caller threads, pool callbacks and the service connection, so init must come
 * before start, and stop comes before unInit. Results reach callers through the registered
 * RTKListener list.
 */
package com.baidu.location.rtk.bdrtk;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.location.rtk.bdlib.RtkControlResult;
import com.baidu.location.rtk.bdlib.RtkServerStreamStatus;
import com.baidu.location.rtk.bdrtk.settings.RtkSettingsLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import app.vehicle.CloudConfigManager;
import com.baidu.location.core.ThreadPoolHolder;

public class RTKClient {

  /**
   * BMS type codes. resolveBmsTypeKey gives 0, 1, 2 and 5 their own keys and maps every other
   * value, including 3 and 4, to one shared fallback key.
   */
  public static final int MAP_RTK_TYPE_BMS_ALL = 0;
  public static final int MAP_RTK_TYPE_BMS_BEIDOU = 2;
  public static final int MAP_RTK_TYPE_BMS_CHEJI_ALL = 4;
  public static final int MAP_RTK_TYPE_BMS_CMCC_ALL = 3;
  public static final int MAP_RTK_TYPE_BMS_PSEUDO_SATELLITE_SINGLE = 5;
  public static final int MAP_RTK_TYPE_BMS_SINGLE = 1;
  public static final int REQUEST_BUFF_SIZE = 2048;
  private static final String LOC_OPTIONS_DIR_NAME = "locOptions";
  private static final String LOG_PREFIX = "RTKClient:";
  private static final String RTK_OPTIONS_FILE_NAME = "rtk_options.conf";
  static {
    // A load failure is logged and swallowed, so class initialization and getInstance still
    // succeed.
    try {
      System.loadLibrary("bdrtk");
    } catch (Throwable t) {
      t.printStackTrace();
      Util.log(LOG_PREFIX + "loadLibrary error");
    }
  }
  private Context context;
  /**
   * True from onServiceConnected until onServiceDisconnected or unInit; startService binds only
   * while this is false.
   */
  private boolean connected;
  private RtkService rtkService;
  private double latitude;
  private double longitude;
  /**
   * Set by startService and cleared by a successful stop; the conf callback checks it so a started
   * service is not started again.
   */
  private boolean serviceStarted;
  private boolean logEnabled;
  /**
   * Becomes 1 once a nav file of at least 1000 bytes is saved; nothing shown sets it back to 0.
   */
  public int navDownloadResult;
  /**
   * Set by start and cleared by stop; both download handlers drop their result when it is false.
   */
  private boolean started;
  private String userID;
  /**
   * Sent to the service as intent extras; they stay empty strings until setCmccSdkinfo supplies
   * non-empty values.
   */
  private String cmccDeviceId;
  private String cmccUserInfo;
  private String cmccPassword;
  private int bmsType;
  /**
   * Blocks a second conf submission while one is in flight; only the result handler clears it.
   */
  private boolean confDownloading;
  private boolean navDownloading;
  private NetWorkBase navFileCallback;
  /**
   * Counts retries since the last downloadNavFile call; reDownloadNavFile stops submitting after
   * 5.
   */
  private int navRetryCount;
  private NetWorkBase confFileCallback;
  private RtkSessionManager sessionManager;

  /**
   * Data directory taken from PackageInfo in init; the download paths use
   * Util.getApplicationDirectory instead.
   */
  private String applicationDirectory;
  /**
   * Receives the binder from the bindService call in startService. The cast assumes RtkService's
   * own local binder, so a binder of any other type would throw here.
   */
  private ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
      Util.log(LOG_PREFIX + "onServiceConnected");
      RtkService.RtkServiceBinder rtkServiceBinder = (RtkService.RtkServiceBinder)service;
      rtkService = rtkServiceBinder != null ? rtkServiceBinder.getService() : null;
      connected = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
      connected = false;
      rtkService = null;
    }
  };

  /**
   * Called from the conf request's result handler. Both outcomes start the service while the
   * client is started, so RtkService runs even without a fresh options file. Listeners get status
   * 1 on failure and 2 on success.
   */
  private final RtkConfCallback rtkConfCallback = new RtkConfCallback() {
    @Override
    public void onFailure() {
      Util.log(LOG_PREFIX + "rtkConfCallBack failed");
      if (started && !serviceStarted) {
        startService();
      }
      updateStartResult(InitResult.RTK_OPTION_CFG_DWONLOAD_ERR);
      notifyConfStatusChange(1);
    }

    @Override
    public void onSuccess() {
      Util.log(LOG_PREFIX + "rtkConfCallBack success");
      if (started && !serviceStarted) {
        startService();
      }
      notifyConfStatusChange(2);
    }
  };

  /**
   * Copy-on-write, so listeners can be added or removed while download callbacks iterate over the
   * list on pool threads.
   */
  private List<RTKListener> listeners = new CopyOnWriteArrayList<>();

  /**
   * Private so the only instance comes from InstanceHolder; logging starts enabled and the BMS
   * type starts at 0.
   */
  private RTKClient() {
    connected = false;
    latitude = 0.0;
    longitude = 0.0;
    serviceStarted = false;
    logEnabled = true;
    navDownloadResult = 0;
    started = false;
    userID = null;
    cmccDeviceId = "";
    cmccUserInfo = "";
    cmccPassword = "";
    bmsType = MAP_RTK_TYPE_BMS_ALL;
    confDownloading = false;
    navDownloading = false;
    navFileCallback = null;
    navRetryCount = 0;
    confFileCallback = null;
    sessionManager = new RtkSessionManager();
    applicationDirectory = "";
  }

  /**
   * The holder class is initialized by the JVM on first use, which makes creation lazy and
   * thread-safe without locking.
   */
  public static RTKClient getInstance() {
    return InstanceHolder.getInstance();
  }

  /**
   * Resets the retry budget before submitting, so a manual call gets five fresh retries. If a nav
   * request is already in flight, the submit is skipped but the counter is still reset.
   */
  public void downloadNavFile() {
    Util.log(LOG_PREFIX + "downloadCfgFile, 5min clock start");

    navRetryCount = 0;
    downloadNavFileInternal(UrlConfig.navUrl, Util.getApplicationDirectory(), "latest_nav_file");
  }

  public String getApplicationDirectory() {
    return applicationDirectory;
  }

  public int getBMSType() {
    return bmsType;
  }

  public Context getContext() {
    return context;
  }

  public boolean getLogSwitch() {
    return logEnabled;
  }

  public RtkService getRtkService() {
    return rtkService;
  }

  public String getUserID() {
    return userID;
  }

  /**
   * Must run before start, because startService and stop use the stored context. Any exception,
   * for example from getPackageInfo, is logged and skips the remaining steps, including the asset
   * copy and the settings load.
   */
  public void init(Context context) {
    if (context == null) {
      return;
    }

    try {
      this.context = context;
      // The log session starts here only if logging is on; setLogSwitch handles later changes.
      if (sessionManager != null && logEnabled) {
        sessionManager.startLog();
      }
      // The application context is stored in the shared manager because it outlives the caller's
      // context.
      RtkContextManager.getInstance().setContext(context.getApplicationContext());
      PackageManager pm = context.getPackageManager();
      PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
      applicationDirectory = packageInfo.applicationInfo.dataDir;
      Util.copyAssetsToApplicationDirectory(context);
      RtkSettingsLoader.load(context, false);
    } catch (Exception e) {
      Util.log(LOG_PREFIX + " init " + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * True only while bound and the live service reports itself started; it is false between
   * startService and onServiceConnected.
   */
  public boolean isServiceStart() {
    if (rtkService == null) {
      return false;
    }

    return connected && rtkService.isServiceStarted();
  }

  /**
   * Called by the nav handler after each failure. After downloadNavFile sets the counter to 0,
   * retries 1 through 5 submit and the sixth only logs. start does not reset the counter, so
   * retries used earlier count against it.
   */
  public void reDownloadNavFile() {
    navRetryCount++;
    Util.log(LOG_PREFIX + "repeat downloadNavFile, time = " + navRetryCount);
    if (navRetryCount <= 5) {
      downloadNavFileInternal(UrlConfig.navUrl, Util.getApplicationDirectory(), "latest_nav_file");
    } else {
      Util.log(LOG_PREFIX + "repeat downloadNavFile, time over");
    }
  }

  /**
   * Null and duplicates are ignored, so each listener receives each callback once.
   */
  public void registerRTKListener(RTKListener rtkListener) {
    if (rtkListener != null && !listeners.contains(rtkListener)) {
      listeners.add(rtkListener);
    }
  }

  public void setBMSType(int bmsType) {
    this.bmsType = bmsType;
  }

  public void setCloudConfig(String config) {
    Util.log(LOG_PREFIX + " cloudConfig = " + config);
    CloudConfigManager.getInstance().parseConfig(config);
  }

  /**
   * Null or empty arguments keep the previous value, so the fields can be set one at a time but
   * never cleared back to empty.
   */
  public void setCmccSdkinfo(String cmccDeviceId, String cmccUserInfo, String cmccPassword) {
    if (!TextUtils.isEmpty(cmccDeviceId)) {
      this.cmccDeviceId = cmccDeviceId;
    }

    if (!TextUtils.isEmpty(cmccUserInfo)) {
      this.cmccUserInfo = cmccUserInfo;
    }

    if (!TextUtils.isEmpty(cmccPassword)) {
      this.cmccPassword = cmccPassword;
    }
  }

  /**
   * Returns early when the state is unchanged, which keeps startLog and stopLog calls paired.
   * Otherwise it flips the global Util flag, the session log and the running service's log
   * together.
   */
  public void setLogSwitch(boolean status) {
    if (this.logEnabled == status) {
      return;
    }

    Util.setIsLogEnable(status);
    this.logEnabled = status;
    if (!status) {
      if (sessionManager != null) {
        sessionManager.stopLog();
      }
      if (rtkService != null) {
        rtkService.stopLog();
      }
    } else {
      if (sessionManager != null) {
        sessionManager.startLog();
      }
      if (rtkService != null) {
        rtkService.startLog();
      }
    }
  }

  public void setUserID(String userID) {
    this.userID = userID;
  }

  /**
   * Repeated calls while started only log. The submissions run on a new thread. The nav request is
   * submitted first, but both run on the pool at the same time, and the service start in the conf
   * callback does not wait for the nav file.
   */
  public void start() {
    if (started) {
      Util.log(LOG_PREFIX + "rtk client already started, return");
    } else {
      started = true;
      Util.log(LOG_PREFIX + "rtk client start");
      new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            downloadNavFileInternal(UrlConfig.navUrl, Util.getApplicationDirectory(),
                "latest_nav_file");

            Util.log(LOG_PREFIX + "rtk navCfgsOptionUrl = " + UrlConfig.navCfgsOptionUrl);
            // The file name carries the BMS key. For example, bmsType 2 gives
            // rtk_options.conf_dbd, so each type keeps its own downloaded copy under locOptions.
            downloadRtkConfInternal(rtkConfCallback, UrlConfig.navCfgsOptionUrl,
                Util.getApplicationDirectory() + File.separator + LOC_OPTIONS_DIR_NAME,
                RTK_OPTIONS_FILE_NAME + "_" + resolveBmsTypeKey());
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }).start();
    }
  }

  /**
   * Delivers the STOP action through startService before calling stopService. serviceStarted is
   * cleared only when stopService does not throw. The binding stays in place until unInit.
   */
  public void stop() {
    if (!started) {
      Util.log(LOG_PREFIX + "rtk client already stop");
    } else {
      started = false;
      if (serviceStarted) {
        Intent intent = new Intent("RtkNaviService.STOP");
        intent.setClass(context, RtkService.class);
        try {
          context.startService(intent);
        } catch (Exception e) {
          e.printStackTrace();
        }
        try {
          context.stopService(intent);
          Util.log(LOG_PREFIX + "rtk client stop");
          serviceStarted = false;
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Unbinds only when connected. unbindService does not trigger onServiceDisconnected, so the
   * fields are cleared here. The service is not stopped; call stop first.
   */
  public void unInit() {
    if (connected) {
      this.context.unbindService(serviceConnection);
      connected = false;
      rtkService = null;
    }
    if (sessionManager != null) {
      sessionManager.release();
    }
    listeners.clear();
  }

  public void unRegisterRTKListener(RTKListener rtkListener) {
    if (rtkListener != null && listeners.contains(rtkListener)) {
      listeners.remove(rtkListener);
    }
  }

  /**
   * Runs on the calling thread, which includes pool threads when a download handler reports an
   * error.
   */
  public void updateStartResult(InitResult initResult) {
    if (this.listeners == null || this.listeners.size() <= 0) {
      return;
    }

    for (RTKListener rTKListener : this.listeners) {
      rTKListener.startCallback(initResult);
    }
  }

  /**
   * The extras capture the cmcc values and BMS type at this moment, so later setter calls do not
   * reach a running service. Binding with flags 0 does not create the service, which is why
   * startService comes first.
   */
  private void startService() {
    Intent intent;
    try {
      Util.log(LOG_PREFIX + "startService");
      intent = new Intent("RtkNaviService.START");
      intent.setClass(context, RtkService.class);
      intent.putExtra("cmcc_device_id", cmccDeviceId);
      intent.putExtra("cmcc_userinfo", cmccUserInfo);
      intent.putExtra("cmcc_password", cmccPassword);
      intent.putExtra("bms_type", bmsType);
      this.context.startService(intent);
      // Set before binding completes; isServiceStart still checks the live service.
      serviceStarted = true;
      if (!connected) {
        this.context.bindService(intent, serviceConnection, 0);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Produces the key used in the conf file name and the qff request parameter: 0 gives bms, 1
   * gives ssp, 2 gives dbd, 5 gives pspp, and any other value gives nlp.
   */
  private String resolveBmsTypeKey() {
    String resolved = "bms";

    if (bmsType == MAP_RTK_TYPE_BMS_ALL) {
      resolved = "bms";

    } else if (bmsType == MAP_RTK_TYPE_BMS_SINGLE) {
      resolved = "ssp";

    } else if (bmsType == MAP_RTK_TYPE_BMS_BEIDOU) {
      resolved = "dbd";
    } else {
      if (bmsType == MAP_RTK_TYPE_BMS_PSEUDO_SATELLITE_SINGLE) {
        resolved = "pspp";
      } else {
        resolved = "nlp";
      }
    }

    return resolved;
  }

  public List<RTKListener> getListeners() {
    return listeners;
  }

  /**
   * Replaces the active rtk_options.conf in the app directory with the downloaded copy. The old
   * file is deleted first. If the source copy is missing, the method returns after the delete and
   * no active file remains. The open input stream is handed to Util.copyFile.
   */
  private void copyRtkConfFileInternal(String rtkConfDir, String rtkDownloadFileName) {
    File oldConf =
        new File(Util.getApplicationDirectory(), RTK_OPTIONS_FILE_NAME);
    if (oldConf.exists()) {
      oldConf.delete();
      Util.log(LOG_PREFIX + "delete old file");
    }

    // copyfile
    File copyFile = new File(rtkConfDir, rtkDownloadFileName);
    if (!copyFile.exists()) {
      return;
    }

    FileInputStream srcFileStream = null;
    try {
      srcFileStream = new FileInputStream(copyFile);
      String nFileName = Util.getApplicationDirectory() + File.separatorChar +
          RTK_OPTIONS_FILE_NAME;
      Util.copyFile(srcFileStream, nFileName);
      Util.log(LOG_PREFIX + "copy rtk conf success");
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      Util.log(LOG_PREFIX + "copy rtk e = " + e.toString());
    }
  }

  // The request object is created once and keeps the arguments of the first call.
  private void downloadRtkConfInternal(final RtkConfCallback callback,
                                       final String url, final String dir, final String fileName) {
    if (confFileCallback == null) {
      confFileCallback = new NetWorkBase() {
        @Override
        public void beforeRequest() {
          if (this.params == null) {
            this.params = new HashMap<>();
          }

          if (this.params != null) {
            this.params.clear();
            Util.log(LOG_PREFIX + "mBMSType = " + bmsType);

            String mb = Build.MODEL;
            this.params.put("qff", RTKClient.this.resolveBmsTypeKey());
            this.params.put("mb", mb);
          }

          Util.log(LOG_PREFIX + "rtk conf download start");
        }

        @Override
        public void onResult(boolean result) {
        }

        @Override
        public void onResultStream(boolean result, InputStream is) {
          // A true result with a null stream, or after stop, writes nothing and calls no callback;
          // the finally block still clears confDownloading.
          if (result) {
            try {
              if (is != null && started) {
                File locDir = new File(dir);
                if (!locDir.exists() || !locDir.isDirectory()) {
                  locDir.mkdirs();
                }

                File rtkOptionsConf = new File(dir, fileName);

                FileOutputStream fosfrom = new FileOutputStream(rtkOptionsConf);

                // Saves the NetWorkBase response string, encoded with getBytes in the default
                // charset, rather than reading the stream.
                if (response != null) {
                  fosfrom.write(response.getBytes(), 0, response.getBytes().length);
                }

                fosfrom.flush();
                fosfrom.close();
                is.close();

                // An empty file is logged only; it is neither promoted nor reported, so this path
                // does not start the service.
                if (rtkOptionsConf.length() > 0L) {
                  Util.log(LOG_PREFIX + "rtk conf download success");

                  copyRtkConfFileInternal(dir, fileName);
                  if (callback != null) {
                    callback.onSuccess();
                  }
                } else {
                  Util.log(LOG_PREFIX + "rtk conf download failed");
                }
              }
            } catch (Exception e) {
              // After an exception, the downloaded copy is promoted only if no active options file
              // exists, which keeps an earlier file in place.
              e.printStackTrace();
              // 下载config失败
              File rtkOptionsConf = new File(Util.getApplicationDirectory(), RTK_OPTIONS_FILE_NAME);
              if (!rtkOptionsConf.exists()) {
                copyRtkConfFileInternal(dir, fileName);
              }

              if (callback != null) {
                callback.onFailure();
              }
              Util.log(LOG_PREFIX + "rtk conf download data exception");
            } finally {
              confDownloading = false;
            }
          } else {
            // A network failure uses the same fallback as an exception. It clears the flag
            // directly because this branch has no finally block.
            Util.log(LOG_PREFIX + "rtk conf download failed, net issue");
            File rtkOptionsConf = new File(Util.getApplicationDirectory(), RTK_OPTIONS_FILE_NAME);
            if (!rtkOptionsConf.exists()) {
              copyRtkConfFileInternal(dir, fileName);
            }
            if (callback != null) {
              callback.onFailure();
            }
            confDownloading = false;
          }
        }
      };
    }

    // Nothing is submitted when the pool is unavailable; while a request is in flight, further
    // calls return without effect.
    ThreadPoolExecutor executor = ThreadPoolHolder.getInstance().getExecutor();
    if (executor != null && confFileCallback != null) {
      if (confDownloading) {
        return;
      }
      confFileCallback.submitRequest(executor, url, true);
      confDownloading = true;
    }
  }

  // The request object is created once and keeps the arguments of the first call.
  private void downloadNavFileInternal(final String url, final String dir, final String fileName) {
    // Uses the same single-request pattern as the conf download, but beforeRequest sends no
    // parameters.
    if (navFileCallback == null) {
      navFileCallback = new NetWorkBase() {
        @Override
        public void beforeRequest() {
          if (this.params == null) {
            this.params = new HashMap<>();
          }
          if (this.params != null) {
            this.params.clear();
          }
        }

        @Override
        public void onResult(boolean result) {
        }

        @Override
        public void onResultStream(boolean result, InputStream is) {
          if (result) {
            try {
              // After stop, the result is discarded and the flag freed without a retry.
              if (is == null || !started) {
                navDownloading = false;
                return;
              }

              File fwwCfgFile = new File(dir, fileName);
              FileOutputStream fosfrom = new FileOutputStream(fwwCfgFile);

              if (response != null) {
                fosfrom.write(response.getBytes(), 0, response.getBytes().length);
              }
              fosfrom.flush();
              fosfrom.close();
              is.close();

              final String mName = fwwCfgFile.getName();
              long fileSize = fwwCfgFile.length();
              // Files under 1000 bytes count as invalid: they are deleted, reported as
              // RTK_NAVI_CFG_DOWNLOAD_ERR and retried. For example, a 512-byte reply triggers a
              // retry, while a 1000-byte reply is accepted.
              if (fileSize < 1000) {
                // file is error
                Util.log(LOG_PREFIX + "download nav success, but file error");
                if (fwwCfgFile.delete()) {
                  Util.log(LOG_PREFIX + "download nav, delete old file success -> " + mName);
                } else {
                  Util.log(LOG_PREFIX + "download nav, delete old file failed -> " + mName);
                }

                updateStartResult(InitResult.RTK_NAVI_CFG_DOWNLOAD_ERR);
                // Cleared before reDownloadNavFile so the retry is not rejected as a request
                // already in flight.
                navDownloading = false;
                reDownloadNavFile();
              } else {
                Util.log(LOG_PREFIX + "download nav file success ");
                navDownloadResult = 1;
                navDownloading = false;
              }
            } catch (Exception exception) {
              // An exception triggers a retry without notifying listeners.
              Util.log(LOG_PREFIX + "download nav file exception " + exception.getMessage());
              navDownloading = false;
              reDownloadNavFile();
              exception.printStackTrace();
            }
          } else {
            // The flag is cleared first so the retry can submit; listeners are notified after the
            // retry is queued.
            navDownloading = false;
            reDownloadNavFile();
            Util.log(LOG_PREFIX + "download nav file fail");
            updateStartResult(InitResult.RTK_NAVI_CFG_DOWNLOAD_ERR);
          }
        }
      };
    }
    ThreadPoolExecutor executor = ThreadPoolHolder.getInstance().getExecutor();
    if (executor != null && navFileCallback != null) {
      if (navDownloading) {
        return;
      }
      navFileCallback.submitRequest(executor, url, true);
      navDownloading = true;
    }
  }

  /**
   * Copies the file at path into an rtklog folder under the app's external movies directory, named
   * with name, "_nav_" and a timestamp. If that directory cannot be resolved, nothing is copied.
   */
  private void saveNavLog(String path, String name) {
    try {
      DateFormat dateFormat = new SimpleDateFormat("yyy_MM_dd_HH_mm_ss");
      Date date = new Date();
      File parentFilePath = null;
      try {
        String fileDir =
            context.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath();
        parentFilePath = new File(fileDir, "rtklog");
        parentFilePath.mkdirs();
      } catch (Exception exception) {
        exception.printStackTrace();
      }

      File srcNav = new File(path);
      if (!srcNav.exists()) {
        return;
      }

      if (parentFilePath != null) {
        InputStream in = new FileInputStream(srcNav);
        String fileName =
            parentFilePath.getAbsolutePath() + File.separator + name +
                "_nav_" + dateFormat.format(date);
        File dstFile = new File(fileName);
        if (dstFile.exists()) {
          dstFile.delete();
        }

        OutputStream out = new BufferedOutputStream(new FileOutputStream(fileName));
        int len = 0;
        byte[] buf = new byte[1024];
        while ((len = in.read(buf)) != -1) {
          out.write(buf, 0, len);
        }
        out.flush();
        out.close();
        in.close();
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Passes the string unchanged to the session manager, if one exists.
   */
  public void applyConfigString(String jsonString) {
    if (sessionManager != null) {
      sessionManager.applyConfig(jsonString);
    }
  }

  /**
   * Does nothing without GNSS permission. It takes the last GPS fix, or the network fix when GPS
   * is enabled but has none. With GPS disabled, no provider is read and latitude and longitude
   * keep their values.
   */
  @SuppressLint("MissingPermission")
  private void updateLastKnownLocation() {
    if (!Util.hasGnssPermissions(context)) {
      return;
    }

    LocationManager locationManager =
        (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
      Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
      if (location != null) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
      } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
        Location location2 = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location2 != null) {
          latitude = location2.getLatitude();
          longitude = location2.getLongitude();
        }
      }
    }
  }

  /**
   * Code 1 is sent on conf failure and 2 on success. An exception from one listener stops delivery
   * to the listeners after it.
   */
  private void notifyConfStatusChange(int code) {
    List<RTKListener> listeners = getListeners();
    if (listeners == null || listeners.size() <= 0) {
      return;
    }

    try {
      for (RTKListener listener : listeners) {
        listener.onRtkConfStatusChange(code);
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  public String getBuildTime() {
    return "2023-09-14 10:55:13";
  }

  /**
   * Delivered through startCallback; the shown code sends RTK_OPTION_CFG_DWONLOAD_ERR and
   * RTK_NAVI_CFG_DOWNLOAD_ERR.
   */
  public enum InitResult {
    RTK_INIT_OK,
    RTK_GGA_FILE_DOWN_LOAD_ERR,
    RTK_GGA_UNSUPPORT_EREA_ERR,
    RTK_NAVI_CFG_DOWNLOAD_ERR,
    RTK_OPTION_CFG_DWONLOAD_ERR,
    RTK_SERVICE_START_ERR;

  }


  /**
   * Subclasses must implement the four abstract callbacks; the cmcc data hook and the conf-status
   * hook default to doing nothing.
   */
  public abstract static class RTKListener {
    public abstract void getLocation(RTKLocation rtkLocation);

    public abstract void getStatus(RtkServerStreamStatus rtkServerStreamStatus,
                                   RtkControlResult rtkControlResult);

    public void onCmccSDKDataChanged(byte[] valArray, Integer dataType, Integer dataLen) {
    }

    public abstract void onNmeaString(String nmea);

    public void onRtkConfStatusChange(int code) {
    }

    public abstract void startCallback(InitResult initResult);

  }

  /**
   * Implemented by rtkConfCallback and called from the conf request's result handler.
   */
  public interface RtkConfCallback {

    void onFailure();

    void onSuccess();
  }

  public static class InstanceHolder {
    private static final RTKClient INSTANCE = new RTKClient();

    private InstanceHolder() {
    }

    public static RTKClient getInstance() {
      return INSTANCE;
    }
  }

  public static class RtkDefaults {
    private static final int CODE_ONE = 1;
    private static final int CODE_TWO = 2;

    private RtkDefaults() {
    }
  }
}
