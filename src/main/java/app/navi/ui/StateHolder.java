/*
 * Start, restore and save contract whose saveState returns a Bundle, unlike
 * SavedStateListener.onSave, which receives one.
 */
package app.navi.ui;

import android.os.Bundle;

public interface StateHolder {
   void onStart();

   void onRestore(Bundle state);

   Bundle saveState();
}
