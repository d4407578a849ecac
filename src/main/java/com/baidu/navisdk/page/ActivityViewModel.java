/*
 * Holds the Activity only through a weak reference, so subclasses reach it with getActivity, which
 * returns null once the Activity has been collected.
 */
package com.baidu.navisdk.page;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import java.lang.ref.WeakReference;

public class ActivityViewModel extends ViewModel {
    private final WeakReference<Activity> activityRef;

    public ActivityViewModel(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Nullable
    protected Activity getActivity() {
        return activityRef.get();
    }
}
