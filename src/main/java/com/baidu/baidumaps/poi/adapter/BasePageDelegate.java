/*
 * Adapts a BasePage to the PageHost interface, so code written against PageHost can read arguments
 * from the page and navigate back through it. Most calls pass straight to the wrapped page; the
 * handler registration methods do nothing and canGoBack always returns false.
 */
package com.baidu.baidumaps.poi.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.navigation.page2.ActivityResultHandler;
import app.navigation.page2.BackPressHandler;
import app.navigation.page2.PageHost;

import com.baidu.mapframework.app.fpstack.BasePage;

public class BasePageDelegate implements PageHost {
    private BasePage page;

    public BasePageDelegate(BasePage page) {
        // A null page is refused here, so every later call can use the field without a check.
        if (page == null) {
            throw new RuntimeException("BasePage can't be null");
        }
        this.page = page;
    }

    @Override
    public Fragment getFragment() {
        // The page itself is returned, which compiles only because BasePage is a Fragment.
        return page;
    }

    @Override
    public Bundle getArguments() {
        return page.getArguments();
    }

    @Override
    public void addBackPressHandler(BackPressHandler handler) {

    }

    @Override
    public void removeBackPressHandler(BackPressHandler handler) {

    }

    @Override
    public void addActivityResultHandler(ActivityResultHandler handler) {

    }

    @Override
    public Bundle getPageArguments() {
        return page.getPageArguments();
    }

    @Override
    public void setArguments(Bundle bundle) {
        // Arguments set through the host become the page's relaunch arguments, not its Fragment
        // arguments.
        page.setRelaunchedArgs(bundle);
    }

    @Override
    public void goBack(Bundle bundle) {
        page.goBack(bundle);
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public boolean isNavigateBack() {
        return page.isNavigateBack();
    }

    @Override
    public void setBackwardArguments(Bundle bundle) {
        page.setBackwardArguments(bundle);
    }

    @Override
    public Bundle getBackwardArguments() {
        return page.getBackwardArguments();
    }
}
