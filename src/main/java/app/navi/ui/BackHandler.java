/*
 * Back-navigation contract pairing a boolean canGoBack query with a goBack action that takes an
 * argument Bundle.
 */
package app.navi.ui;

import android.os.Bundle;

public interface BackHandler {
   void goBack(Bundle args);

   boolean canGoBack();
}
