/*
 * Page lifecycle contract that pairs attach with detach on an Activity, takes an argument Bundle
 * in init, splits showing and hiding into start and completion callbacks, and loads or reloads
 * data from a Bundle.
 */
package app.navi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface LifecycleListener {
   void init(Bundle args);

   void attach(Activity activity);

   void onResume();

   void onReady();

   void onShow();

   void onShowComplete();

   void onHide();

   void onHideComplete();

   void onLoadData(Bundle data);

   void onReload(Bundle data);

   void onPause();

   /**
    * The only member returning a value, so back handling is the one place an implementation can
    * answer its caller.
    */
   boolean onBackPressed();

   void onDestroy();

   void detach(Activity activity);

   void onActivityResult(int requestCode, int resultCode, Intent data);
}
