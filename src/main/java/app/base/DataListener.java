/*
 * Receives JSON data together with a result flag, plus on/off toggles and a destroy notice.
 */
package app.base;

import org.json.JSONObject;

public interface DataListener {
  public void onData(JSONObject data, boolean result);
  public void onToggle(boolean on);
  public void onDestroy();
}
