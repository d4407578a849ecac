/*
 * Base for pages hosted directly by an Activity. attachActivity stores the host as a
 * FragmentActivity, caches its application context and intent extras, then inflates the page view
 * and installs it as the content view before calling initViews. The remaining lifecycle callbacks
 * are empty defaults for subclasses to override.
 */
package com.baidu.navisdk.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

/**
 * 页面基类，由 Activity 承载
 */
public abstract class BaseActivityPage implements ActivityPageLifecycle {

    private FragmentActivity activity;
    private Context appContext;
    private Bundle intentExtras;

    protected FragmentActivity getActivity() {
        return activity;
    }

    protected Bundle getIntentExtras() {
        return intentExtras;
    }

    @Override
    public void attachActivity(Activity activity) {
        // The cast requires the host to be a FragmentActivity; any other Activity throws
        // ClassCastException.
        this.activity = (FragmentActivity) activity;
        this.appContext = activity.getApplicationContext();
        // Without an intent, intentExtras stays null.
        if (activity.getIntent() != null) {
            this.intentExtras = activity.getIntent().getExtras();
        }

        // Inflated with the activity context, so the views take the activity's theme.
        View rootView = createView(LayoutInflater.from(activity));
        // initViews runs only after the view has become the content view, so subclasses can look
        // up their views under the root.
        activity.setContentView(rootView);
        initViews(rootView);
    }

    protected Context getAppContext() {
        return appContext;
    }

    protected abstract void initViews(View rootView);

    protected abstract View createView(LayoutInflater inflater);

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean onBackPressed() {
        // false means the back press was not consumed.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }
}
