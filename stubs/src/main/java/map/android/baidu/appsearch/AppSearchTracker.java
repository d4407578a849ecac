// Stand-in for the app-store tracking SDK's entry point: it reports launches from the store, here nothing is sent.
package map.android.baidu.appsearch;

import android.app.Activity;

public class AppSearchTracker {
    public static void handleActivityIntent(Activity activity) {
    }
}
