/*
 * Checks the signed-out user centre reached from the home map's drawer, and the avatar change in
 * the profile screen. The first test opens the user centre and taps sign-in, expecting a refusal
 * toast and no login. The second builds three activities by hand, each from the intent the one
 * before it started. It feeds the gallery result back to the picker, so each screen runs its own
 * click and result handlers on the main thread.
 */
package com.baidu.mapframework.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidumaps.ugc.usercenter.UserCenterPage;
import com.baidu.mapframework.PageHost;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.sapi2.ui.activity.ImageCropActivity;
import com.baidu.sapi2.ui.activity.ImagePickerActivity;
import com.baidu.sapi2.ui.activity.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** The user centre and sign-in through the account stand-in, and the profile's avatar editing. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class UserCenterTest {

    @Test
    public void signInFromTheUserCentreEndsInTheStandInsRefusal() throws Exception {
        BaseTask host = PageHost.start();
        // the drawer button on the home map
        AppHost.onMain(() -> host.findViewById(com.baidu.maps.caring.R.id.left_drawer).performClick());
        // The page is read straight after the click with no wait, so the test relies on the drawer
        // pushing the user centre within that main-thread call.
        View page = PageSteps.top(host).getView();
        assertTrue(PageSteps.top(host) instanceof UserCenterPage);
        // The signed-out state shows three ways: the name text, a visible login button and a
        // hidden avatar.
        assertEquals("未登录", ((TextView) page.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.login).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.avatar).getVisibility());

        AppHost.onMain(() -> page.findViewById(R.id.login).performClick());
        // The exact toast text is pinned, including the -101 at its end, so any change to the
        // message or that number fails the test.
        assertEquals("登录失败not logged in-101", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void avatarIsPickedFromTheGalleryAndGoesToTheCropper() throws Exception {
        PageHost.start();
        // PageHost.start runs first with its result unused, so the app is started before the
        // profile activity is built directly rather than navigated to.
        Activity profile = AppHost.onMain(() -> Robolectric.buildActivity(UserProfileActivity.class).setup().get());
        AppHost.onMain(() -> profile.findViewById(R.id.item_portrait).performClick());
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // started activity is read once.
        Intent toPicker = shadowOf(profile).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), toPicker.getComponent().getClassName());

        // The picker is built from the very intent the profile sent, so whatever that intent
        // carries reaches it as in a real launch.
        Activity picker = AppHost.onMain(() -> Robolectric.buildActivity(ImagePickerActivity.class, toPicker).setup().get());
        AppHost.onMain(() -> picker.findViewById(R.id.btn_images).performClick());
        // The for-result record keeps the request code, which receiveResult below needs to route
        // the gallery answer to the picker's result handler.
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());

        // Any content URI serves; the test only checks that it reaches the cropper's intent
        // unchanged as its data.
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        AppHost.onMain(() -> {
            shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(chosen));
            return null;
        });
        Intent toCropper = shadowOf(picker).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), toCropper.getComponent().getClassName());
        assertEquals(chosen, toCropper.getData());

        // back in the profile, a finished pick without a signed-in account changes nothing
        AppHost.onMain(() -> profile.findViewById(R.id.left_btn).performClick());
        // isFinishing turns true as soon as finish is called, so this shows the left button closed
        // the profile.
        assertEquals(true, profile.isFinishing());
    }
}
