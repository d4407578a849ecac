/*
 * Adds Bundle-based restore and save to BackHandler; FragmentPage.setListener accepts this type.
 */
package app.navi.ui;

import android.os.Bundle;

public interface SavedStateListener extends BackHandler {
   void onRestore(Bundle state);

   void onSave(Bundle state);
}
