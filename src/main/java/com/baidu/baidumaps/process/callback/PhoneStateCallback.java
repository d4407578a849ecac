/*
 * Tracks signal strength on the foreground path. onEnter initialises NetworkStateManager and
 * lazily creates the listener and TelephonyManager. onDestroy notifies the foreground state and
 * starts listening for signal strengths, onLeave stops listening, and onExit destroys the manager.
 */
package com.baidu.baidumaps.process.callback;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.module.lifecycle.ModuleLifecycle;

import com.aspect.TelephonyAspect;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.common.network.SignalStrengthListener;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.network.NetworkStateManager;

public class PhoneStateCallback extends ModuleLifecycle.EmptyModuleLifecycle {

    private SignalStrengthListener phoneListener;
    private TelephonyManager telephonyManager;

    @Override
    public void onEnter() {
        NetworkStateManager.getInstance().init();
        if (phoneListener == null) {
            phoneListener = new SignalStrengthListener();
        }
        if (telephonyManager == null) {
            // Fetched once and kept; each later listen call checks the field first.
            telephonyManager = (TelephonyManager) BaiduMapApplication.getInstance().getSystemService(
                    Context.TELEPHONY_SERVICE);
        }
    }

    @Override
    public void onLeave() {
        if (telephonyManager != null && phoneListener != null) {
            // LISTEN_NONE drops the listener's subscriptions; both objects must exist, so onLeave
            // before onEnter does nothing.
            TelephonyAspect.listen(telephonyManager, phoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public Module getModule() {
        return Module.BASE_FRAMEWORK_MODULE;
    }

    @Override
    public void onDestroy() {
        NetworkStateManager.getInstance().onForeground();
        if (telephonyManager != null) {
            TelephonyAspect.listen(telephonyManager, phoneListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    @Override
    public void onExit() {
        NetworkStateManager.getInstance().destroy();
    }
}
