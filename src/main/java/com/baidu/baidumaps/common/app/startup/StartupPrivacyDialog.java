/*
 * Runs a two-step startup consent flow for preinstalled builds. showDialogIfNeeded reads a stored
 * isask flag. Only when the app is preinstalled and the flag is unset does it show a first notice,
 * whose checkbox writes that flag; confirming the notice continues to handleChoice, while the
 * negative button or a cancel goes to notifyHandler. Otherwise it goes straight to handleChoice,
 * which either opens the second confirmation dialog (when mWhatHandler is 0) or posts message 100
 * to the handler. mDialog holds the confirmation dialog this instance showed last.
 */
package com.baidu.baidumaps.common.app.startup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.platform.comapi.map.config.CachePreference;
import com.baidu.platform.comapi.map.config.Preferences;

import preinstall.StartupChecker;

public class StartupPrivacyDialog {

    /**
     * Last dialog built by showConfirmDialog; each new call dismisses and replaces it.
     */
    private BMAlertDialog mDialog;

    public void showDialogIfNeeded(final int mWhatHandler, final Context context, final DialogInterface.OnClickListener secondOkListener, final DialogInterface.OnClickListener secondCancelListener, final MainLooperHandler handler) {

        boolean isAsk = readAskedFlag(context);
        if (StartupChecker.isPreInstalled(context) && !isAsk) {
            // 第一步告示框的确定按钮回调
            DialogInterface.OnClickListener firstOkListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handleChoice(mWhatHandler, context, secondOkListener, secondCancelListener, handler);
                }
            };

            // 第一步告示框的取消按钮的监听
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    notifyHandler(mWhatHandler, handler);
                }
            };
            // 以下为弹第一个告示框的逻辑
            View content = View.inflate(context, R.layout.change_from_address_alert_dialog, null);
            final CheckBox cb = (CheckBox) content.findViewById(R.id.hide_cb);
            // Inside this branch isAsk is always false, so the box starts unchecked.
            cb.setChecked(isAsk);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each toggle is saved at once, so checking and then unchecking stores false
                    // again; the saved flag decides whether the notice appears on the next start.
                    saveAskedFlag(context, isChecked);
                }
            });

            BMAlertDialog.Builder builder = new BMAlertDialog.Builder(context);
            builder.setView(content);
            builder.setTitle(R.string.term_private_title);
            builder.setPositiveButton(R.string.term_private_positive, firstOkListener);
            builder.setNegativeButton(R.string.term_private_negative, cancelListener);
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    notifyHandler(mWhatHandler, handler);
                }
            });
            builder.show();
        } else {
            handleChoice(mWhatHandler, context, secondOkListener, secondCancelListener, handler);
        }
    }

    private boolean readAskedFlag(Context context) {
        boolean isAsk = false;
        if (context != null) {
            // Reading and saving use the same store name and key; a null context or store reads as
            // false, and in that case the save is skipped.
            CachePreference pref = Preferences.build(context, "map_pre_install");
            if (pref != null) {
                isAsk = pref.getBoolean("isask", false);
            }
        }
        return isAsk;
    }

    private void saveAskedFlag(Context context, boolean isCheck) {
        if (context != null) {
            CachePreference pref = Preferences.build(context, "map_pre_install");
            if (pref != null) {
                pref.putBoolean("isask", isCheck);
            }
        }
    }

    private void handleChoice(final int mWhatHandler, final Context context, DialogInterface.OnClickListener secondOkListener, final DialogInterface.OnClickListener secondCancelListener, final MainLooperHandler handler) {
        // A zero mWhatHandler selects the in-process confirmation dialog. Any other value only
        // posts message 100, and nothing is posted when the handler is null.
        if (mWhatHandler == 0) {
            showConfirmDialog(context, secondOkListener, secondCancelListener);
        } else {
            sendMessage(mWhatHandler, handler);
        }
    }

    private void notifyHandler(int mWhatHandler, MainLooperHandler handler) {
        // Cancelling the notice posts 100 only in the zero case; with a nonzero mWhatHandler a
        // cancel posts no message at all.
        if (mWhatHandler == 0 && handler != null) {
            handler.sendEmptyMessage(100);
        }
    }


    private void sendMessage(int mWhatHandler, MainLooperHandler handler) {
        if (handler != null) {
            // 这个栗子因为要配合handler的Message的what的值为100
            handler.sendEmptyMessage(100);
        }
    }

    public void showConfirmDialog(Context context, final DialogInterface.OnClickListener confirmListener, final DialogInterface.OnClickListener cancelListener) {
        // The previous dialog is dismissed only while its owner activity is alive, but the
        // reference is dropped in every case before the new dialog is built.
        if (mDialog != null) {
            if (mDialog.getOwnerActivity() != null && !mDialog.getOwnerActivity().isFinishing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here; a null or finishing activity shows nothing.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        BMAlertDialog.Builder builder = new BMAlertDialog.Builder(context);
        builder.setMessage(R.string.power_saving_doze_dialog_message);
        builder.setTitle(R.string.power_saving_doze_dialog_title);
        builder.setPositiveButton(R.string.alert_dialog_confirm, confirmListener);
        builder.setNegativeButton(R.string.gps_ignore_whitelist_cancel, cancelListener);

        // Releasing the back key reports a negative click; returning false leaves the
        // key to the dialog's default handling.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                return false;
            }
        });
        // create and show are separate calls so that mDialog holds the dialog for the dismissal at
        // the start of the next call.
        mDialog = builder.create();
        mDialog.show();
    }
}
