/*
 * Lists the lifecycle callbacks a page receives: activity attach and detach, data load and reload
 * from a Bundle, show and hide with their completion steps, pause, resume, back press and state
 * restore.
 */
package app.analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface PageLifecycleListener {

    void restoreState(Bundle savedState);

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void onAttach(Activity activity);

    boolean onBackPressed();

    void onDestroy();

    void onHide();

    void onHideComplete();

    void onLoadData(Bundle bundle);

    void onPause();

    void onReady();

    void onReload(Bundle newBundle);

    void onResume();

    void onShow();

    void onShowComplete();

    void onDetach(Activity activity);
}
