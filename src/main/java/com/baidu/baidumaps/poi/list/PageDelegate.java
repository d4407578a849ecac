/*
 * Adapts a BasePage to the PageHost interface, so navigation code can drive the page through
 * PageHost. Argument, back-navigation and fragment calls are forwarded to the wrapped page. The
 * handler add and remove methods do nothing, and canGoBack always reports false.
 */
package com.baidu.baidumaps.poi.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.navigation.page2.ActivityResultHandler;
import app.navigation.page2.BackPressHandler;
import app.navigation.page2.PageHost;

import com.baidu.mapframework.app.fpstack.BasePage;

public class PageDelegate implements PageHost {
    private BasePage basePage;

    public PageDelegate(BasePage page) {
        this.basePage = page;
    }

    /**
     * Empty body, so back-press handlers registered through this host are not kept or called.
     */
    @Override
    public void addBackPressHandler(BackPressHandler h) {

    }

    @Override
    public void addActivityResultHandler(ActivityResultHandler h) {

    }

    @Override
    public void setArguments(Bundle args) {
        // Writes into the page's backward arguments, the same target as setBackwardArguments.
        basePage.setBackwardArguments(args);
    }

    @Override
    public Fragment getFragment() {
        return basePage;
    }

    @Override
    public Bundle getArguments() {
        // Returns the page's relaunched arguments rather than its page arguments, which
        // getPageArguments returns.
        return basePage.getRelaunchedArgs();
    }

    @Override
    public Bundle getBackwardArguments() {
        return basePage.getBackwardArguments();
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public Bundle getPageArguments() {
        return basePage.getPageArguments();
    }

    @Override
    public void removeBackPressHandler(BackPressHandler h) {

    }

    @Override
    public void goBack(Bundle args) {
        basePage.goBack(args);
    }

    @Override
    public boolean isNavigateBack() {
        return basePage.isNavigateBack();
    }

    @Override
    public void setBackwardArguments(Bundle args) {
        basePage.setBackwardArguments(args);
    }
}
