/*
 * Returns a context's application context when it is non-null and has one; otherwise it returns
 * the argument unchanged, including null.
 */
package app.util;

import android.content.Context;

public class AppContextHelper {

  public static boolean debugMode = false;

  public static boolean initialized = false;

  public static Context getAppContext(Context context) {
    if (context != null) {
      if (context.getApplicationContext() != null) {
        context = context.getApplicationContext();
      }
    }
    return context;
  }
}
