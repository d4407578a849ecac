// Stand-in for the security SDK's plugin host: it holds no plugins, so every call fails and nothing is cached.
package app.plugin2;

import android.content.Context;
import android.util.Pair;

import java.util.Timer;

public class PluginHost {
    public static final String TAG = "PluginHost";
    public static final Object lock = new Object();
    public static Timer timer;

    public static Pair<Integer, Object> invoke(Context context, int methodIndex, int flag, String methodName,
            Class[] paramTypes, Object[] args) {
        return new Pair<>(-1, null);
    }

    public static Pair<Integer, String> getCachedResult(Context context) {
        return null;
    }

    public static String buildReport(Context context, String pluginName, int retryCount, String processName) {
        return pluginName + "|" + retryCount + "|" + processName;
    }

    public static void report(int status, String report, String detail) {
    }
}
