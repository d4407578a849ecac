package app.navigation.viewmodel;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.navisdk.module.newguide.settings.viewmodel.a_2;

/**
 * Provides the view model together with the lifecycle owner that scopes its observers.
 */
public interface ViewModelHost {
    a_2 getViewModel();

    LifecycleOwner getLifecycleOwner();
}
