/*
 * Tab container that hands out PageCallbacks pages (the selected, first or last one, or one for an
 * Activity) and reports index, count, title and size.
 */
package app.navi.ui;

import android.app.Activity;

public interface RouteTabs {
   int getTabCount();

   /**
    * getTabName, isTabEnabled and getTitle take no index, so unlike selectTab they cannot name a
    * specific tab.
    */
   String getTabName();

   boolean isTabEnabled();

   PageCallbacks getSelectedTab();

   void selectTab(int index);

   PageCallbacks getTab(Activity activity);

   PageCallbacks getFirstTab(Activity activity);

   int getIndex();

   String getTitle();

   int getHeight();

   PageCallbacks getLastTab();

   int getWidth();
}
