/*
 * Background thread that hands an Intent and Context to a plugin method named "callDistinction".
 * It acts only when the Intent carries a non-empty "from_plugin_package" extra. If the plugin is
 * not yet initialized, it requests initialization and polls for readiness. It then calls the
 * method synchronously when the plugin is ready, or through an asynchronous call otherwise. Every
 * Throwable is caught and dropped, so failures end the thread quietly.
 */
package app.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.sofire.NCActivity;
import com.baidu.sofire.ac.Callback;
import com.baidu.sofire.ac.FH;

public final class PluginLaunchThread extends Thread {
    public final Intent intent;
    public final Context context;

    public PluginLaunchThread(Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String fromPluginPackage = this.intent.getStringExtra("from_plugin_package");
            if (!TextUtils.isEmpty(fromPluginPackage)) {
                this.intent.getStringExtra("target_class");
                this.intent.getStringExtra("target_method");
                boolean initSuc = FH.isInitSuc(100019);
                long startTime;
                if (!initSuc) {
                    // Load the plugin if not done yet
                    String[] pluginInfo = NCActivity.a(this.context);
                    // Initialization is requested only when the returned array holds exactly two
                    // entries, used as the package name and the signature.
                    if (pluginInfo.length == 2) {
                        String pluginPackageName = pluginInfo[0];
                        String pluginSignature = pluginInfo[1];
                        FH.initDelay(this.context.getApplicationContext(), 0, pluginPackageName, pluginSignature, 100019);
                    }
                    // Wait up to five seconds for the plugin to finish loading
                    startTime = System.currentTimeMillis();
                    // Polls every 500 ms, so about ten checks at most occur before the five-second
                    // limit ends the wait.
                    while (!initSuc && System.currentTimeMillis() - startTime <= 5000L) {
                        SystemClock.sleep(500L);
                        initSuc = FH.isInitSuc(100019);
                    }
                }
                if (initSuc) {
                    FH.callSync(100019, "callDistinction", new Class[]{Intent.class, Context.class}, this.intent, this.context);
                } else {
                    // Used when the plugin never reported ready; each callback override only
                    // delegates to the base class.
                    FH.call(100019, "callDistinction", new Callback() {
                        @Override
                        public Object onBegin(Object... args) {
                            return super.onBegin(args);
                        }

                        @Override
                        public Object onEnd(Object... args) {
                            return super.onEnd(args);
                        }

                        @Override
                        public Object onError(Object... args) {
                            return super.onError(args);
                        }
                    }, new Class[]{Intent.class, Context.class}, this.intent, this.context);
                }
            }

        } catch (Throwable t) {

        }
    }
}
