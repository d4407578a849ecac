/*
 * Fragment-style page contract covering view creation, save and restore of state, activity and
 * permission results, and the start-to-destroy lifecycle. State is handed off through the
 * StateListener given to setListener; PageCallbacks has the same members but takes a StateHolder
 * there.
 */
package app.navi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public interface FragmentCallbacks {
   void restoreState(Bundle state);

   void onSaveState(@Nullable Bundle outState);

   View createView(LayoutInflater inflater, ViewGroup container, Bundle savedState);

   void refresh();

   /**
    * StateListener and StateHolder declare the same three methods yet neither extends the other,
    * so a listener built for PageCallbacks fits here only if it implements both.
    */
   void setListener(StateListener listener);

   void onActivityResult(int requestCode, int resultCode, Intent data);

   void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

   void onStart();

   void onPause();

   void onResume();

   void onStop();

   boolean supportFullScreen();

   boolean onBackPressed();

   void onDestroy();
}
