/*
 * Callbacks an Activity forwards to a page. attachActivity binds the host first, then lifecycle,
 * back, result and permission events follow; onBackPressed reports whether the page consumed the
 * press.
 */
package com.baidu.navisdk.page;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

public interface ActivityPageLifecycle {
    void attachActivity(Activity activity);

    void onDestroy();

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
