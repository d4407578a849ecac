/*
 * Lifecycle callbacks a page receives, from attaching to an Activity through destruction.
 */
package nav.page;

import android.app.Activity;
import android.os.Bundle;

public interface LifecycleListener {
    void onAttach(Activity activity);

    void onDestroy();

    void onLoadData(Bundle bundle);

    void onPause();

    void onResume();

    void onStart();

    void onStop();

}
