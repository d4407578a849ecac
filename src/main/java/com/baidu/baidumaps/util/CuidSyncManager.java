/*
 * Registers, at most once, a CuidTracker listener that, on a cuid change, first re-syncs the aid
 * and cuid held by SysOSAPIv2 and then refreshes SecureController.
 */
package com.baidu.baidumaps.util;

import com.baidu.android.common.util.CommonParam;
import com.baidu.baidumaps.secure.SecureController;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.SysOSAPIv2;

/**
 * Cuid变化时刷新aid，以及依赖cuid或者aid的服务
 */

public class CuidSyncManager {
    public static CuidTracker.CuidChangeListener listener;

    /**
     * Synchronized with the null check, so repeated or concurrent calls register only one
     * listener.
     */
    public static synchronized void register() {
        if (listener != null) {
            return;
        }
        listener = new CuidTracker.CuidChangeListener() {
            @Override
            public void onChanged(String oldCuid, String newCuid) {
                syncIds();
                refreshSecurity();
            }
        };
        CuidTracker.registerCuidListener(AppContextProvider.getContext(), listener);
    }

    private static void syncIds() {
        SysOSAPIv2.getInstance().updateAid(SysOSAPIv2.getInstance().getAid());
        // The cuid is refreshed only when the value SysOSAPIv2 holds differs from the one
        // CommonParam reports.
        if (!SysOSAPIv2.getInstance().getCuid().equals(CommonParam.getCUID(AppContextProvider.getContext()))) {
            SysOSAPIv2.getInstance().updateCuid();
        }
    }

    private static void refreshSecurity() {
        SecureController.getInstance().refresh();
    }
}
