/*
 * Handles the result of the secure user-info authentication: only when status and result are both
 * zero and an account is logged in does it start a background user-info refresh.
 */
package com.baidu.baidumaps.secure;

import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.platform.comapi.userinfosecure.AuthResultListener;

/**
 * 鉴权结果回调
 */
class UserInfoSyncListener implements AuthResultListener {
    @Override
    public void onAuthResult(int status, int result) {
        if (status == 0 && result == 0) {
            // 鉴权成功状态
            if (AccountManager.getInstance().isLoggedIn()) {
                new SyncUserInfoTask().execute();
            }
        }
    }
}
