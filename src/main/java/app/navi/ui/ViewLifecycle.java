/*
 * View lifecycle contract covering attach to an Activity, creation, visibility, inflation through
 * createView, setup through initView, state restore and save, start-to-destroy callbacks, back
 * handling and configuration changes.
 */
package app.navi.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ViewLifecycle {
   void attach(Activity activity);

   void onCreate();

   void setVisible(boolean visible);

   View createView(LayoutInflater inflater, ViewGroup container, Bundle savedState);

   void initView(View view, Bundle savedState);

   void refresh();

   void restoreState(Bundle state);

   void onStart();

   void onResume();

   void onPause();

   void onStop();

   /**
    * saveState writes into a Bundle it is given, whereas StateHolder.saveState returns one.
    */
   void saveState(Bundle outState);

   /**
    * Apart from createView, onBackPressed is the only member that returns a value.
    */
   boolean onBackPressed();

   void onConfigurationChanged(Configuration newConfig);

   void onDestroy();
}
