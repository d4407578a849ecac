/*
 * Contract through which a Fragment hands its lifecycle to a page object: attachment, view
 * creation, start/resume/pause/stop, destruction, and back, relaunch, result and permission
 * events. goBack and handleBackPressed return whether the page consumed the event.
 */
package com.baidu.navisdk.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * description: 接管fragment的生命周期
 */
public interface FragmentPageLifecycle {
    void onBackFromOtherPage(Bundle fromOther);

    boolean handleBackPressed();

    void onDestroyView();

    void destroy();

    void attachFragment(Fragment fragment);

    View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle fragmentArgs);

    void onViewCreated(View view, Bundle pageState);

    boolean goBack(Bundle args);

    void onRelaunch(Bundle args);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void pause();

    void resume();

    void start();

    void stop();
}
