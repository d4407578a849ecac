/*
 * Handles the settings screen's actions through host, the SettingsBinder, which gives access to
 * the page, model and binding. The actions open web pages through WebShellPage, VoiceSettingPage,
 * the system app details screen or the open API parser, and several of them log a click statistic.
 * Logout takes two steps: showLogoutConfirm shows a confirm dialog kept in the dialog field, and
 * its confirm button starts LogoutTask, which resets the account in the background and clears the
 * model's login flag. A three-click detector on the version and a long-press CUID dialog set up in
 * bindEvents expose debug information.
 */
package com.baidu.baidumaps.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.entry.DefaultEntryController;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiParser;
import com.baidu.maps.caring.R;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.mapframework.webshell.WebShellPage;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.util.SysOSAPIv2;

public class SettingsPresenter extends MvvmPresenter<SettingsBinder> {

    /**
     * Set by showDialog and read by the logout dialog's buttons, which dismiss it.
     */
    private Dialog dialog;

    private static final String PRIVACY_URL = "https://maps.example/zt/client/privacySelf/index.html";
    private static final String ABOUT_URL = "https://maps.example/zt/client/privacyAged/html/About.html";
    private static final String THIRD_PARTY_URL = "mapapp://map/cost_share?popRoot=no&url=https%3A%2F%2Fmaps.example%2Fvercel%2Frrlp%2F%3Fpage%3DAgedthirdPartyDescription%26fr%3D&hideshare=1";
    /**
     * Uptimes of the last three version clicks, oldest first; all zeros at the start.
     */
    long[] clickTimes = new long[3];

    private void showDialog(View view) {
        // Without an attached activity no dialog is created, and dialog keeps its previous value.
        if (host.page.getActivity() == null) {
            return;
        }
        dialog = new Dialog(host.page.getActivity(), R.style.custom_dialog_style);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // The back key can cancel the dialog, but a touch outside it cannot.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // the dialog takes the size of the activity window
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            WindowManager.LayoutParams activityParams = host.page.getActivity().getWindow().getAttributes();
            p.height = activityParams.height;
            p.width = activityParams.width;
            dialogWindow.setAttributes(p);
            // The dialog is shown only when it has a window.
            dialog.show();
        }
    }

    private View createLogoutDialogView() {
        View view = View.inflate(host.getContext(), R.layout.about_setting_delete_account_dialog, null);
        TextView cancelTxt = (TextView) view.findViewById(R.id.dialog2_cancel_btn);
        TextView confirmTxt = (TextView) view.findViewById(R.id.dialog2_ok_btn);
        confirmTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissed before the task starts, so LogoutTask's progress dialog takes its
                // place.
                dialog.dismiss();
                new LogoutTask().execute(0);
            }
        });
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return view;
    }

    public void openAboutPage() {
        Bundle bundle = new Bundle();
        bundle.putString("webview_url", ABOUT_URL);
        bundle.putInt("webshell_flag_key", 5);
        TaskManagerFactory.getTaskManager().navigateTo(host.getContext(),
                WebShellPage.class.getName(), bundle);
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "SettingPG.aboutClick");
    }

    public void logout() {
        AccountManager accountManager = AccountManager.getInstance();
        accountManager.isAccountValid(accountManager.getAccountField(""));
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "SettingPG.accountSettingClick");
    }

    public void openPrivacyPage() {
        Bundle bundle = new Bundle();
        // The privacy URL carries device info appended by SysOSAPIv2, while the about URL is sent
        // unchanged.
        bundle.putString("webview_url", SysOSAPIv2.getInstance().appendPhoneInfo(PRIVACY_URL));
        bundle.putInt("webshell_flag_key", 21);
        TaskManagerFactory.getTaskManager().navigateTo(host.getContext(),
                WebShellPage.class.getName(), bundle);
    }


    // three clicks within 500 ms open the debug screen
    public void handleVersionClick() {
        // Shift left and store the new click last; e.g. clicks at 1000, 1200 and 1400 ms leave
        // {1000,1200,1400}, and 1000 >= 1400 - 500 opens the debug screen, while a first click at
        // 800 would fail since 800 < 900.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (clickTimes[0] >= SystemClock.uptimeMillis() - 500) {
            Intent intent = new Intent();
            intent.setClassName(host.getContext(), "com.baidu.baidumaps.debug.MapDebugActivity");
            host.page.startActivity(intent);
            // Reset to zeros so three fresh clicks are needed to open it again.
            clickTimes = new long[3];
        }

    }

    public void closePage() {
        host.page.goBack();
    }

    public void bindEvents() {
        host.binding.aboutPage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
                // Returning false leaves the long press unconsumed when no live container activity
                // exists.
                if (activity == null || activity.isFinishing()) {
                    return false;
                }
                new BMAlertDialog.Builder(activity)
                        .setTitle("CUID")
                        .setMessage(SysOSAPIv2.getInstance().getCuid())
                        .setPositiveButton("复制", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ClipboardManager myClipboard;
                                myClipboard = (ClipboardManager) activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                myClipboard.setText(SysOSAPIv2.getInstance().getCuid());
                                MToast.show(activity, "已复现CUID至剪贴板");
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
                return true;
            }
        });
    }

    public void showLogoutConfirm() {
        showDialog(createLogoutDialogView());
    }

    public void openSystemSettings() {
        // e.g. "package:" plus the app's package name points the details intent at this app.
        Uri packageURI = Uri.parse("package:" + BaiduMapApplication.getInstance().getPackageName());
        Intent settingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        host.page.startActivity(settingsIntent);
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "SettingPG.systemSettingClick");
    }

    public void openCostShare() {
        // The third-party URL uses the mapapp scheme, so the open API parser resolves it instead
        // of a web shell.
        OpenApiParser apiParser = new OpenApiParser(new DefaultEntryController(host.page.getActivity()));
        apiParser.open(THIRD_PARTY_URL);
    }

    public void openVoiceSettings() {
        TaskManagerFactory.getTaskManager().navigateTo(host.getContext(),
                VoiceSettingPage.class.getName(), new Bundle());
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "SettingPG.voiceSettingClick");
    }

    /**
     * onPreExecute shows a progress dialog on the UI thread, doInBackground resets the account off
     * it, and onPostExecute clears the model's login flag, which updates the bound views.
     */
    class LogoutTask extends AsyncTask<Integer, Void, Void> {

        @Override
        protected Void doInBackground(Integer... ints) {
            AccountManager accountManager = AccountManager.getInstance();
            accountManager.resetAccount();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // UI steps run only while the page's activity exists and is not finishing.
            if (host.page.getActivity() != null &&
                    !host.page.getActivity().isFinishing()) {
                host.model.loggedIn.set(false);
                MProgressDialog.dismiss();
                MToast.show(host.page.getActivity(), "注销成功");
            }

            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            if (host.page.getActivity() != null &&
                    !host.page.getActivity().isFinishing()) {
                MProgressDialog.show(host.page.getActivity(), null,
                        "正在注销", null);
            }

            super.onPreExecute();
        }


    }


}
