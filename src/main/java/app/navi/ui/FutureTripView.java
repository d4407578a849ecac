/*
 * Route view contract: open hands it an Activity, a RouteInfo, an argument Bundle and an
 * ActionCallback, after which it goes through view creation, data loading, show and hide, and
 * lifecycle callbacks. State queries report loading, expansion, visibility and whether it is
 * shown.
 */
package app.navi.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.model.datastruct.RouteInfo;

public interface FutureTripView extends PageCallback {
   void initView(View view, Bundle savedState);

   View createView(LayoutInflater inflater, ViewGroup container, Bundle savedState);

   View getView();

   /**
    * Interface fields are implicitly public static final, so VIEW_CLASS_NAME is a compile-time
    * String inlined into callers; nothing ties it to an implementing class, so renaming that class
    * leaves it unchanged.
    */
   String VIEW_CLASS_NAME = "com.baidu.navisdk.FutureTripView";

   /**
    * The ActionCallback is the only callback parameter in this contract.
    */
   void open(Activity activity, RouteInfo route, Bundle args, ActionCallback callback);

   boolean isLoading();

   void onReady();

   void onLoadData(Bundle data);

   boolean onBackPressed();

   void onShow();

   void onHide();

   void onResume();

   void onPause();

   void onActivityResult(int requestCode, int resultCode, Intent data);

   void onConfigurationChanged(Configuration newConfig);

   void onDestroy();

   boolean isExpanded();

   void setEnabled(boolean enabled);

   /**
    * isVisible and isShown are both declared with no stated difference, so a caller depends on the
    * implementation to tell them apart.
    */
   boolean isVisible();

   boolean isShown();
}
