/*
 * Page contract that attaches to an Activity with its saved state, splits view work between
 * createView, which returns a View from an inflater and container, and initView, which receives a
 * View, and exposes that View through getView. It then takes data loads, refreshes, activity and
 * permission results, lifecycle and configuration callbacks, and hide events.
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
 * Shares its page lifecycle with ScrollablePage, but back handling goes through a SavedStateListener
 * rather than a BackCallback; both extend BackHandler.
 */
public interface FragmentPage extends PageCallback {
   /**
    * The saved-state Bundle reaches attach, createView and initView alike, so an implementation
    * can restore state at whichever step it needs.
    */
   void attach(Activity activity, Bundle savedState);

   View createView(LayoutInflater inflater, ViewGroup container, Bundle savedState);

   void initView(View view, Bundle savedState);

   View getView();

   void onLoadData(Bundle data);

   void refresh();

   /**
    * The listener also receives onRestore and onSave with a Bundle, which SavedStateListener adds
    * on top of goBack and canGoBack.
    */
   void setListener(SavedStateListener listener);

   void onActivityResult(int requestCode, int resultCode, Intent data);

   void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

   void onStart();

   void onPause();

   void onResume();

   void onStop();

   /**
    * No onShow is declared here, so this contract reports the page being hidden but not being
    * shown again.
    */
   void onHide();

   /**
    * Unlike FragmentCallbacks and PageCallbacks, this contract receives configuration changes.
    */
   void onConfigurationChanged(Configuration newConfig);

   /**
    * onBackPressed is the only member returning a boolean.
    */
   boolean onBackPressed();

   void onDestroy();
}
