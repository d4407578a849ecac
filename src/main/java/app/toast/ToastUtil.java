/*
 * Shows one long, centered toast at a time, using a night or day layout chosen from the account
 * configuration's dark-mode state. A static reference keeps the current toast so each new call
 * cancels the previous one.
 */
package app.toast;

import com.baidu.BaiduMap.R;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.utils.DarkModeUtil;

public class ToastUtil {

    /**
     * Last toast created; replaced on each showToast call and not cleared by cancelToast.
     */
    private static Toast sToast = null;

    private static View createToastView(Context context, String text) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = null;
        SapiAccountManager accountService = SapiAccountManager.getInstance();
        SapiConfiguration configuration = accountService.getConfignation();
        // Night layout is used when system dark mode or the configuration's night flag is set; a
        // null configuration falls back to the day layout.
        if (configuration != null && (DarkModeUtil.isDarkMode(context) || configuration.isNightMode)) {
            v = inflater.inflate(R.layout.bdp_plugin_base_toast_view_night, null);
        } else {
            v = inflater.inflate(R.layout.bdp_plugin_base_toast_view, null);
        }

        TextView textView = (TextView) v.findViewById(R.id.textview);
        textView.setText(text);
        return v;
    }

    public static void showToast(String text) {

        SapiAccountManager accountService = SapiAccountManager.getInstance();
        SapiConfiguration configuration = accountService.getConfignation();
        // Without a configuration there is no context, so nothing is shown and any earlier toast
        // stays visible.
        if (configuration == null) {
            return;
        }

        if (sToast != null) {
            sToast.cancel();
        }

        Context context = configuration.getContext();
        sToast = new Toast(context);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.setDuration(Toast.LENGTH_LONG);
        sToast.setView(createToastView(context, text));
        sToast.show();
    }

    public static void cancelToast() {
        if (sToast != null) {
            sToast.cancel();
        }
    }

}
