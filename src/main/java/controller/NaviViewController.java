/*
 * Contract for a controller fed an Activity's lifecycle from onCreate to onDestroy, which also
 * supplies its View and answers back-press and full-screen queries.
 */
package controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * A view shown over the navigation page, driven by the page's lifecycle.
 */
public interface NaviViewController {

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    boolean onBackPressed();

    View getView();

    boolean isFullScreen();
}
