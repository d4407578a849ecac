/*
 * Callback run when a back press is passed on to a listener.
 */
package com.baidu.baidumaps.poi.utils;

public interface BackPressListener {
    void onBackPressed();
}
