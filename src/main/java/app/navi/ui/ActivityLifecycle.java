/*
 * Declares the activity lifecycle, back, key-event and activity-result callbacks a page receives;
 * onBack and onKeyEvent report via boolean.
 */
package app.navi.ui;

import android.content.Intent;

/**
 * Activity生命周期事件统一回调
 */
public interface ActivityLifecycle extends PageCallback {
    // 生命周期事件回调
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    boolean onBack();
    boolean onKeyEvent(int keyCode);
    // 封装常用方法
    boolean isInForeground(); // 是否在前台
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
