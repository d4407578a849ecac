/*
 * Same three methods as StateHolder; FragmentCallbacks.setListener takes this type, while
 * PageCallbacks takes StateHolder.
 */
package app.navi.ui;

import android.os.Bundle;

public interface StateListener {
   void onStart();

   void onRestore(Bundle state);

   Bundle saveState();
}
