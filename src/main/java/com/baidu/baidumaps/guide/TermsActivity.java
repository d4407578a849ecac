/*
 * Shows a terms dialog that cannot be cancelled before the map starts, and acts on the answer.
 * Agreeing records consent and, in a safe-mode process, switches to the main process before the
 * main map starts. The first refusal turns the dialog into a second step with new text and button
 * labels. Refusing again either opens the base-mode activity in a safe-mode process, or exits the
 * app after a delay.
 */
package com.baidu.baidumaps.guide;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.LaunchHelper;
import com.baidu.baidumaps.R;
import com.baidu.baidumaps.base.BaseActivity;
import com.baidu.baidumaps.basemode.BaseModeActivity;
import com.baidu.baidumaps.common.util.ComponentCallback;
import com.baidu.baidumaps.process.AppProcess;
import com.baidu.baidumaps.process.ProcessManager;
import com.baidu.baidumaps.process.SafeModeAppProcess;
import com.baidu.baidumaps.process.TermsHelper;
import com.baidu.baidumaps.util.PermissionUtil;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.AppContextProvider;

import startup.LaunchConfig;
import network.NetworkStateChecker;

/**
 * 用户使用引导条款页面
 *
 */
    public class TermsActivity extends BaseActivity {

    private static String termsUrl = "https://maps.example/zt/client/privacyAged/html/TermsService.html";
    private static String privacyUrl = "https://maps.example/zt/client/privacyAged/html/PrivacyPolicy.html";
    /**
     * The first agree is logged under LOG_TERMS_YES, and an agree after the second step under
     * LOG_TERMS_YES_2.
     */
    private static final String LOG_TERMS_YES = "NewGuidePG.privacyTermsYes";
    private static final String LOG_TERMS_SHOW = "NewGuidePG.privacyTermsShow.2";
    private static final String LOG_TERMS_YES_2 = "NewGuidePG.privacyTermsYes.2";

    /**
     * Delay in milliseconds before exitApp's task kills the process.
     */
    private static final int EXIT_DELAY_MS = 1000;
    public static boolean termsAccepted = false;
    private View rootView = null;

    /**
     * The intent this activity was started with; createLaunchIntent copies it so that the main map
     * gets its extras.
     */
    private Intent launchIntent = null;

    /**
     * Its onComplete starts the main map and its onError sets up internal storage.
     */
    private ComponentCallback storageCallback = new ComponentCallback() {

        @Override
        public void onPrepare() {
        }

        @Override
        public void onComplete() {
            enterMap();
        }

        @Override
        public void onError() {
            setupStorage();
        }
    };

    /**
     * False for the first dialog step. The first refusal sets it true, and both buttons read it to
     * pick the log key and the refusal outcome.
     */
    boolean secondStep = false;

    private void onAgree() {
        termsAccepted = true;
        NetworkStateChecker.init(AppContextProvider.getContext());
        AppProcess appProcess = ProcessManager.getProcess();
        // Only a safe-mode process prepares the terms, switches to the main process and runs the
        // launch steps before the map opens.
        if (appProcess instanceof SafeModeAppProcess) {
            TermsHelper.prepareTerms(BaiduMapApplication.getInstance());
            SafeModeAppProcess safeModeAppProcess = (SafeModeAppProcess) appProcess;
            safeModeAppProcess.switchToMainProcess();
            LaunchHelper launchHelper = new LaunchHelper();
            launchHelper.onWelcomeShown();
            launchHelper.onAppLaunch();
        }
        GlobalConfig.getInstance().setServiceTermsShwon(true);
        if (!secondStep) {
            ControlLogStatistics.getInstance().addLog(LOG_TERMS_YES);
        } else {
            ControlLogStatistics.getInstance().addLog(LOG_TERMS_YES_2);
        }
        AccountManager.getInstance().setPrivacyAgreed(true);


        // On M and later the callback runs its complete path first, so the main map is started
        // before internal storage is set up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            GlobalConfig.getInstance().setFirstRequestPermision(false);
            storageCallback.onComplete();
            storageCallback.onError();

        } else {
            enterMap();
        }
    }

    private void enterMap() {
        // The first-launch flag is read before it is cleared, so the launch config is updated only
        // on a real first launch.
        boolean wasFirstLaunch = GlobalConfig.getInstance().isAppFirstLaunch();
        GlobalConfig.getInstance().setAppFirstLaunch(false);
        GlobalConfig.getInstance().setShowStorageWarningFlag(true);
        GuideUtils.recordAppVersion();
        if (wasFirstLaunch) {
            LaunchConfig.setFirstLaunch(false);
        }
        GuideUtils.startMainMap(this, createLaunchIntent());

    }

    private void exitApp() {
        // The kill runs after EXIT_DELAY_MS on the statistics module's looper, not at once.
        LooperManager.executeTask(Module.LOG_STATISTICS_MODULE,
                new LooperTask() {
                    @Override
                    public void run() {
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }
                }, TermsActivity.EXIT_DELAY_MS, ScheduleConfig.forStatistics());
    }

    private Intent createLaunchIntent() {
        Intent intent = null;
        // Without a starting intent an empty one is used; otherwise a copy is made, so the main
        // map gets the original's action and extras.
        if (null != launchIntent) {
            intent = new Intent(launchIntent);
        } else {
            intent = new Intent();
        }
        return intent;
    }

    /**
     * Links are drawn in the paint's link color with no underline; subclasses supply only the
     * click action.
     */
    private abstract static class LinkSpan extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    private SpannableString buildLinkedText(String text, int privacyStartIndex, int termsStartIndex) {
        SpannableString agreeText = new SpannableString(text);
        ClickableSpan clickableSpan = new LinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openTermsService();
            }
        };
        // Each link covers four characters from its start index: start 7 covers 7 to 10, with end
        // 11 exclusive. The text must be long enough for that, or setSpan throws. The first index
        // links to termsUrl and the second to privacyUrl.
        agreeText.setSpan(clickableSpan, privacyStartIndex, privacyStartIndex + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreeText.setSpan(new ForegroundColorSpan(0xff3377ff), privacyStartIndex, privacyStartIndex + 4,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        clickableSpan = new LinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openPrivacyPolicy();
            }
        };
        agreeText.setSpan(clickableSpan, termsStartIndex, termsStartIndex + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreeText.setSpan(new ForegroundColorSpan(0xff3377ff), termsStartIndex, termsStartIndex + 4,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return agreeText;
    }

    private void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    private void openPrivacyPolicy() {
        openUrl(privacyUrl);
    }

    private void openTermsService() {
        openUrl(termsUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored first so that createLaunchIntent can later copy it into the main map intent.
        launchIntent = getIntent();
        View root = null;
        try {
            root = LayoutInflater.from(this).inflate(R.layout.mapframework_root, null);
            rootView = root;
        } catch (Exception e) {
            // If inflating fails, the activity returns here, so no dialog appears.
            rootView = null;
            return;
        }
        rootView.setMinimumWidth(ScreenUtils.getScreenWidth(this));
        rootView.setMinimumHeight(ScreenUtils.getScreenHeight(this));
        setContentView(rootView);
        showTermsDialog();
        // The location permission state is set to 1 on every create, before any answer is given.
        PermissionUtil.setLocationPermissionState(this, 1);
    }

    private void setupStorage() {
        // Runs from the callback's error handler, after the main map has already been started on M
        // and later.
        StorageSettings.getInstance().setPreferredStorageInside(getApplicationContext());
        StorageSettings.getInstance().reInitialize(getApplicationContext());
        MapViewFactory.getInstance().initDelayed();
    }


    private void showTermsDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.terms_dialog, null);
        TextView desc = layout.findViewById(R.id.dialog_desc);
        TextView desc2 = layout.findViewById(R.id.desc);
        desc2.setText(
                buildLinkedText(getString(R.string.terms_desc_2nd), 7, 12));
        desc2.setMovementMethod(LinkMovementMethod.getInstance());
        Dialog dialog = new Dialog(this, R.style.AppTheme_Dialog_without_title);
        dialog.setContentView(layout);
        // Back presses and outside touches cannot close the dialog, so only the two buttons end
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView yes = layout.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onAgree();
            }
        });
        TextView no = layout.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a second refusal acts; the first refusal just changes the dialog into its
                // second step.
                if (secondStep) {
                    dialog.dismiss();
                    AppProcess appProcess = ProcessManager.getProcess();
                    // In a safe-mode process the refusal opens base mode, records base mode as on
                    // and clears the crash flag; otherwise base mode is recorded as off and the
                    // app exits.
                    if (appProcess instanceof SafeModeAppProcess) {
                        Intent intent = new Intent();
                        intent.setClassName(TermsActivity.this, BaseModeActivity.class.getName());
                        startActivity(intent);
                        GlobalConfig.getInstance().setAppBaseMode(true);
                        GuideUtils.clearBaseModeCrashFlag(getApplication());
                        finish();
                    } else {
                        GlobalConfig.getInstance().setAppBaseMode(false);
                        exitApp();
                    }

                } else {
                    secondStep = true;
                    // The second step hides the first text and shows its own text in the other
                    // view, with the refuse label chosen by process type.
                    yes.setText("同意并继续");
                    desc2.setVisibility(View.GONE);
                    AppProcess appProcess = ProcessManager.getProcess();
                    if (appProcess instanceof SafeModeAppProcess) {
                        no.setText("暂不同意，进入仅浏览模式");
                    } else {
                        no.setText("不同意并退出");
                    }
                    desc.setText(
                            buildLinkedText(getString(R.string.terms_desc_3rd), 5, 10));
                    desc.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            // The dialog is 80 percent of the screen width, for example 864 pixels on a 1080-pixel
            // screen, and it is centered.
            params.width = (int) (screenWidth * 0.8);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }
}
