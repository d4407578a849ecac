/*
 * Contract a component uses to read navigation arguments, return to the previous page and register
 * a back-press result callback.
 */
package com.baidu.baidumaps.ugc.commonplace;

import android.os.Bundle;

public interface PageNavigation {
    /**
     * 获取跳转当前页面的参数
     */
    Bundle getPageArguments();

    /**
     * 获取返回的参数
     */
    Bundle getBackwardArguments();

    /**
     * 返回原来的页面
     *
     * @param args 回调返回的bundle
     */
    void goBack(Bundle args);


    /**
     * 是否通过返回键进入的页面
     */
    boolean isNavigateBack();

    /**
     * Registers the listener that handles the back-press result.
     */
    void setResultCallback(CommonAddrResult.OnBackPressListener onBackPressListener);
}
