/*
 * Exposes child views as an array; its length, and whether it may be null or empty, are left to
 * implementers.
 */
package app.navi.ui;

import android.view.View;

public interface ChildViews {
   View[] getChildViews();
}
