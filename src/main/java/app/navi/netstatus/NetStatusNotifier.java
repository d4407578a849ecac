/*
 * Forwards network state to WNavigator.triggerNetStatusChange as code 1, 2 or 3. register
 * subscribes the shared instance to IndexEvent on BMEventBus and sends the current mode at once.
 * After that, onEvent translates each event until unregister removes the subscription.
 */
package app.navi.netstatus;

import android.content.Context;

import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.walknavi.WNavigator;

import app.event.IndexEvent;

/**
 * 负责监听网络变化，并通知导航引擎
 */
public class NetStatusNotifier implements BMEventBus.OnEvent {

    private static NetStatusNotifier instance;

    private NetStatusNotifier() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static NetStatusNotifier getInstance() {
        if (instance == null) {
            instance = new NetStatusNotifier();
        }
        return instance;
    }

    /**
     * Reads the net mode up to twice. A mode of 1 sends 2, and -1 sends 1. Any other result sends
     * 3, including a first read that is not 1 followed by a second read that is not -1.
     */
    public void refreshNetStatus(Context context) {
        if (Integer.valueOf(NetworkUtil.getCurrentNetMode(context)) == 1) {
            WNavigator.getInstance().triggerNetStatusChange(2);
        } else if (Integer.valueOf(NetworkUtil.getCurrentNetMode(context)) == -1) {
            WNavigator.getInstance().triggerNetStatusChange(1);
        } else {
            WNavigator.getInstance().triggerNetStatusChange(3);
        }
    }

    public void register(Context context) {
        BMEventBus.getInstance().regist(this, IndexEvent.class);
        // Sends the current state right after subscribing, so the navigator does not have to wait
        // for the first event.
        refreshNetStatus(context);
    }

    public void unregister() {
        BMEventBus.getInstance().unregist(this);
    }

    @Override
    public void onEvent(Object o) {
        // When enabled, index 1 sends 2 and index 0 sends 3. When not enabled, only index -1 sends
        // 1. Other combinations, and objects that are not IndexEvent, send nothing.
        if (o instanceof IndexEvent) {
            IndexEvent ie = (IndexEvent) o;
            if (ie.enabled) {
                if (ie.index == 1) {
                    WNavigator.getInstance().triggerNetStatusChange(2);
                } else if (ie.index == 0) {
                    WNavigator.getInstance().triggerNetStatusChange(3);
                }
            } else {
                if (ie.index == -1) {
                    WNavigator.getInstance().triggerNetStatusChange(1);
                }
            }
        }
    }
}
