// Stand-in for the security SDK's plugin manager: there are no plugins to load.
package app.plugin2;

import android.content.Context;

public class PluginManager {
    public static int loadState;
    private static PluginManager instance;

    public static synchronized PluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public void load() {
    }
}
