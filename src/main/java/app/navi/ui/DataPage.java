/*
 * Generic page over a PageItem subtype; items, per-item argument Bundles and selection are all
 * addressed by an int index, and content can be cleared or filled from a JSONObject.
 */
package app.navi.ui;

import android.os.Bundle;

import org.json.JSONObject;

import page.PageItem;

public interface DataPage<T extends PageItem> extends PageCallback {
   T getItem(int index);

   String getName();

   Bundle getArguments(int index);

   void selectItem(int index);

   void clearData();

   void parseJson(JSONObject json);
}
