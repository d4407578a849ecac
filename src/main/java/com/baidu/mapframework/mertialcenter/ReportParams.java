/*
 * Builds a new Bundle per call with the current account cookie under bduss, so each report reads
 * the login state at that moment.
 */
package com.baidu.mapframework.mertialcenter;

import android.os.Bundle;

import com.baidu.mapframework.common.account.AccountManager;

/**
 * The user arguments sent with every material report.
 */
public class ReportParams {
    public static Bundle build() {
        Bundle args = new Bundle();
        args.putString("bduss", AccountManager.getInstance().getCookie());
        return args;
    }
}
