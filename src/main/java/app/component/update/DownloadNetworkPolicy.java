/*
 * Decides whether a remote component may be downloaded on the current connection. shouldDownload
 * lets a component whose force equals 1 through at once, and otherwise requires a Wi-Fi connection
 * as reported by NetworkUtil. Network type codes arrive from NetworkUtil as strings and are parsed
 * in getNetType.
 */
package app.component.update;

import android.content.Context;

import com.baidu.mapframework.component3.update.RemoteComponent;
import com.baidu.mapframework.component3.update.UpdatePrefs;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.platform.comapi.util.SwitchableLog;

public class DownloadNetworkPolicy {

    private static final String LOG_TAG;
    private static final long ONE_KB = 1024;
    private static final long ONE_MB = ONE_KB * ONE_KB;
    private static final long LOW_SPEED_LIMIT = 20 * ONE_KB;
    private static final long HIGH_SPEED_LIMIT = 250 * ONE_KB;

    private final Context context;
    private final UpdatePrefs helper;
    private long highSpeedBytes = 0;

    private long lowSpeedBytes = 0;

    static {
        LOG_TAG = "u3.b";
    }

    //判断下载网络的合法性
    public DownloadNetworkPolicy(Context context) {
        this.context = context;
        // Update preferences are read through this UpdatePrefs, which is built once per policy
        // from the same context.
        this.helper = new UpdatePrefs(context);
    }

    private boolean canDownloadBytes(long bytes) {
        int netType = getNetType();
        if (netType == 1) {
            return true;
        }
        if (!helper.isUserFlowUpdateEnable()) {
            return false;
        }
        if (netType == 2 || netType == 6 || netType == 5) {
            lowSpeedBytes += bytes;
            if (lowSpeedBytes >= LOW_SPEED_LIMIT) {
                return false;
            }
            return true;
        } else if (netType == 4 || netType == 10 || netType == 3 || netType == 8 || netType == 9) {
            highSpeedBytes += bytes;
            if (highSpeedBytes >= HIGH_SPEED_LIMIT) {
                return false;
            }
            return true;
        }
        return false;
    }

    private boolean isWifiNetwork(long bytes) {
        return getNetType() == 1;
    }

    /**
     * Integer.parseInt throws NumberFormatException on both null and non-numeric text, so any such
     * mode string is logged and mapped to -1, which matches no positive type code.
     */
    private int getNetType() {
        String type = NetworkUtil.getCurrentNetMode(context);
        try {
            return Integer.parseInt(type);
        } catch (NumberFormatException e) {
            SwitchableLog.logException(LOG_TAG, "getCurrentNetType exception", e);
            return -1;
        }
    }

    //会判断是否允许使用2g/3g网络提供下载
    public boolean shouldDownload(RemoteComponent remoteComponent) {
        // A null component is logged and rejected, not thrown on.
        if (remoteComponent == null) {
            SwitchableLog.logWarn(LOG_TAG, "match params check failed");
            return false;
        }
        // Any force value other than exactly 1, 2 included, falls through to the Wi-Fi check.
        if (remoteComponent.force == 1) {
            return true;
        }
        return NetworkUtil.isWifiConnected(context);
    }

}
