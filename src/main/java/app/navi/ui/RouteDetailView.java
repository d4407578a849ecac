/*
 * Route detail view contract: attached to an Activity, fed a RouteInfo through setRoute or
 * updateRoute and data through onLoadData, driven by lifecycle callbacks, and able to expand. The
 * nested PanelListener carries open, toggle, expand, refresh, select, close and pop events and
 * answers one query, isBusy.
 */
package app.navi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.model.datastruct.RouteInfo;

public interface RouteDetailView extends PageCallback {
   View getView();

   boolean onBackPressed();

   boolean isVisible();

   boolean isExpanded();

   void setEnabled(boolean enabled);

   boolean isSelected();

   boolean isShown();

   void onLoadData(Bundle data);

   /**
    * setRoute and updateRoute take the same RouteInfo, so the compiler cannot catch one used for the
    * other.
    */
   void setRoute(RouteInfo route);

   void updateRoute(RouteInfo route);

   /**
    * attach takes only the Activity, unlike FragmentPage.attach, which also takes the saved-state
    * Bundle.
    */
   void attach(Activity activity);

   /**
    * onReady is a callback and isReady a query; this contract does not link the two.
    */
   void onReady();

   boolean isReady();

   boolean isLoading();

   /**
    * expand has no collapse counterpart in this contract.
    */
   void expand();

   void onActivityResult(int requestCode, int resultCode, Intent data);

   void onStart();

   void onResume();

   void onPause();

   void onStop();

   void setPanelListener(PanelListener listener);

   void onDestroy();

   boolean isEmpty();

   void setTitle(String title);

   public interface PanelListener {
      void onOpen();

      void onToggle(boolean open);

      void onExpand();

      void pop();

      void onRefresh();

      /**
       * isBusy is the only PanelListener member returning a value; every other hook is void.
       */
      boolean isBusy();

      /**
       * onSelect delivers an index, a selected flag, an int type and a String id and name in one
       * call, so a listener gets the whole selection at once.
       */
      void onSelect(int index, boolean selected, int type, String id, String name);

      void onClose();
   }
}
