/*
 * Contract for a page host. It exposes its view, receives pause, resume, destroy, back and
 * activity-result events, and switches among pages identified by integer ids. It also supports a
 * permission check, title updates, querying the current page and reloading.
 */
package ui.panel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public interface PageLifecycle {

    View getView();

    void onDestroy();

    void onPause();

    void onResume();

    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void openPage(Context context, int pageId);

    boolean isPageAllowed(int page);

    void selectPage(int page);

    void updateTitle(int pageId, String title, boolean switchTo);

    int getCurrentPage();

    void reload();
}
