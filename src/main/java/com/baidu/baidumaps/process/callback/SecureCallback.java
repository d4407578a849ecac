/*
 * Lifecycle hook on the base framework module. It tells UserInfoManager the user is active on
 * every destroy except the first, and clears secured user info on exit.
 */
package com.baidu.baidumaps.process.callback;

import com.baidu.baidumaps.secure.UserInfoManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.userinfosecure.UserInfoSecure;

import app.module.lifecycle.ModuleLifecycle;

public class SecureCallback extends ModuleLifecycle.EmptyModuleLifecycle {


    private boolean firstRun = true;

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }

    @Override
    public void onDestroy() {
        // The first onDestroy only clears the flag; every later one reports user activity.
        if(!firstRun) {
            UserInfoManager.getInstance().onUserActive();
        }
        firstRun = false;
    }

    @Override
    public void onExit() {
    	UserInfoSecure.clearUserInfo();
    }

}
