/*
 * Exposes a ViewModel and a LifecycleOwner from one host object.
 */
package app.navigation.viewmodel;

import androidx.lifecycle.LifecycleOwner;

import androidx.lifecycle.ViewModel;

public interface ViewModelHost {
    ViewModel getViewModel();

    LifecycleOwner getLifecycleOwner();
}
