package com.baidu.baidumaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.guide.TermsActivity;
import com.baidu.baidumaps.route.page.RouteHomePage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start as a user makes it: the launcher icon, the terms, the home map and its page stack. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class StartTest {

    static Activity launch() throws Exception {
        return AppHost.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.baidu.maps.caring", WelcomeScreen.class.getName()));
    }

    static String topPage() {
        return TaskManagerFactory.getTaskManager().getLatestRecord().pageName;
    }

    /** The home map: on a fresh install (the first test of the class) the terms are accepted on the way. */
    static Activity home() throws Exception {
        Activity activity = launch();
        if (activity instanceof TermsActivity) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            AppHost.onMain(() -> dialog.findViewById(R.id.yes).performClick());
            activity = AppHost.follow(activity);
        }
        return activity;
    }

    @Test
    public void routeButtonThenBackReturnsToHomeMap() throws Exception {
        Activity home = home();
        AppHost.onMain(() -> home.findViewById(R.id.navBtn).performClick());
        assertEquals(RouteHomePage.class.getName(), topPage());
        AppHost.onMain(() -> {
            home.onBackPressed();
            return null;
        });
        assertEquals(MainMapPage.class.getName(), topPage());
    }

    @Test
    public void backTwiceOnHomeMapExits() throws Exception {
        Activity home = home();
        AppHost.onMain(() -> {
            home.onBackPressed();
            return null;
        });
        assertFalse(home.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
        AppHost.onMain(() -> {
            home.onBackPressed();
            return null;
        });
        assertTrue(home.isFinishing());
    }
}
