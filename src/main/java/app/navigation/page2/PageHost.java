/*
 * Contract for a page backed by a Fragment. It covers going back with a result Bundle and separate
 * bundles for page, forward and backward arguments. It also covers registering activity-result
 * handlers and adding or removing back-press handlers.
 */
package app.navigation.page2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface PageHost {

    void goBack(Bundle result);

    boolean canGoBack();

    Fragment getFragment();

    boolean isNavigateBack();

    Bundle getBackwardArguments();

    void setBackwardArguments(Bundle bundle);

    Bundle getPageArguments();

    void setArguments(Bundle bundle);

    Bundle getArguments();

    void addActivityResultHandler(ActivityResultHandler handler);

    void addBackPressHandler(BackPressHandler handler);

    void removeBackPressHandler(BackPressHandler handler);


}
