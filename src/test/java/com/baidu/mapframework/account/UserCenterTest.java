/*
 * Drives the user centre page, opened from the home map's drawer button, in three cases. The first
 * has no signed-in account. The second has an account supplied through the SignedIn Robolectric
 * shadow of SapiAccountManager. The third is the profile screen's avatar picking flow. Each test
 * starts the app with PageHost.start and runs view interactions through AppHost.onMain, reading
 * results back on the test thread. The signed-in case serves a generated PNG from a local HTTP
 * server, so the avatar loads a real image from the account's portrait address set on the shared
 * static account before the app starts.
 */
package com.baidu.mapframework.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidumaps.ugc.usercenter.UserCenterPage;
import com.baidu.mapframework.PageHost;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.ui.activity.ImageCropActivity;
import com.baidu.sapi2.ui.activity.ImagePickerActivity;
import com.baidu.sapi2.ui.activity.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

/** The user centre and sign-in through the account stand-in, and the profile's avatar editing. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class UserCenterTest {

    /**
     * Without the SignedIn shadow the page is expected to open in its signed-out layout: name text
     * '未登录', the login view visible and the avatar gone.
     */
    @Test
    public void signInFromTheUserCentreEndsInTheStandInsRefusal() throws Exception {
        BaseTask host = PageHost.start();
        // the drawer button on the home map
        AppHost.onMain(() -> host.findViewById(com.baidu.maps.caring.R.id.left_drawer).performClick());
        // The user centre must be the top page of the task's stack after the drawer click; its
        // root view is taken once and reused for the lookups below.
        View page = PageSteps.top(host).getView();
        assertTrue(PageSteps.top(host) instanceof UserCenterPage);
        assertEquals("未登录", ((TextView) page.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.login).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.avatar).getVisibility());

        AppHost.onMain(() -> page.findViewById(R.id.login).performClick());
        // The expected toast carries the message 'not logged in' and the code -101 after the
        // prefix '登录失败', and the account manager must still report no login afterwards.
        assertEquals("登录失败not logged in-101", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    /** The account service with a signed-in user, whose portrait is the account's image address, until a log-out. */
    @Implements(SapiAccountManager.class)
    public static class SignedIn {
        /**
         * Static, so the test can fill in its fields and every shadow method reads that same
         * object.
         */
        public static final SapiAccount account = new SapiAccount();
        /**
         * Set only by logout and reset by nothing in this file, so after a log-out getSession
         * returns null from then on.
         */
        public static boolean loggedOut;

        @Implementation
        protected SapiAccount getSession() {
            // Null marks the signed-out state once logout has run.
            return loggedOut ? null : account;
        }

        @Implementation
        protected void logout() {
            loggedOut = true;
        }

        @Implementation
        protected String getSession(String key, String defValue) {
            // Keyed lookups read the account's JSON form, so a key the account does not carry
            // yields the caller's defValue.
            return account.toJSONObject().optString(key, defValue);
        }
    }

    /**
     * Instrumenting com.baidu.sapi2 is what lets Robolectric apply SignedIn to SapiAccountManager,
     * which is not an Android framework class.
     */
    @Test
    @Config(instrumentedPackages = "com.baidu.sapi2", shadows = SignedIn.class)
    public void aSignedInUserSeesTheirPortraitInTheUserCentre() throws Exception {
        // the account's portrait, served as an image address
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 RGB image left at its default all-black pixels, encoded as PNG; these bytes
        // are what the server returns.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system choose a free port, read back below to build the portrait
        // address; a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/portrait.png", exchange -> {
            // The content length is the exact PNG byte count, matching the single write that
            // follows.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            // Set before PageHost.start so the page finds a signed-in account with this portrait
            // when it is built.
            SignedIn.account.uid = "2830417";
            SignedIn.account.portrait = "http://127.0.0.1:" + server.getAddress().getPort() + "/portrait.png";
            BaseTask host = PageHost.start();
            AppHost.onMain(() -> host.findViewById(com.baidu.maps.caring.R.id.left_drawer).performClick());
            View page = PageSteps.top(host).getView();
            ImageView avatar = page.findViewById(R.id.avatar);
            assertEquals(View.VISIBLE, avatar.getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.login).getVisibility());
            // The image arrives asynchronously, so the test waits until the ImageView has a
            // drawable instead of asserting at once.
            PageHost.await(() -> avatar.getDrawable() != null);
            assertNotNull(avatar.getDrawable());
        } finally {
            // Stopping with delay 0 in finally releases the port even when an assertion above has
            // failed.
            server.stop(0);
        }
    }

    @Test
    public void avatarIsPickedFromTheGalleryAndGoesToTheCropper() throws Exception {
        PageHost.start();
        // The profile activity is built directly with Robolectric after the app has been started,
        // not reached through the app's pages.
        Activity profile = AppHost.onMain(() -> Robolectric.buildActivity(UserProfileActivity.class).setup().get());
        AppHost.onMain(() -> profile.findViewById(R.id.item_portrait).performClick());
        // The portrait item must launch the picker with a plain activity start; the recorded
        // intent is then used to build the picker itself.
        Intent toPicker = shadowOf(profile).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), toPicker.getComponent().getClassName());

        Activity picker = AppHost.onMain(() -> Robolectric.buildActivity(ImagePickerActivity.class, toPicker).setup().get());
        AppHost.onMain(() -> picker.findViewById(R.id.btn_images).performClick());
        // The gallery button starts a request for a result, whose intent must be GET_CONTENT for
        // any image type.
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());

        Uri chosen = Uri.parse("content://media/external/images/media/7");
        AppHost.onMain(() -> {
            // RESULT_OK with a content URI as data plays the gallery's reply; the picker must then
            // pass that same URI on to the cropper.
            shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(chosen));
            return null;
        });
        Intent toCropper = shadowOf(picker).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), toCropper.getComponent().getClassName());
        assertEquals(chosen, toCropper.getData());

        // back in the profile, a finished pick without a signed-in account changes nothing
        AppHost.onMain(() -> profile.findViewById(R.id.left_btn).performClick());
        // The left button finishes the profile activity; nothing about the account is checked
        // here.
        assertEquals(true, profile.isFinishing());
    }
}
