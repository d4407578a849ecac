/*
 * Lifecycle callbacks shared by a page and its presenter. Only onBackPressed returns a value, and
 * onActivityResult carries the request code, result code and Intent.
 */
package app.page.contract;

import android.content.Intent;

/**
 * 页面与 {@code Presenter} 共用的生命周期回调
 */
public interface PageLifecycle {
    void onCreate();

    void onDestroy();

    void onHide();

    void onPause();

    void onStart();

    void onStop();

    void onReady();

    void onResume();

    void onShow();

    void onShowComplete();

    boolean onBackPressed();

    void onDetach();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
