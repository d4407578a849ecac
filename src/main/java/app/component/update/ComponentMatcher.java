/*
 * Decides whether a remote component is newer than what is installed locally. needsUpdate checks
 * its input, has findLatestMatch pick the newest local entry with the same id, then compares
 * versions through VersionChecker. The local list is held by reference, so later changes by its
 * owner show up in the next check.
 */
package app.component.update;

import android.text.TextUtils;

import com.baidu.mapframework.component2.base.VersionChecker;
import com.baidu.mapframework.component3.manager.Component;
import com.baidu.mapframework.component3.update.RemoteComponent;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.LinkedList;

public class ComponentMatcher {

    private static final String LOG_TAG;

    private final LinkedList<Component> components;

    static {
        LOG_TAG = "u3.a";
    }

    public ComponentMatcher(LinkedList<Component> components) {
        this.components = components;
    }

    /**
     * Linear scan in which a later entry replaces the current pick only when it is strictly newer,
     * so among equal versions the first one found wins; returns null when no id matches.
     */
    private Component findLatestMatch(RemoteComponent remoteComponent) {
        Component latest = null;
        for (Component component : components) {
            if (TextUtils.equals(remoteComponent.comId, component.getId())) {
                if (latest == null) {
                    latest = component;
                } else {
                    int res = VersionChecker.compareVersions(component.getVersion(), latest.getVersion());
                    if (res > 0) {
                        latest = component;
                    }
                }
            }
        }
        return latest;
    }


    public boolean needsUpdate(RemoteComponent remoteComponent) {
        if (null == remoteComponent) {
            SwitchableLog.logError(LOG_TAG, "match param check failed");
            return false;
        }
        // An empty list gives false, whereas a non-empty list with no matching id gives true
        // below.
        if (components.isEmpty()) {
            SwitchableLog.logWarn(LOG_TAG, "本地无组件信息");
            return false;
        }

        Component latest = findLatestMatch(remoteComponent);
        if (latest == null) {
            return true;
        }
        // Equal versions compare as 0 and so need no update; only a remote version ranked strictly
        // above the newest local one returns true.
        int res = VersionChecker.compareVersions(remoteComponent.version, latest.getVersion());
        return  res > 0;
    }
}
