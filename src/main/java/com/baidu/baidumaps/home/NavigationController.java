/*
 * Host callbacks the home presenters use: back-listener registration, whether arrival was a back
 * navigation, and page arguments.
 */
package com.baidu.baidumaps.home;

import android.os.Bundle;

import app.ui2.OnBackPressListener;

public interface NavigationController {
    boolean isNavigateBack();

    Bundle getPageArguments();

    void goBack(Bundle data);

    void addBackListener(OnBackPressListener listener);

    void removeBackListener(OnBackPressListener listener);
}
