/*
 * Declares what a page offers its host beyond PageCallback: header, footer, content and root
 * views, loading display, page mode, type and state, saved-state Bundles, and lifecycle calls from
 * initWithActivity through onDestroy and release.
 */
package app.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.sheet.SheetHost;
import app.navi.ui.PageCallback;

public interface PageView extends PageCallback {

    void setPageEnabled(boolean enabled);

    void prepareView();

    void showLoading();

    View getHeaderView();

    View getFooterView();

    Bundle getSavedState();

    void finishPage();

    void restoreState();

    View getContentView();

    void setLoadingVisible(boolean visible);

    void setPageMode(int mode);

    void initWithActivity(Bundle args, Activity launcherActivity);

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    int getPageMode();

    void release();

    boolean isPageActive();

    View getRootView();

    /**
     * setPageListener takes a SheetHost, the only type from the sheet package that this interface
     * uses.
     */
    void setPageListener(SheetHost host);

    boolean onBackPressed();

    void onDestroy();

    void onHide();

    void onHideComplete();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onLoadData(Bundle bundle);

    void onPause();

    void onReady();

    void onReload(Bundle newBundle);

    void onResume();

    void onShow();

    void onShowComplete();

    boolean canGoBack();

    int getPageType();

    void setInteractive(boolean enabled);

    void setPageState(int state);

    /**
     * createStateBundle and getSavedState both work with a Bundle, while restoreState takes no
     * parameter.
     */
    Bundle createStateBundle(Bundle bundle);
}
