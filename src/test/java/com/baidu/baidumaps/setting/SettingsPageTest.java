/*
 * UI tests of the settings page reached from the home map's user centre, driven through
 * Robolectric with clicks and broadcasts run via AppHost.onMain. The helper find walks a view tree
 * for a label, and settings opens the page, asserting the top page after each step. The tests tap
 * rows, then check the next started intent, the loaded web address, dialogs, toasts and the
 * clipboard. Two tests run with a signed-in account set through static fields of
 * UserCenterTest.SignedIn. The last feeds a forced-update cloud result and a download progress
 * broadcast and reads the progress dialog.
 */
package com.baidu.baidumaps.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.common.upgrade.UpdateController;
import com.baidu.baidumaps.common.upgrade.UpgradeCloudControlListener;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidumaps.ugc.usercenter.UserCenterPage;
import com.baidu.mapframework.PageHost;
import com.baidu.mapframework.account.UserCenterTest;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.customize.util.UpdatePrefs;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.mapframework.webshell.WebShellPage;
import com.baidu.maps.caring.R;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Settings from the user centre, About with its update check, and the upgrade flow. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SettingsPageTest {

    /** The view that shows the text, or the row holding it: what a user taps. */
    static View find(View root, String text) {
        // Search is depth first in child order and returns the first match. A matching TextView
        // that is not clickable but has a View parent gives its parent instead, one level up only.
        // contentEquals compares characters, so styled text with the same characters also matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.isClickable() || !(root.getParent() instanceof View) ? root : (View) root.getParent();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing in the subtree shows the text; callers use the result directly, so a
        // missing label ends the test with a NullPointerException.
        return null;
    }

    /** The home map's "Me", then 设置. */
    static BaseTask settings() throws Exception {
        BaseTask host = PageHost.start();
        AppHost.onMain(() -> host.findViewById(R.id.left_drawer).performClick());
        // Asserting the top page after each step makes a failure point at the step that did not
        // open the expected page.
        assertTrue(PageSteps.top(host) instanceof UserCenterPage);
        PageSteps.tap(host, "设置");
        assertTrue(PageSteps.top(host) instanceof SettingsPage);
        return host;
    }

    @Test
    public void settingsFromTheUserCentre() throws Exception {
        BaseTask host = settings();

        // nobody is signed in (the account stand-in), so the log-out button is hidden; its path still works
        View logout = find(PageSteps.top(host).getView(), "退出登录");
        assertEquals(View.GONE, logout.getVisibility());
        // performClick calls the listener whatever the view's visibility, so the GONE button's
        // log-out path can still be run.
        AppHost.onMain(logout::performClick);
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppHost.onMain(() -> confirm.findViewById(R.id.dialog2_ok_btn).performClick());
        // Polls until the toast text appears instead of reading it at once, since the result may
        // come after the click returns.
        PageHost.await(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());

        PageSteps.tap(host, "系统设置");
        // getNextStartedActivity takes the oldest started intent off Robolectric's queue, so each
        // check sees only activities started since the last read.
        Intent system = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        // The data is package: followed by the app's own package name, so the system details
        // screen opens for this app.
        assertEquals("package:com.baidu.maps.caring", system.getDataString());

        PageSteps.tap(host, "个人信息收集清单");
        String privacy = shadowOf(((WebShellPage) PageSteps.top(host)).mWebView).getLastLoadedUrl();
        // Only the prefix is compared because a query string follows; passing the address as the
        // message shows it when the check fails.
        assertTrue(privacy, privacy.startsWith("https://maps.example/zt/client/privacySelf/index.html?"));
        // The title-bar back button returns to settings, which the following taps need in order to
        // find their rows.
        AppHost.onMain(() -> host.findViewById(R.id.nativemap_webview_titlebar_back_button).performClick());
        assertTrue(PageSteps.top(host) instanceof SettingsPage);

        // the third-party list is a cost_share link whose address is percent-encoded
        PageSteps.tap(host, "第三方信息共享清单");
        PageHost.await(() -> PageSteps.top(host) instanceof WebShellPage);
        assertEquals("https://maps.example/vercel/rrlp/?page=AgedthirdPartyDescription&fr=",
                shadowOf(((WebShellPage) PageSteps.top(host)).mWebView).getLastLoadedUrl());
        AppHost.onMain(() -> host.findViewById(R.id.nativemap_webview_titlebar_back_button).performClick());

        PageSteps.tap(host, "关于");
        assertEquals("https://maps.example/zt/client/privacyAged/html/About.html",
                shadowOf(((WebShellPage) PageSteps.top(host)).mWebView).getLastLoadedUrl());
        AppHost.onMain(() -> host.findViewById(R.id.nativemap_webview_titlebar_back_button).performClick());

        // a long press on 关于 shows the device id and copies it
        AppHost.onMain(() -> find(PageSteps.top(host).getView(), "关于").performLongClick());
        AlertDialog cuid = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SysOSAPIv2.getInstance().getCuid(), ((TextView) cuid.findViewById(android.R.id.message)).getText().toString());
        // The positive button copies the shown id to the clipboard and raises the toast checked
        // below.
        AppHost.onMain(() -> cuid.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(SysOSAPIv2.getInstance().getCuid(), clipboard.getText().toString());
        assertEquals("已复现CUID至剪贴板", ShadowToast.getTextOfLatestToast());

        PageSteps.tap(host, "语音设置");
        assertTrue(PageSteps.top(host) instanceof VoiceSettingPage);
    }

    /**
     * Robolectric applies shadows only to instrumented classes, so com.baidu.sapi2 is instrumented
     * for the SignedIn shadow to take effect there.
     */
    @Test
    @Config(instrumentedPackages = "com.baidu.sapi2", shadows = UserCenterTest.SignedIn.class)
    public void accountSettingsLeaveASignedInUserSignedIn() throws Exception {
        // These static fields are shared by every test in the run, so each signed-in test sets
        // them before opening settings.
        UserCenterTest.SignedIn.loggedOut = false;
        UserCenterTest.SignedIn.account.uid = "2830417";
        BaseTask host = settings();
        PageSteps.tap(host, "账号设置");
        // Tapping account settings must leave the session in place: the account manager still
        // reports a login afterwards.
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    @Config(instrumentedPackages = "com.baidu.sapi2", shadows = UserCenterTest.SignedIn.class)
    public void logOutSignsTheUserOut() throws Exception {
        UserCenterTest.SignedIn.loggedOut = false;
        UserCenterTest.SignedIn.account.uid = "2830417";
        BaseTask host = settings();
        View logout = find(PageSteps.top(host).getView(), "退出登录");
        // With an account the button is VISIBLE, where the signed-out test found it GONE.
        assertEquals(View.VISIBLE, logout.getVisibility());
        AppHost.onMain(logout::performClick);
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppHost.onMain(() -> confirm.findViewById(R.id.dialog2_ok_btn).performClick());
        PageHost.await(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the toast, the account manager itself must report no login, not just the message.
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void versionTitleOpensTheDebugScreenOnlyOnAQuickTripleTap() throws Exception {
        BaseTask host = settings();
        View title = find(PageSteps.top(host).getView(), "设置");
        // && short-circuits, so the second tap happens only if the first reached a click listener
        // and returned true.
        AppHost.onMain(() -> title.performClick() && title.performClick());
        // each step on the main thread lets the app's clock move on by seconds: this tap comes too late
        AppHost.onMain(title::performClick);
        // Null means the three taps, split by the late one, started no activity.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        AppHost.onMain(() -> title.performClick() && title.performClick() && title.performClick());
        assertEquals("com.baidu.baidumaps.debug.MapDebugActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateFromTheCloudDownloadsWithProgress() throws Exception {
        BaseTask host = PageHost.start();
        // room on the storage the app chose for the download
        String storage = AppHost.onMain(() -> StorageSettings.getInstance().getCurrentStorage().getRootPath());
        // registerStats takes total, free and available block counts. This gives 1 << 20 blocks
        // with 1 << 19 (524288) free and available. At Robolectric's 4096-byte blocks that is 2
        // GiB available, above the 2097152-byte package below.
        ShadowStatFs.registerStats(storage, 1 << 20, 1 << 19, 1 << 19);
        AppHost.onMain(() -> {
            // what the home activity and page do when they come up
            UpdatePrefs.getInstance().init(host);
            UpdateController.getInstance().init();
            UpdateController.getInstance().setForceShow(true);
            // The lcupgrade result marks the update forced and gives its size as 2097152 bytes,
            // the 2.00M total shown later in the progress dialog.
            UpgradeCloudControlListener.getInstance().onCloudControlResult("lcupgrade", new JSONObject(
                    "{\"status\":1,\"rule\":{\"force\":\"1\",\"network\":\"0\"},"
                            + "\"clientupdate\":{\"size\":2097152,\"apkmd5\":\"x\",\"changelog\":\"fixes\"}}"));
            return null;
        });
        // The dialog comes after the result is handled, so the test polls for a showing dialog
        // before casting it to AlertDialog.
        PageHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog force = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("版本升级", force.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        AppHost.onMain(() -> force.getButton(AlertDialog.BUTTON_POSITIVE).performClick());

        Dialog progress = ShadowDialog.getLatestDialog();
        // Clicking the upgrade button must open a second dialog, distinct from the force dialog
        // and showing.
        assertTrue(progress != force && progress.isShowing());
        AppHost.onMain(() -> {
            // setPackage limits the broadcast to this app's receivers; the progress extra of 50
            // appears below as 50%.
            host.sendBroadcast(new Intent("com.baidu.clientupdate.download.PROGRESS_CHANGE").setPackage(host.getPackageName())
                    .putExtra("progress", 50));
            return null;
        });
        PageHost.await(() -> "50%".equals(((TextView) progress.findViewById(R.id.progressRate)).getText().toString()));
        // Half of the 2097152-byte package is 1048576 bytes, shown as 1.00M against the 2.00M
        // total.
        assertEquals("已完成：1.00M/2.00M", ((TextView) progress.findViewById(R.id.progressSize)).getText().toString());
    }
}
