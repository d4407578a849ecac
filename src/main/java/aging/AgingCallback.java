/*
 * Interface only. attach hands over the Activity, the page's lifecycle, back-key and
 * activity-result calls are forwarded through the other methods, and panel and map readiness
 * arrive as two separate signals.
 */
package aging;

import android.app.Activity;
import android.content.Intent;

/**
 * Page lifecycle handed on by the car route result page to its UI, plus the readiness of the
 * panels and the map.
 */
public interface AgingCallback {
    void attach(Activity activity);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPanelReady();

    void onMapReady();
}
