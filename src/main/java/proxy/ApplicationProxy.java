/*
 * Eager singleton that reports a link's host as the action, together with its npcKey value,
 * through a callback.
 */
package proxy;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Handles the app's inner "wbinter://action?npcKey=..." links.
 */
public class ApplicationProxy {

    private static final ApplicationProxy INSTANCE = new ApplicationProxy();

    public static ApplicationProxy getInstance() {
        return INSTANCE;
    }

    public void handleProtocol(String url, ProtocolCallback callback) {
        Uri uri = Uri.parse(url);
        String action = uri.getHost();
        if (TextUtils.isEmpty(action)) {
            callback.onFail();
        } else {
            callback.onSuccess(action, uri.getQueryParameter("npcKey"));
        }
    }

    public interface ProtocolCallback {
        void onSuccess(String action, String npcKey);

        void onFail();
    }
}
