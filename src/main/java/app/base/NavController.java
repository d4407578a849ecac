/*
 * Broad control contract for a navigation page. It covers lifecycle (start, pause, resume, stop,
 * release), visibility (show, hide, isShowing, isVisible), many state queries, route-node updates
 * that take a RoutePlanNode and a state, and moves to a GeoPoint or an int position. It also hands
 * out collaborators defined in this package: a RouteDataHolder, a ResultStore and a DataListener.
 * It accepts an ActionCodes callback and, for each request, a ResultCodes listener.
 */
package app.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public interface NavController {

  boolean isRunning();

  Activity getActivity();

  boolean handleBundle(Bundle info);

  int getLevelValue(int level);


  boolean handleParam(String param);

  void refresh();

  boolean isActive();

  void reset();

  void setRecover(boolean recover);

  void onLoginChanged(boolean isLogin);

  void setStartLogin(boolean startLogin);

  boolean isEnabled();

  int getState();

  boolean updateState(boolean st);

  RouteDataHolder getRouteDataHolder();

  boolean isValid();

  boolean isStarted();

  void pause();

  void show();

  void hide();

  void notifyCreating(int className, boolean creating);

  boolean isShowing();

  boolean isLoaded();

  boolean isBusy();

  boolean isFinished();

  ResultStore getResultStore();

  void switchType(int type, boolean recoverAvoidInfo);

  boolean isTypeSupported(int type);

  boolean showInterestPoint(String interestPoint, ArrayList<String> subPoints);

  boolean setYawing(boolean startYawing);

  void resume();

  void moveTo(int position);

  void setNeedStart(boolean needStart);

  boolean isPositionValid(int position);

  void setGoMdTrack(boolean goMdTrack);

  boolean isReady();

  boolean updateNode(RoutePlanNode node, int state);

  boolean replaceNode(RoutePlanNode node, int state);

  Bundle getExtras();

  Bundle getArguments();

  String getTag();

  Bitmap getSnapshot();

  void clear();

  void onFinished(boolean succeed);

  void stop();

  boolean moveToPoint(GeoPoint point);

  boolean isPaused();

  void setActionCallback(ActionCodes callback);

  void release();

  /**
   * The listener is a ResultCodes, whose onResult takes a type and an int result; ResultCodes
   * names the codes 0, -1 and 1 to 3.
   */
  void request(int type, ResultCodes callback);

  DataListener getDataListener();

  boolean isVisible();

  int getLevel();

  void start();

  void setUgc(boolean ugc);

  void setNewPosition(boolean newPosition);

  int getMode();

  String getName();

  /** 该车型导航页的屏幕方向 */
  int getOrientation(int vehicle);

  void setScreenOn(boolean screenOn);

}
