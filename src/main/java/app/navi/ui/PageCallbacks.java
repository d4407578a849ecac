/*
 * Page contract matching FragmentCallbacks member for member, except that setListener takes a
 * StateHolder; RouteTabs returns its tabs as this type.
 */
package app.navi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public interface PageCallbacks {
   void restoreState(Bundle state);

   void onSaveState(@Nullable Bundle outState);

   View createView(LayoutInflater inflater, ViewGroup container, Bundle savedState);

   void refresh();

   /**
    * StateHolder has the same methods as StateListener, yet neither extends the other, so one
    * listener object fits both contracts only if it implements both.
    */
   void setListener(StateHolder listener);

   void onActivityResult(int requestCode, int resultCode, Intent data);

   void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

   void onStart();

   void onPause();

   void onResume();

   void onStop();

   /**
    * supportFullScreen is a query only; nothing here switches full screen on or off.
    */
   boolean supportFullScreen();

   boolean onBackPressed();

   void onDestroy();
}
