/*
 * Runs the light walking-navigation screen. It inflates a top guidance panel and a bottom bar for
 * remaining distance and time, animates them in and out, and reacts to route-guidance,
 * route-planning and GPS callbacks from the WNavigator singleton. The lifecycle is: ready() loads
 * route report data and registers this object as a listener; resume() and pause() flip mIsPaused
 * and attach or detach the map gesture listener; release() unregisters and drops the activity.
 * Start, end, via, traffic and indoor items are read from engine bundles into the shared
 * modelArrayList and handed to overlays. The map camera alternates between fitting the whole route
 * (resetMapBound) and following the user (move2Loc). Pending LooperTasks are kept in fields so
 * that a newer schedule cancels the older one. Exiting runs through exitNavi, then
 * quitNavWhenConfirm, then doOutAnim, whose end callback tells the sub-UI listener.
 */
package com.baidu.walknavi.ui;

import com.baidu.walknavi.R;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.walknavi.WNavigator;
import com.baidu.walknavi.overlay.LightNavPopOverlay;
import com.baidu.walknavi.overlay.LightNavTrafficMarkOverlay;
import com.baidu.quareto.segmentbrowse.WRouteMessageModel;
import com.baidu.quareto.segmentbrowse.WRouteShowMode;
import com.baidu.quareto.segmentbrowse.WSegmentBrowseUtil;
import com.baidu.walknavi.segmentbrowse.widget.GuideUtility;
import com.baidu.walknavi.ui.model.SimpleGuideModel;
import com.baidu.walknavi.ui.model.WNavR;
import com.baidu.walknavi.ui.subui.ISubUiListener;
import com.baidu.walknavi.ui.util.FootPDRParamUtil;
import com.baidu.walknavi.ui.util.TipTool;
import com.baidu.quareto.widget.WNaviDialog;
import com.baidu.wnplatform.model.RouteNodeItem;
import com.baidu.wnplatform.overlay.IndoorOverlay;
import com.baidu.wnplatform.routeguider.RouteGuideConstants;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.statistics.FootStatistics;
import com.baidu.wnplatform.statistics.IndexReporter;
import com.baidu.baiduwalknavi.util.WalkTraceManager;
import com.baidu.wnplatform.ui.NaviUiModule;
import com.baidu.wnplatform.util.RouteRemainInfo;
import com.baidu.wnplatform.util.ScreenUtil;
import com.baidu.wnplatform.walkmap.TouchEventListener;
import com.baidu.wnplatform.routereport.utils.WalkRouteReportParams;
import util.log.FileLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Navigation UI module for light walking mode; it is also the click listener of the "go on"
 * button, which handles recentering after the user pans the map.
 */
public class LightWalkUIController extends NaviUiModule implements View.OnClickListener {
  /**
   * Log tag used by onSimpleGuideInfoUpdate.
   */
  public static final String GUIDE_DEBUG = "guideDebug";
  private Activity mActivity;
  /**
   * LOC while the camera follows the user; set to NORMAL by handleMoveMap after a pan gesture,
   * which is the only state in which onClick recenters.
   */
  private int locStatus = LocStatus.LOC;
  private RelativeLayout mRootView = null;
  private ISubUiListener mSubUiListener = null;
  /**
   * Starts true, so the GPS dialog and the guide state-machine triggers stay silent until resume()
   * has run.
   */
  private boolean mIsPaused = true;
  private RelativeLayout mTopUi;
  private ImageView mSettingBtn; // 设置按钮
  private TextView mGoOnTv;
  private RelativeLayout mBottomBar;
  private TextView mRemainTv;
  private ImageView mGuideIv;
  private TextView mGuideTv;
  /**
   * Replaced wholesale by initNaviData; updateNaviData later appends one more start entry after
   * each reroute.
   */
  private JSONArray mStartInfos = new JSONArray();
  private JSONArray mEndInfos = new JSONArray();
  private ArrayList<String> viaPoints = new ArrayList<>();
  /**
   * Shared buffer of overlay items; updateWalkOverlays and onReRouteComplete clear it before
   * refilling, and updateConnectPop hands the accumulated list to IndoorOverlay.
   */
  ArrayList<RouteNodeItem> modelArrayList = new ArrayList<>();
  /**
   * Held so a repeated arrival callback cancels the pending exit task instead of queuing a second
   * exit.
   */
  LooperTask mArriveDestExitTask;
  /**
   * Building and floor of the last route node, recorded by updateViaPop.
   */
  private String endBuilding = "";
  private String endFloor = "";
  /**
   * Pending auto-recenter task; autoLocCar replaces it and cancelLocCar cancels it.
   */
  private LooperTask mLocCarTask;
  /**
   * Pending return-to-route-overview task from onSimpleGuideInfoUpdate; cancelled whenever a newer
   * guide update arrives.
   */
  private LooperTask mResetMapTask;
  /**
   * Created lazily by showGPSSettingDialog, reused while not null, and nulled after dismissal so
   * the next show builds a fresh dialog.
   */
  private WNaviDialog mGPSSettingDialog;

  /**
   * Sets the guidance speed, records the entry time in whole seconds for the stay-time statistic,
   * wires the buttons, fills the remaining-info text if the navigator already has it, then
   * schedules the overlay build, fits the map to the route and plays the enter animation.
   */
  public LightWalkUIController(Activity activity) {
    WNavigator.getInstance().setGuidanceSpeed(100);
    enterTime = (int) (System.currentTimeMillis() / 1000);
    mActivity = activity;
    mRootView = (RelativeLayout) mActivity.getLayoutInflater()
        .inflate(R.layout.nsdk_layout_light_nav, null);
    mTopUi = (RelativeLayout) mRootView.findViewById(R.id.nsdk_rl_normal_guide);
    mTopUi.setVisibility(View.VISIBLE);
    mSettingBtn = (ImageView) mRootView.findViewById(R.id.nsdk_light_setting);
    // Each click inflates a new settings panel and attaches it to the root view.
    mSettingBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mActivity == null) {
          return;
        }
        View settingView = mActivity.getLayoutInflater().inflate(R.layout.nsdk_layout_light_setting, null);
        if (settingView.getParent() != null) {
          settingView.setVisibility(View.VISIBLE);
        } else {

          mRootView.addView(settingView);
          // Returning true consumes every touch on the panel so the map beneath it does not react
          // while settings are open.
          settingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
              return true;
            }
          });
          settingView.findViewById(R.id.nsdk_quit)
              .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // The panel is only hidden with GONE and stays attached to mRootView.
                  settingView.setVisibility(View.GONE);
                }
              });
          CheckBox checkBox =
              (CheckBox) settingView.findViewById(R.id.nsdk_auto);
          // Reads the auto-enter preference, treating a missing value as true.
          checkBox.setChecked(WNavigator.getInstance().getPreference().getBoolean("light_nav_auto_enter", true));
          checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              // Stores the new checked state under the same preference key that initialized the
              // box.
              if (buttonView.getId() == R.id.nsdk_auto) {
                if (isChecked) {
                  WNavigator.getInstance().getPreference().putBoolean("light_nav_auto_enter", true);
                } else {
                  WNavigator.getInstance().getPreference().putBoolean("light_nav_auto_enter", false);
                }

              }

            }
          });
        }
      }
    });
    ((ImageView) mRootView.findViewById(R.id.nsdk_ic_navi_exit)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The exit icon leaves navigation as "not arrived", the same path as onBackPressed.
        exitNavi(false);
      }
    });
    mGuideIv = (ImageView) mRootView.findViewById(R.id.nsdk_iv_guide);
    mGuideTv = (TextView) mRootView.findViewById(R.id.nsdk_guide_tv);

    mRemainTv = (TextView) mRootView.findViewById(R.id.nsdk_tv_far);

    mGoOnTv = (TextView) mRootView.findViewById(R.id.nsdk_btn_go_on);
    mGoOnTv.setOnClickListener(this);
    mBottomBar = (RelativeLayout) mRootView.findViewById(R.id.nsdk_rl_navi_bottom);

    // The bundle may be null before guidance has produced data; in that case the bar keeps its
    // layout text. Otherwise "time" and "distance" feed RouteRemainInfo, and the text becomes
    // distance text + "后到达  " + "剩余" + time text, the same format as onRemainInfoUpdate.
    BaseBundle tmp = WNavigator.getInstance().getRemainInfoBundle();
    if (tmp != null) {
      RouteRemainInfo.getInstance().update(tmp
          .getInt("time"), tmp
          .getInt("distance"));
      StringBuilder sb = new StringBuilder();
      sb.append(RouteRemainInfo.getInstance().getDistanceText()).append("后到达  ");
      StringBuilder sb2 = new StringBuilder();
      sb2.append("剩余").append(RouteRemainInfo.getInstance().getTimeText());
      mRemainTv.setText(sb.append(sb2).toString());
    }

    // The overlay build runs on a looper task, while the map fit and animations start right away
    // on the calling thread.
    updateWalkOverlays();
    resetMapBound();
    doEnterAnim();
  }

  /**
   * Does nothing while paused. Otherwise it shows the GPS dialog when GPS is disabled and
   * dismisses it once GPS is on; it is called from resume() and from every GPS service callback.
   */
  private void checkShowGpsDialog() {
    if (mIsPaused) {
      return;
    }
    if (!WNavigator.getInstance().getLocationManager().isGpsEnabled()) {
      showGPSSettingDialog();
    } else {
      dismissGPSSettingDialog();
    }
  }

  /**
   * Dismisses only while the activity is still alive, and clears the field so a later show
   * rebuilds the dialog; any exception is swallowed.
   */
  private void dismissGPSSettingDialog() {
    try {
      if (mGPSSettingDialog != null && mActivity != null
          && !mActivity.isFinishing()) {
        if (mGPSSettingDialog.isShowing()) {
          mGPSSettingDialog.dismiss();
        }
        mGPSSettingDialog = null;

      }
    } catch (Exception ex) {
    }

  }

  /**
   * The top panel uses setAnimation plus start(), and the bottom bar uses startAnimation. Both
   * views are set VISIBLE when their animation ends.
   */
  private void doEnterAnim() {
    Animation animation = AnimationUtils.loadAnimation(mActivity,
        R.anim.nsdk_anim_light_nav_top_enter);
    mTopUi.setAnimation(animation);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        mTopUi.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    animation.start();

    Animation animation1 = AnimationUtils.loadAnimation(mActivity,
        R.anim.nsdk_anim_light_nav_remain_enter);
    mBottomBar.startAnimation(animation1);
    animation1.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        mBottomBar.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    animation1.start();

  }

  /**
   * Plays the exit animations. fillAfter keeps both panels at their end position instead of
   * snapping back. Only the top animation has a listener: when it ends, the sub-UI listener gets
   * the arrival flag and the traffic, indoor and pop overlays are hidden. Finishing the exit
   * therefore depends on that animation reaching its end.
   */
  private void doOutAnim(final boolean isArriveEnd) {
    if (mActivity==null){
      return;
    }
    Animation animation = AnimationUtils.loadAnimation(mActivity,
        R.anim.nsdk_anim_light_nav_top_out);
    animation.setFillAfter(true);
    animation.setFillEnabled(true);
    mTopUi.startAnimation(animation);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        if (mSubUiListener != null) {
          mSubUiListener.onExitDialogConfirm(isArriveEnd);
        }
        LightNavTrafficMarkOverlay.getInstance().hide();
        IndoorOverlay.getInstance().hide();
        LightNavPopOverlay.getInstance().hide();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    animation.start();

    Animation animation1 = AnimationUtils.loadAnimation(mActivity,
        R.anim.nsdk_anim_light_nav_remain_out);
    animation1.setFillAfter(true);
    animation1.setFillEnabled(true);
    mBottomBar.startAnimation(animation1);
    animation1.start();

  }

  /**
   * Guidance height is the screen height divided by 2.9, capped at GUIDANCE_MAX_HEIGHT_DP
   * converted to pixels; for example, a 2340 px screen gives 806 px before the cap.
   */
  private int getGuidanceNormalViewHeight() {
    int h = (int) (ScreenUtil.getScreenHeight(mActivity) / 2.9);
    int maxGuideHeight =
        ScreenUtil.dip2px(mActivity, ScreenUtil.GUIDANCE_MAX_HEIGHT_DP);

    if (h > maxGuideHeight) {

      h = maxGuideHeight;
    }

    return h;
  }

  /**
   * Looks up the platform's status_bar_height dimen. It returns 0 for a null context or when
   * getIdentifier finds no resource and returns 0.
   */
  public static int getStatusBarHeight(Context context) {
    if (context == null) {
      return 0;
    }
    int result = 0;
    Resources resources = context.getResources();
    int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = resources.getDimensionPixelSize(resourceId);
    }
    return result;
  }

  /**
   * Called from pan gestures: it swaps the remaining-info text for the "go on" button and marks
   * the camera as detached, so a later click recenters.
   */
  private void handleMoveMap() {
    mGoOnTv.setVisibility(View.VISIBLE);
    mRemainTv.setVisibility(View.GONE);
    locStatus = LocStatus.NORMAL;
  }

  /**
   * Fills WalkRouteReportParams from the current plan and route index, then replaces the start,
   * end and via-point lists with its results; ready() calls this before registering listeners.
   */
  private void initNaviData() {
    WalkRouteReportParams.fillRouteInfo(WNavigator.getInstance().getWalkPlan(),
        WNavigator.getInstance().getRouteIndex());

    mStartInfos = WalkRouteReportParams.getStartInfos();
    mEndInfos = WalkRouteReportParams.getEndInfos();
    viaPoints = WalkRouteReportParams.getPassPoints();

    FileLogger.e("navlog:" + getClass().getSimpleName(), "mStartInfos=" + mStartInfos + ",mEndInfos=" + mEndInfos);
  }

  /**
   * Centers the map on the current location at level 19, with no offset, rotation or tilt,
   * animated over 400; nothing happens when the cached map status is null.
   */
  private void move2Loc() {
    GeoPoint curPoint = WNavigator.getInstance().getNaviGuidance().getCurrentLocation();
    MapStatus mapStatus = WNavigator.getInstance().getNaviMap().getMapStatusCache();
    if (mapStatus != null) {
      mapStatus.xOffset = 0;
      mapStatus.yOffset = 0;
      mapStatus.rotation = 0;
      mapStatus.overlooking = 0;
      mapStatus.level = 19;
      mapStatus.centerPtX = curPoint.getLongitudeE6();
      mapStatus.centerPtY = curPoint.getLatitudeE6();
      WNavigator.getInstance().getNaviMap().animateMapStatus(mapStatus, 400);
    }
  }

  /**
   * Clears segment-browse state, shows a toast when an activity is present, and starts the exit
   * animation as not arrived. This path goes straight to quitNavWhenConfirm, so exitNavi's trace
   * stop and statistics are not run.
   */
  private void quitNavWhenCancelGPSSetting() {
    WSegmentBrowseUtil.clean();
    if (mActivity != null) {
      TipTool.onCreateToastDialog(mActivity,
          mActivity.getResources().getString(R.string.exit_navi_no_gps));
    }
    quitNavWhenConfirm();
  }

  /**
   * Sets this object as the only route-planner listener and adds it to the route, guide and GPS
   * listener lists; unRegisterGuiderInfo undoes exactly these four steps.
   */
  private void registerGuiderInfo() {
    WNavigator.getInstance().getRoutePlaner().setRouteListener(this);
    WNavigator.getInstance().getRouteGuider().addRouteListener(this);
    WNavigator.getInstance().getRouteGuider().addGuideListener(this);
    WNavigator.getInstance().getLocationManager().addGpsListener(this);

  }

  /**
   * Static, so it can be scheduled from tasks without an instance. It clears offset, rotation and
   * tilt. With a route bound it also sets the zoom that fits the bound into the screen height
   * minus 360 px, and centers on the bound's midpoint: x from 100 to 300 gives 200. With no bound,
   * center and level are kept. topUIHeight is only logged.
   */
  public static void resetMapBound() {
    int width = SysOSAPIv2.getInstance().getScreenWidth();
    int height = SysOSAPIv2.getInstance().getScreenHeight();
    MapBound bound = WNavigator.getInstance().getNaviRouteBoundWithNoMargin();
    MapStatus mapStatus = WNavigator.getInstance().getNaviMap().getMapStatusCache();
    if (mapStatus != null) {
      mapStatus.xOffset = 0;
      mapStatus.yOffset = 0;
      mapStatus.rotation = 0;
      mapStatus.overlooking = 0;

      if (bound != null) {

        int topUIHeight = 180;
        float level = WNavigator.getInstance().getNaviMap().calcZoomForBound(bound, width, height - 360);
        mapStatus.centerPtX =
            ((bound.leftBottomPt.getIntX() + bound.rightTopPt.getIntX()) / 2);
        mapStatus.centerPtY =
            ((bound.leftBottomPt.getIntY() + bound.rightTopPt.getIntY()) / 2);
        mapStatus.level = level;
        FileLogger.d("setMapHighLightByUid: height:" + height);
        FileLogger.d("setMapHighLightByUid: topUIHeight:" + topUIHeight);
        FileLogger.d("setMapHighLightByUid: width:" + width);
        FileLogger.d("setMapHighLightByUid: level:" + level);

      }
      WNavigator.getInstance().getNaviMap().animateMapStatus(mapStatus, 400);
    }
  }

  /**
   * Builds the dialog once and reuses it. The first button opens the system location settings and
   * shows a toast if no activity can handle that intent. The second button and cancelling both
   * quit navigation. It only shows while the activity is not finishing, and exceptions are
   * swallowed.
   */
  private void showGPSSettingDialog() {
    if (mActivity == null) {
      return;
    }
    try {
      if (mGPSSettingDialog == null) {
        mGPSSettingDialog = new WNaviDialog(mActivity)
            .setTitleText(mActivity.getResources().getString(
                R.string.navi_setting_gps_title))
            .setContentMessage(
                mActivity.getResources().getString(R.string.navi_setting_gps_message))
            .setFirstBtnText(
                mActivity.getResources().getString(R.string.setting_gps_go))
            .setFirstBtnTextColorHighLight()
            .setOnFirstBtnClickListener(new WNaviDialog.OnNaviClickListener() {
              @Override
              public void onClick() {

                try {
                  Intent gpsIntent = new Intent(
                      Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                  mActivity
                      .startActivity(gpsIntent);
                } catch (Exception e) {
                  if (mActivity != null) {
                    TipTool.onCreateToastDialog(
                        mActivity, mActivity.getResources()
                            .getString(R.string.setting_gps_cannot_open)
                    );
                  }

                }


              }
            })
            .setSecondBtnText(
                mActivity.getResources().getString(
                    R.string.setting_gps_cancel))
            .setOnSecondBtnClickListener(new WNaviDialog.OnNaviClickListener() {
              @Override
              public void onClick() {
                quitNavWhenCancelGPSSetting();
              }
            });

        mGPSSettingDialog
            .setOnCancelListener(new DialogInterface.OnCancelListener() {

              @Override
              public void onCancel(DialogInterface dialog) {
                quitNavWhenCancelGPSSetting();
              }
            });
      }
      if (mActivity != null && !mActivity.isFinishing()) {
        mGPSSettingDialog.show();
      }
    } catch (Exception e) {
    }
  }

  /**
   * Reverses registerGuiderInfo: it nulls the planner listener and removes this object from the
   * route, guide and GPS lists.
   */
  private void unRegisterGuiderInfo() {
    WNavigator.getInstance().getRoutePlaner().setRouteListener(null);
    WNavigator.getInstance().getRouteGuider().removeRouteListener(this);
    WNavigator.getInstance().getRouteGuider().removeGuideListener(this);
    WNavigator.getInstance().getLocationManager().removeGpsListener(this);

  }

  /**
   * Reads two sets of parallel arrays that share one index: indoor connect points become type-2
   * items, and indoor POIs get their engine type plus 2, so an engine type of 1 becomes item type
   * 3. The whole list, including the start, end and via items added earlier by updateViaPop, is
   * then shown on IndoorOverlay. This is why callers run updateViaPop first.
   */
  private void updateConnectPop() {
    Bundle bundle = new Bundle();

    WNavigator.getInstance().getNaviGuidance().getIndoorConnectInfo(bundle);
    int[] types = bundle.getIntArray("type");
    int[] xs = bundle.getIntArray("x");
    int[] ys = bundle.getIntArray("y");
    String[] buildingIds = bundle.getStringArray("buildingId");
    String[] floorIds = bundle.getStringArray("floorId");

    for (int i = 0; i < types.length; i++) {
      Point point = new Point(xs[i], ys[i]);
      RouteNodeItem model = new RouteNodeItem(point, 2, floorIds[i], buildingIds[i], 0, false);
      modelArrayList.add(model);
      FileLogger.e("tag", "door model:" + model.toString());
    }

    bundle = new Bundle();
    WNavigator.getInstance().getNaviGuidance().getIndoorPoiInfo(bundle);
    types = bundle.getIntArray("type");
    xs = bundle.getIntArray("x");
    ys = bundle.getIntArray("y");
    buildingIds = bundle.getStringArray("buildingId");
    floorIds = bundle.getStringArray("floorId");
    String[] entry_names = bundle.getStringArray("detail");

    // When there is no indoor POI info, no POI markers are added, and the markers added above are
    // still given to the indoor overlay.
    if (types == null) types = new int[0];
    for (int i = 0; i < types.length; i++) {
      Point point = new Point(xs[i], ys[i]);
      int type = types[i] + 2;
      RouteNodeItem model = new RouteNodeItem(point, type, floorIds[i], buildingIds[i],
          new JSONObject(), entry_names[i]);
      modelArrayList.add(model);

      FileLogger.e("tag", "indoor poi model:" + model.toString());
    }

    IndoorOverlay.getInstance().showItems(mActivity, modelArrayList);
    IndoorOverlay.getInstance().show();
  }

  /**
   * Builds one start-info JSON entry and appends it to mStartInfos. "p" is "x,y" of node 0. Each
   * intermediate node whose pass flag is 0 adds viaPoints[i-1] to "pass", and the last node is
   * skipped. Example with 4 nodes and pass {-,0,1,-}: only node 1 qualifies, giving
   * {"p":"x0,y0","pass":[viaPoints[0]]}.
   */
  private void updateNaviData(Bundle bundle) {
    if (bundle == null) {
      bundle = new Bundle();
      WNavigator.getInstance().getNaviGuidance().getRouteNodeInfo(bundle);
    }

    int[] xs = bundle.getIntArray("x");
    int[] ys = bundle.getIntArray("y");
    int[] pass = bundle.getIntArray("pass");

    int len = xs.length;

    if (len == 0) { //如果没有终点数据 退出当前操作
      return;
    }

    JSONObject startTmp = new JSONObject();
    JSONArray viaArray = new JSONArray();

    for (int i = 0; i < len; i++) {
      try {
        if (i == 0) {
          String location = xs[i] + "," + ys[i];
          startTmp.put("p", location);
        } else if (i != (len - 1)) { //非终点
          if (pass[i] == 0) {
            // Skips via indexes that have no matching name in viaPoints.
            if (i - 1 < viaPoints.size()) {
              viaArray.put(viaPoints.get(i - 1));
            }

          }

        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

    }

    try {
      // "pass" is only added when at least one via name was collected.
      if (viaArray.length() > 0) {
        startTmp.put("pass", viaArray);
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }

    mStartInfos.put(startTmp);
    FileLogger.e("navlog:" + getClass().getSimpleName(), "mStartInfos=" + mStartInfos + ",mEndInfos=" + mEndInfos);

  }

  /**
   * Passes the engine's traffic-facility arrays unchanged to the traffic mark overlay.
   */
  private void updateTrafficPop() {
    Bundle bundle = new Bundle();
    WNavigator.getInstance().getNaviGuidance().getTrafficFacilityInfo(bundle);
    int[] types = bundle.getIntArray("type");
    int[] xs = bundle.getIntArray("x");
    int[] ys = bundle.getIntArray("y");

    LightNavTrafficMarkOverlay.getInstance().initAllItems(mActivity, xs, ys, types);
  }

  /**
   * Turns route nodes into overlay items. Node 0 becomes type 10 at the route start position. The
   * last node becomes type 1 at its display position, with an extra type 9 at the real route end
   * when the two positions differ. Middle nodes become type 7, labelled "途" when there is exactly
   * one via (3 nodes) and otherwise by index, so 5 nodes give labels "1", "2" and "3".
   */
  private void updateViaPop(Bundle bundle) {
    if (bundle == null) {
      bundle = new Bundle();
      WNavigator.getInstance().getNaviGuidance().getRouteNodeInfo(bundle);
    }

    int[] xs = bundle.getIntArray("x");
    int[] ys = bundle.getIntArray("y");
    bundle.getIntArray("serial");
    String[] buildingIds = bundle.getStringArray("building");
    String[] floorIds = bundle.getStringArray("floor");

    int[] dispTXs = bundle.getIntArray("disptX");
    int[] dispTYs = bundle.getIntArray("disptY");
    int[] routeEndPosXs = bundle.getIntArray("routeEndPosX");
    int[] routeEndPosYs = bundle.getIntArray("routeEndPosY");
    int[] routeStartPosXs = bundle.getIntArray("routeStartPosX");
    int[] routeStartPosYs = bundle.getIntArray("routeStartPosY");
    int len = xs.length;

    if (len == 0) { //如果没有终点数据 退出当前操作
      return;
    }

    for (int i = 0; i < xs.length; i++) {

      if (i == 0) {
        Point startPoint = new Point(routeStartPosXs[i], routeStartPosYs[i]);
        RouteNodeItem model = new RouteNodeItem(startPoint, 10, floorIds[i], buildingIds[i]);
        modelArrayList.add(model);
      } else if (i == (len - 1)) //终点
      {
        Point end = new Point(dispTXs[i], dispTYs[i]);
        RouteNodeItem model = new RouteNodeItem(end, 1, floorIds[i], buildingIds[i]);
        this.endBuilding = buildingIds[i];
        this.endFloor = floorIds[i];
        modelArrayList.add(model);

        if (dispTXs[i] != routeEndPosXs[i] || dispTYs[i] != routeEndPosYs[i]) {
          Point pointEnd = new Point(routeEndPosXs[i], routeEndPosYs[i]);
          RouteNodeItem modelEnd = new RouteNodeItem(pointEnd, 9, floorIds[i], buildingIds[i]);
          modelArrayList.add(modelEnd);
        }

      } else {
        String viaName = len == 3 ? "途" : i + "";
        Point point = new Point(xs[i], ys[i]);
        RouteNodeItem model = new RouteNodeItem(point, 7, floorIds[i], buildingIds[i], viaName);
        modelArrayList.add(model);
      }
    }
  }

  /**
   * Runs off the calling thread as a ROUTE_BIKE_WALK_MODULE data task. It clears the buffer, then
   * fills it in the order via, traffic, connect, because updateConnectPop publishes everything
   * gathered before it.
   */
  private void updateWalkOverlays() {
    LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
        new LooperTask() {
          @Override
          public void run() {
            if (modelArrayList != null) {
              modelArrayList.clear();
            }
            updateViaPop(null);
            updateTrafficPop();
            updateConnectPop();
          }
        }, ScheduleConfig.forData());
  }

  /**
   * Replaces any pending exit task with a new one, created with 2000, that calls exitNavi(true);
   * both arrival callbacks use this path.
   */
  public void arriveDestAutoDelayExit() {
    if (mArriveDestExitTask != null) {
      mArriveDestExitTask.cancel();
    }
    mArriveDestExitTask = new LooperTask(2000) {
      @Override
      public void run() {
        exitNavi(true);
      }
    };
    LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, mArriveDestExitTask, ScheduleConfig.forData());

  }

  @Override
  public void autoHideControlPanelView() {

  }

  /**
   * Replaces any pending recenter task with one delayed by delayTime. When it runs, it drives the
   * guide state machine with the return-to-position button event only if guidance allows
   * auto-recentering at that moment.
   */
  @Override
  public void autoLocCar(int delayTime) {

    if (mLocCarTask != null) {
      mLocCarTask.cancel();
    }
    mLocCarTask = new LooperTask() {
      @Override
      public void run() {

        if (!WNavigator.getInstance().getNaviGuidance().canAutoLocCar()) {
          return;
        }
        WNavigator.getInstance().getGuideFSM().run("[回车位]按钮点击");
      }
    };
    mLocCarTask.setDelay(delayTime);
    LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, mLocCarTask, ScheduleConfig.forData());

  }

  @Override
  public void cancelLocCar() {
    if (mLocCarTask != null) {
      mLocCarTask.cancel();
    }
  }

  public void cancleAutoHideControlPanel() {

  }

  /**
   * Reports true when either the root view or the activity is missing; after release() it is
   * always true because mActivity is nulled.
   */
  @Override
  public boolean checkNull() {
    if (mRootView != null && mActivity != null) {
      return false;
    }

    return true;
  }

  /**
   * Only stops the navigator's sensor; views and listeners are left to release().
   */
  @Override
  public void destoryView() {
    WNavigator.getInstance().stopSensor();
  }

  @Override
  public void enableVoice(boolean enable) {

  }

  /**
   * Stops trace recording, sends the arrival or mid-route exit event, and reports the stay time as
   * the current second minus enterTime (entered at 1000, exited at 1090, duration 90). Statistic
   * errors are ignored. It then starts the exit animation and pushes a location info string built
   * from empty walk-plan arguments.
   */
  @Override
  public void exitNavi(boolean isArrivedDest) {
    WalkTraceManager.getInstance().stopRecording(true);
    if(isArrivedDest){
      FootStatistics.getInstance().sendFootEvent("LightFootNaviPG.reachEndNavi");
    }else{
      FootStatistics.getInstance().sendFootEvent("LightFootNaviPG.exitInMiddle");
    }

    int stayTime = (int) (System.currentTimeMillis() / 1000) - enterTime;
    try {
      JSONObject param = new JSONObject();
      param.put("duration", stayTime);
      FootStatistics.getInstance().sendFootEventWithJson("LightFootNaviPG.stayTime", param);
    } catch (Exception ex) {

    }
    quitNavWhenConfirm(isArrivedDest);

    String locationInfo = FootPDRParamUtil.getInstance()
            .getQuareToInfoByWalkPlan(0, null, -1, null);
    LocationManager.getInstance().updateQuareToInfo(locationInfo);
  }

  /**
   * Exiting is driven by the out animation; the actual teardown happens in its end callback.
   */
  public void quitNavWhenConfirm(boolean isArriveEnd) {
    doOutAnim(isArriveEnd);
  }

  public void quitNavWhenConfirm() {
    quitNavWhenConfirm(false);
  }

  /**
   * 25 dp-scaled pixels from the left; for example, density 3 gives 75.
   */
  @Override
  public int getCompassX() {
    return (int) (SysOSAPIv2.getInstance().getDensity() * 25f);
  }

  /**
   * Places the compass 25 dp below the guidance area height computed by
   * getGuidanceNormalViewHeight.
   */
  @Override
  public int getCompassY() {
    return getGuidanceNormalViewHeight() + ScreenUtil.dip2px(mActivity, 25);
  }

  @Override
  public void setOverviewView(boolean isShow) {

  }

  @Override
  public float getCurSpeed() {
    return 0;
  }

  @Override
  public Handler getHandler() {
    return null;
  }

  @Override
  public View getContainerView() {
    return mRootView;
  }

  /**
   * Returns the live field, so callers see later appends made by updateNaviData.
   */
  @Override
  public JSONArray getmEndInfos() {
    return mEndInfos;
  }

  @Override
  public JSONArray getmStartInfos() {
    return mStartInfos;
  }

  @Override
  public int getGuideMaxWordCnt() {
    // Maximum guide-text length reported to the navigation framework.
    return 24;
  }

  @Override
  public void hideIndoorBar() {

  }

  @Override
  public void initFirstRGInfo() {

  }

  @Override
  public boolean isIndoorBarShow() {
    return false;
  }

  @Override
  public void onArriveDestNear(Message msg) {

  }

  /**
   * 到达目的地
   */
  @Override
  public void onArriveDest(Message msg) {

    if (WNavigator.getInstance().getNaviGuidance().isGuiding()) {
      String finalPointAddr = "目的地在" + WNavigator.getInstance().getRoutePlaner().getEndPointName();
      MToast.show(mActivity, "您已到达目的地，" + finalPointAddr + "，步行轻导航即将退出");
      arriveDestAutoDelayExit();
    } else {
      arriveDestAutoDelayExit();
    }

  }

  @Override
  public void onBackPressed() {
    exitNavi(false);
  }

  /**
   * Reacts only to the "go on" button, and only when the map has been panned away: it restores the
   * remaining-info text and recenters on the user.
   */
  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.nsdk_btn_go_on) {
      if (locStatus == LocStatus.NORMAL) { //当前地图非定位态
        mGoOnTv.setVisibility(View.GONE);
        mRemainTv.setVisibility(View.VISIBLE);
        locStatus = LocStatus.LOC;
        move2Loc();
      }
    }
  }

  @Override
  public void onCompassInfoUpdate(Bundle bundle) {

  }

  /**
   * Unlike onArriveDest, the exit is scheduled only while guidance is active.
   */
  @Override
  public void onFinalEnd(Message msg) {
    if (WNavigator.getInstance().getNaviGuidance().isGuiding()) {
      String finalPointAddr = WNavigator.getInstance().getRoutePlaner().getEndPointName();
      MToast.show(mActivity, "您已到达目的地，步行轻导航即将退出" + finalPointAddr);
      arriveDestAutoDelayExit();
    }
  }

  /**
   * The status value is ignored; every GPS service event rechecks whether GPS is enabled.
   */
  @Override
  public void onGpsServiceProcess(int status) {
    checkShowGpsDialog();
  }

  /**
   * A weak-signal report (arg1 of 0) with a live activity switches segment browsing to
   * REFRESH_GUIDANCE; other values only get logged.
   */
  @Override
  public void onGpsStatusChange(Message msg) {
    FileLogger.d("onGpsStatusChange:" + msg.toString());
    if (msg.arg1 == 0) {
      if (mActivity != null) {
        ArrayList<String> content = new ArrayList<>();
        if (NaviSettings.getInstance().isIndoorNavi()) { //室内
          content.add("室内定位信号弱，");
          content.add("室内导航暂时无法使用");
        } else { //室外
          content.add("卫星信号弱，");
          content.add("请步行到开阔地带");
        }

        WSegmentBrowseUtil.setRouteShowMode(WRouteShowMode.REFRESH_GUIDANCE);
      }

    }

  }

  /**
   * When the indoor part ends during active guidance, app and engine are switched with false.
   */
  @Override
  public void onIndoorEnd(Message msg) {
    if (WNavigator.getInstance().getNaviGuidance().isGuiding()) {

      WNavigator.getInstance().switchBothAppAndEngine(false);

    }
  }

  @Override
  public void onMatchRouteInfo(Bundle bundle) {

  }

  /**
   * After a reroute it fires the state-machine event only while resumed. It rebuilds the overlays
   * on the calling thread, fetching route node info once and sharing that bundle between
   * updateViaPop and updateNaviData so both see the same nodes. It then pushes location info built
   * from mode 2.
   */
  @Override
  public void onReRouteComplete(Message msg) {
    FootStatistics.getInstance().sendFootEvent("FootNaviPG.reRoute");
    if (!mIsPaused) {
      WNavigator.getInstance().getGuideFSM().run("收到偏航算路成功消息");

    }
    if (modelArrayList != null) {
      modelArrayList.clear();
    }
    Bundle bundle = new Bundle();
    WNavigator.getInstance().getNaviGuidance().getRouteNodeInfo(bundle);
    updateViaPop(bundle);
    updateTrafficPop();
    updateConnectPop();

    updateNaviData(bundle);
    String locationInfo = FootPDRParamUtil.getInstance().getQuareToInfoByBundle(2);
    LocationManager.getInstance().updateQuareToInfo(locationInfo);

  }

  @Override
  public void onRGSyncOperation(Bundle bundle) {

  }

  /**
   * Ignores updates of any other type. totaldist and totaltime are formatted into the same text as
   * the constructor builds.
   */
  @Override
  public void onRemainInfoUpdate(Bundle bundle) {
    if (bundle.getInt("updatetype") == RouteGuideConstants.CompassState.UPDATE_TYPE_REMAIN_INFO) {
      int totalDis = bundle.getInt("totaldist");
      int totalTime = bundle.getInt("totaltime");
      RouteRemainInfo.getInstance().update(totalTime, totalDis);
      StringBuilder sb = new StringBuilder();
      sb.append(RouteRemainInfo.getInstance().getDistanceText()).append("后到达  ");
      StringBuilder sb2 = new StringBuilder();
      sb2.append("剩余").append(RouteRemainInfo.getInstance().getTimeText());
      mRemainTv.setText(sb.append(sb2).toString());
    }
  }

  /**
   * Clears the POI guide model and reports the serialized index. It then schedules resetMapBound
   * through a task created with 750, so the map moves back to the whole-route view.
   */
  @Override
  public void onRouteFarAway(Message msg) {
    WNavigator.getInstance().clearPoiGuideModel();
    try {
      JSONObject param = new JSONObject();
      param.put("three_idx", IndexReporter.getInstance().serialize());
      FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.farAway", param);
    } catch (Exception e) {
    }
    updateGuideStatusUI(2);
    LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
        new LooperTask(750) {
          @Override
          public void run() {
            resetMapBound();
          }
        }, ScheduleConfig.forData());

  }

  private void updateGuideStatusUI(int status) {

  }

  @Override
  public void onRoutePlanCanceled() {

  }

  @Override
  public void onRoutePlanFail(int routePlanModule) {
    LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
        new LooperTask(2000) {
          @Override
          public void run() {
            updateGuideStatusUI(2);
          }
        }, ScheduleConfig.forData());

  }

  /**
   * Prepares the guidance engine for a reroute; onRoutePlanSuccess completes it with applyReRoute.
   */
  @Override
  public void onRoutePlanStart() {
    WNavigator.getInstance().getNaviGuidance().prepareReRoute();
  }

  /**
   * Sets map layer mode 1; in navi mode 4 it resets the state machine to "Entry" before the new
   * route is applied. The reroute is then applied and the navigator is notified.
   */
  @Override
  public void onRoutePlanSuccess(int routePlanModule) {
    WNavigator.getInstance().getNaviMap().setMapLayerMode(1);
    if (WNavigator.getInstance().getNaviMode() == 4) {
      WNavigator.getInstance().getGuideFSM().setInitialState("Entry");
    }
    WNavigator.getInstance().getNaviGuidance().applyReRoute();
    WNavigator.getInstance().onReRoutePlan();

  }

  @Override
  public void onRoutePlanYawing(Message msg) {
    updateGuideStatusUI(3);

  }

  @Override
  public void onRoutePlanYawingFail() {

  }

  /**
   * The yaw-reroute event reaches the state machine only while the screen is resumed.
   */
  @Override
  public void onRoutePlanYawingSuccess() {
    if (!mIsPaused) {
      WNavigator.getInstance().getGuideFSM().run("收到偏航算路成功消息");
    }
  }

  /**
   * First, walk-kind facility updates mark the facility at enFacilityIndex as passed when the flag
   * is non-zero. Updates that are not show-mode changes then refresh guidance data. When a uid is
   * present, the turn text and gray turn icon come from a message model built from maneuverKind
   * and the guide text fields.
   */
  @Override
  public void onSimpleGuideInfoUpdate(Bundle bundle) {
    FileLogger.e(GUIDE_DEBUG, "onSimpleGuideInfoUpdate:" + WSegmentBrowseUtil.getRouteShowMode());

    if (bundle == null) {
      return;
    }
    int enFacilityType = bundle.getInt("enFacilityType");
    int enFacilityIndex = bundle.getInt("enFacilityIndex");
    boolean enFacilityPassed = (bundle.getInt("enFacilityPassed") != 0);
    if (LightNavTrafficMarkOverlay.getInstance().facilityTypeIsWalkKind(enFacilityType)) {
      LightNavTrafficMarkOverlay.getInstance().updateAllItems(enFacilityIndex, enFacilityPassed);

    }

    int size_t = bundle.getInt("simpleUpdateType");
    if (size_t != RouteGuideConstants.CompassState.UPDATE_TYPE_SHOW_MODE
        && size_t != RouteGuideConstants.CompassState.UPDATE_TYPE_SHOW_MODE_RESET) {
      int enabledDis = bundle.getInt("nRemainDist");
      int startDis = bundle.getInt("nStartDist");

      SimpleGuideModel.buildSimpleGuideData(bundle, 1, enabledDis, startDis);
      if (bundle.containsKey("uid")) {
        WRouteMessageModel model = new WRouteMessageModel();
        model.setUid(bundle.getInt("uid"));
        if (bundle.containsKey("maneuverKind")) {
          int maneuverKind = (Integer) bundle.get("maneuverKind");
          model.setGuideType(maneuverKind);
          // Guide texts are read only for a non-zero maneuver kind; otherwise the model keeps its
          // default text.
          if (maneuverKind != 0) {
            ArrayList strings = GuideUtility.getGuideText(bundle, "bike");
            model.setGuideTexts(strings);
            if (bundle.containsKey("usGuideText")) {
              String usTxt = bundle.getString("usGuideText");
              model.setGuideText(usTxt);
            }
          }
        }
        if (bundle.containsKey("enGuideType")) {
          int enGType = (Integer) bundle.get("enGuideType");
          model.setEnGuideType(enGType);
        }

        mGuideTv.setText(model.getGuideText());
        Bitmap turnBitmap = BitmapFactory.decodeResource(mActivity.getResources(), WNavR.getGrayTurnIconDrawableIdByType(model.getGuideType()));
        mGuideIv.setImageBitmap(turnBitmap);

        String nameNext = bundle.getString("nextRouteName");
        int nextStepTurnMsg = bundle.getInt("nextStepTurnMsg");
        int passedForLight = bundle.getInt("isPassedForLight");

        // Near a turn that the engine flags for light mode (both values 1), the GCJ-02 point is
        // converted with gcj02Tobd09mc and a pop with the white turn icon and next road name is
        // shown there. The pending overview reset is cancelled and the camera follows the user.
        if (nextStepTurnMsg == 1 && passedForLight == 1) {
          Point point = CoordinateUtil
              .gcj02Tobd09mc(bundle.getDouble("x"), bundle.getDouble("y"));
          FileLogger.e("+++", "Name:" + nameNext + "f1:" + nextStepTurnMsg + "f2:" + passedForLight);
          if (mResetMapTask != null) {
            mResetMapTask.cancel();
          }
          LightNavPopOverlay.getInstance().updateAllItems(mActivity, WNavR.getWhiteTurnIconDrawableIdByType(model.getGuideType()), nameNext, point.getDoubleX(), point.getDoubleY());
          move2Loc();
        } else {
          LightNavPopOverlay.getInstance().hide();
          if (mResetMapTask != null) {
            mResetMapTask.cancel();
          }
          mResetMapTask = new LooperTask(3000) {
            @Override
            public void run() {
              resetMapBound();
            }
          };
          LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, mResetMapTask, ScheduleConfig.forData());
        }
      }

    }
  }

  @Override
  public void onSpeedUpdate(Bundle bundle) {

  }

  @Override
  public void onStreetViewUpdate(byte[] bundle) {

  }

  @Override
  public void onViaPoiPanoImage(Bundle bundle) {

  }

  /**
   * Removing the gesture listener stops pans from switching the camera to NORMAL while the screen
   * is in the background.
   */
  @Override
  public void pause() {
    mIsPaused = true;
    WNavigator.getInstance().getNaviMap().setGestureListener(null);
  }

  /**
   * Route data must be loaded before the listeners are registered, because callbacks such as
   * onReRouteComplete append to the lists it fills.
   */
  @Override
  public boolean ready() {
    initNaviData();
    registerGuiderInfo();
    return true;
  }

  /**
   * After this, guarded methods such as doOutAnim and the GPS dialog methods return early because
   * mActivity is null.
   */
  @Override
  public void release() {
    unRegisterGuiderInfo();
    mActivity = null;
    mSubUiListener = null;
  }

  /**
   * In navi mode 4 the GPS check is skipped; in every other mode the dialog is shown or dismissed
   * based on the current GPS state.
   */
  @Override
  public void resume() {
    mIsPaused = false;
    WNavigator.getInstance().getNaviMap().setGestureListener(mTouchObserver);
    if (WNavigator.getInstance().getNaviMode() != 4) {
      checkShowGpsDialog();
    }

  }

  @Override
  public void setLocateIcon(int status) {

  }

  @Override
  public void setSubUiListener(ISubUiListener subUiListener) {
    mSubUiListener = subUiListener;

  }

  @Override
  public void showIndoorBar(String showtime, String floor, byte[] assetBytes) {

  }

  @Override
  public void showUiLog(String log) {

  }

  @Override
  public void stop() {

  }

  @Override
  public void switchFromUgcToNormalMode() {

  }

  @Override
  public int getTopUIHeight() {
    return 0;
  }

  /**
   * Constants for locStatus.
   */
  private class LocStatus {
    public static final int NORMAL = 0;
    public static final int LOC = 1;
  }

  /**
   * Entry time in seconds since the epoch, set in the constructor and used by exitNavi.
   */
  private int enterTime;

  /**
   * Attached in resume() and detached in pause(). Map events 257 and 259 switch the locate mode to
   * 1 and refresh it; 258 drives the state machine; 260 is logged. Gesture events 517 and 519 both
   * detach the camera through handleMoveMap.
   */
  private TouchEventListener mTouchObserver = new TouchEventListener() {
    @Override
    public void updateTouchEvent(int touchEvent, int eventType, Object extraObj) {
      FileLogger.e("navlog", "WalkUIController:type=" + touchEvent + ",event=" + eventType);
      switch (touchEvent) {
        case TouchEventListener.TouchSourceCode.SOURCE_MAP: { //地图相关
          switch (eventType) {
            case 257:
            case 259: {
              WNavigator.getInstance().getNaviMap().setLocateMode(1);
              WNavigator.getInstance().getNaviMap().updateLocateState();
            }
            break;

            case 258: { //指南针点击
              WNavigator.getInstance().getGuideFSM().run("指南针点击");
            }
            break;
            case 260: {//景区点击
              ControlLogStatistics.getInstance().addLog("FootNaviPG.scenicSpotClick");
            }
            break;
            default:
              break;
          }
        }
        break;
        case TouchEventListener.TouchSourceCode.SOURCE_GESTURE: { //手势相关
          switch (eventType) {
            case 517:
              handleMoveMap();
              break;

            case 519:
              handleMoveMap();
              break;

            default:
              break;
          }
        }
        break;
      }
    }
  };

}
