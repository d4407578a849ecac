package com.baidu.mapframework.voice.sdk.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.navisdk.ui.widget.dialog.MessageDialog;

/**
 * Screen brightness control utility for voice-driven settings
 */
public class BrightnessUtils {

    /**
     * Get current screen brightness
     * @param context the application context
     * @return current brightness value, or 0 on error
     */
    public static int getBrightness(Context context) {
        // Any failure reads as 0, including an unreadable or missing setting, so callers cannot
        // tell a brightness of 0 from an error.
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Get brightness mode: AUTOMATIC (1) or MANUAL (0)
     * @param context the application context
     * @return brightness mode, or AUTOMATIC on error
     */
    public static int getBrightnessMode(Context context) {
        // If the mode can't be read, it is reported as automatic.
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
            return Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        }
    }

    /**
     * Before Android M, WRITE_SETTINGS is granted at install time, so no runtime check is needed.
     * From M on, a null context answers false.
     */
    public static boolean canWriteSettings(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (context == null) {
            return false;
        }

        try {
            return Settings.System.canWrite(context);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Jump to settings page to request WRITE_SETTINGS permission
     * @param activity the current activity
     * @param requestCode request code for onActivityResult
     */
    public static boolean requestWriteSettings(Activity activity, int requestCode) {
            // Opens the system page for this package only. The outcome comes back to the
            // activity's onActivityResult with requestCode. Returns false if the page can't be
            // started.
            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, requestCode);
                return true;
            } catch (Exception e) {
                return false;
            }
    }

    /**
     * Set brightness using current container activity
     * @param value brightness value
     */
    public static void setBrightnessForCurrent(int value) {
        // The container activity may be null. setBrightness then fails inside its catch, and the
        // result is dropped here.
        setBrightness(TaskManagerFactory.getTaskManager().getContainerActivity(), value);
    }

    /**
     * Set screen brightness using the given context
     * @param context the application context
     * @param value brightness value
     * @return true on success, false on error
     */
    public static boolean setBrightness(Context context, int value) {
        try {
                // From Android M on, this write needs WRITE_SETTINGS. Without it the call throws
                // and the method returns false.
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
                Uri uri = Settings.System.getUriFor("screen_brightness");
                // Notifying the setting's URI lets content observers of the brightness value see
                // the change.
                context.getContentResolver().notifyChange(uri, null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Set brightness mode (manual or automatic)
     * @param context the application context
     * @param mode brightness mode (SCREEN_BRIGHTNESS_MODE_MANUAL or SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
     * @return true on success, false on error
     */
    public static boolean setBrightnessMode(Context context, int mode) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // The mode is written and notified separately from the brightness value.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
            resolver.notifyChange(Settings.System.getUriFor("screen_brightness_mode"), null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shows a dialog asking the user to grant the system settings permission
     */
    public static void showWriteSettingsDialog() {
        // No dialog is shown without a container activity.
        final Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (activity == null) {
            return;
        }

        MessageDialog writeSettingsDialog = new MessageDialog(activity);
        writeSettingsDialog.setMessage("亮度调节需要使用系统设置权限，点击“去设置”并开启该权限。");
        writeSettingsDialog.setFirstButtonText("取消");
        writeSettingsDialog.setSecondButtonDefaultColor();
        writeSettingsDialog.setSecondButtonText("去设置");
        writeSettingsDialog.setCancelListener(new MessageDialog.ButtonClickListener() {
            @Override
            public void onClick() {
                    // The result returns to the activity under request code 4101.
                    BrightnessUtils.requestWriteSettings(activity, 4101);
            }
        });
        writeSettingsDialog.setConfirmListener(new MessageDialog.ButtonClickListener() {
            @Override
            public void onClick() {
                VoiceController.getInstance().finishVoice();
            }
        });
        try {
            // Showing on a finishing activity would fail with a bad window token. The catch also
            // swallows any other failure to show.
            if (!activity.isFinishing()) {
                writeSettingsDialog.show();
            }
        } catch (Exception e) {
        }
    }
}
