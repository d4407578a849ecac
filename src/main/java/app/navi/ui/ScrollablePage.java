/*
 * Interface only, with no call order enforced here. The host wires back handling through
 * setBackCallback, builds the view with createView and initView, supplies data through onLoadData,
 * and forwards lifecycle, hide, activity-result, permission and configuration callbacks.
 * onBackPressed returns a boolean to the host, and scrollTo takes an int position.
 */
package app.navi.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Same page lifecycle as FragmentPage plus scrollTo; back handling goes through a BackCallback,
 * not a SavedStateListener.
 */
public interface ScrollablePage extends PageCallback {
   void setBackCallback(BackCallback callback);

   void initView(View view, Bundle savedState);

   View getView();

   void onLoadData(Bundle data);

   void attach(Activity activity, Bundle savedState);

   View createView(LayoutInflater inflater, ViewGroup container, Bundle savedState);

   void scrollTo(int position);

   boolean onBackPressed();

   void refresh();

   void onActivityResult(int requestCode, int resultCode, Intent data);

   /**
    * Shaped like the platform callback, where the two arrays match by index and arrive empty if
    * the request is interrupted.
    */
   void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

   void onStart();

   void onPause();

   void onResume();

   void onStop();

   void onHide();

   void onConfigurationChanged(Configuration newConfig);

   void onDestroy();
}
