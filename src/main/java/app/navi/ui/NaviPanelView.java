/*
 * Navigation panel contract: an Activity launches it by name with an argument Bundle, immediately,
 * delayed or animated, after which it is shown, collapsed, hidden or dismissed while taking route
 * segments, item data, images, location updates and Handler messages. The nested PanelCallback
 * reports show, hide and item lists outward, and setPanelListener installs one.
 */
package app.navi.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;

import com.baidu.navisdk.model.datastruct.RouteSegment;
import com.baidu.navisdk.model.datastruct.DetailInfo;
import com.baidu.navisdk.ui.routeguide.model.RGLineItem;

import java.util.ArrayList;
import java.util.List;

public interface NaviPanelView extends PageCallback {
   /**
    * Inside this interface, PanelCallback and NaviPanelView.PanelCallback name the same nested
    * type, which getPanelListener also returns.
    */
   void setPanelListener(NaviPanelView.PanelCallback listener);

   /**
    * launch, launchDelayed and launchWithAnim share one signature, so only the method name picks
    * the variant and a wrong choice still compiles.
    */
   void launch(Activity activity, String name, Bundle args);

   /**
    * resetLayout, resetState and reset are three separate resets; nothing in this contract makes
    * one imply another.
    */
   void resetLayout();

   /** Id of the map this panel shows. */
   long getMapId();

   void setVisibleItems(boolean visible);

   void dismissAll();

   void hidePanelCompletely();

   void collapse();

   void open();

   void resume();

   void pause();

   void stop();

   void cancel();

   PanelCallback getPanelListener();

   boolean isLoaded();

   void launchDelayed(Activity activity, String name, Bundle args);

   void launchWithAnim(Activity activity, String name, Bundle args);

   boolean isCollapsed();

   boolean isPending();

   void showPanel();

   void hidePanel();

   boolean hasItems();

   void setTextSize(int size);

   void setBackground(Drawable drawable);

   void setForeground(Drawable drawable);

   void setIcon(Drawable drawable);

   void setTimeout(int timeout);

   void flush();

   void refreshLayout();

   void clearCache();

   void clearItems();

   void setSegment(RouteSegment segment);

   void setItemInfo(String name, int type, String text, int value);

   void setName(String name);

   void setSubtitle(String subtitle);

   void setText(String text, boolean animate);

   /**
    * getDuration returns a long whose unit this contract does not state.
    */
   long getDuration();

   /** Width of the panel beside the map in landscape. */
   int getPanelWidth();

   void setHint(String hint);

   /**
    * Takes an int, unlike View.setAlpha, which takes a float; the accepted range is not stated.
    */
   void setAlpha(int alpha);

   void addSegment(RouteSegment segment);

   /**
    * handleMessage takes an android.os.Message, so a Handler's messages can be passed straight to
    * the panel.
    */
   void handleMessage(Message msg);

   void setStyle(int style);

   void setProgress(int progress);

   int getCurrentIndex();

   boolean isEmpty();

   boolean isPlaying();

   void setImage(String name, int type, Bitmap bitmap);

   void setClickable(boolean clickable);

   /**
    * beginUpdate and endUpdate take and return nothing, so any pairing between them is kept by
    * callers, not by the types.
    */
   void beginUpdate();

   /**
    * Eight positional values: time as long, speed and direction as floats, x, y, longitude and
    * latitude as four adjacent doubles, then accuracy as a float; swapping any of the doubles
    * still compiles.
    */
   void updateLocation(long time, float speed, float direction, double x, double y, double longitude, double latitude, float accuracy);

   boolean isHidden();

   void setSize(int width, int height);

   void setLoading(boolean loading);

   void hideLoading();

   void close();

   void setScale(double scale);

   void resetState();

   void reset();

   void dismiss();

   void endUpdate();

   boolean isFullScreen();

   boolean isChanged();

   boolean isSelected();

   boolean isScrolling();

   boolean onBackPressed();

   void update();

   /**
    * isAttached and isDetached are separate queries; this contract does not require one to be the
    * negation of the other.
    */
   boolean isAttached();

   boolean isDetached();

   boolean isShowingDetail();

   boolean isActive();

   void setLevel(int level);

   void setLineItems(List<RGLineItem> items);

   void clearSelection();

   void refresh();

   public interface PanelCallback {
      /**
       * The show and hide hooks carry no arguments; only onItems passes data outward.
       */
      void onShow();

      /**
       * Declared with ArrayList, not List, so implementations must take exactly ArrayList<DetailInfo>.
       */
      void onItems(ArrayList<DetailInfo> items);

      void onHide();
   }
}
