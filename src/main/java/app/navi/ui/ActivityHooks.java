/*
 * Collects Activity-style lifecycle, key, result and configuration callbacks in one interface.
 * onCreateView receives the Activity, its saved state and a View, and returns a View, which may be
 * a different one. Every member returns void except onCreateView and onKeyDown.
 */
package app.navi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public interface ActivityHooks {
   void onCreate(Context context);

   View onCreateView(Activity activity, Bundle savedState, View view);

   void onResume();

   void onReset();

   void onStart();

   boolean onKeyDown(int keyCode, KeyEvent event);

   void onPause();

   void onStop();

   /**
    * onBack and onBackPressed are separate void hooks, so neither can report whether the back
    * event was handled.
    */
   void onBack();

   void onDestroy();

   void onActivityResult(int requestCode, int resultCode, Intent data);

   void onConfigurationChanged(Configuration newConfig);

   void onBackPressed();
}
