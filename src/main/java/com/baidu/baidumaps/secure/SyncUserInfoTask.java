/*
 * Refreshes the signed-in account's user info on a background thread; as an AsyncTask, each
 * instance can be executed only once.
 */
package com.baidu.baidumaps.secure;

import android.os.AsyncTask;

import com.baidu.mapframework.common.account.AccountManager;

/**
 * 同步用户信息
 */
class SyncUserInfoTask extends AsyncTask<Void, Void, Void> {
    /**
     * Runs on the background thread, so the account refresh does not block the caller that
     * executes the task.
     */
    @Override
    protected Void doInBackground(Void... params) {
        AccountManager.getInstance().refreshUserInfo();
        return null;
    }
}
