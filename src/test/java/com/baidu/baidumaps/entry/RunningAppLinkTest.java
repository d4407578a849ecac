/*
 * Starts the home map with a fix near Tiananmen and hands links to that same activity through
 * onNewIntent. It waits for each link's page and, for show links, compares the map centre with the
 * link's point converted through CoordinateUtilEx, and the map level with the link's zoom.
 */
package com.baidu.baidumaps.entry;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidumaps.setting.SettingsPage;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.map.MapStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * Links opened while the app runs: the system hands each to the running MapsActivity (singleTask) as a new
 * intent, and it opens the link's page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RunningAppLinkTest {

    /** Gives the link to the running app as the system does; the page on top once it is of the given class. */
    private static void give(Activity maps, String link, Class<?> page) throws Exception {
        // Explicit for MapsActivity, as the system would route the link to it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClassName("com.baidu.maps.caring", MapsActivity.class.getName());
        AppHost.onMain(() -> {
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(maps, intent);
            return null;
        });
        // waitForPage returns whatever is on top after about five seconds; this assertion turns a
        // mismatch into a failure.
        assertEquals(page, PageSteps.waitForPage(maps, page).getClass());
        // Lets work posted by the new page run before the next link or check.
        AppHost.idle();
    }

    @Test
    public void linkToTheRunningAppOpensItsPage() throws Exception {
        Activity home = PageSteps.home();
        give(home, "baidumap://map/gopage?page=settingPage", SettingsPage.class);
    }

    /** The home map, located near Tiananmen, moves to each link's point and level. */
    @Test
    public void showLinkCentresTheMapAtItsPointAndLevel() throws Exception {
        Activity home = PageSteps.home();
        // Each row holds latitude, longitude and level, in the order the center parameter takes
        // them.
        String[][] links = {{"31.2397", "121.4998", "15"}, {"39.9", "116.4", "12"}};
        for (String[] link : links) {
            give(home, "baidumap://map/show?center=" + link[0] + "," + link[1] + "&zoom=" + link[2], MainMapPage.class);
            // Coordinate_encryptEx takes longitude first, so the row is read in the reverse order;
            // both values are parsed as float before converting with bd09ll.
            Point point = CoordinateUtilEx.Coordinate_encryptEx(Float.parseFloat(link[1]), Float.parseFloat(link[0]), "bd09ll");
            MapStatus status = AppHost.onMain(() -> MapViewFactory.getInstance().getMapView().getMapStatus());
            // The status centre is cast to int, so it must fall on the same integer point as the
            // converted one.
            assertEquals(point.getIntX(), (int) status.centerPtX);
            assertEquals(point.getIntY(), (int) status.centerPtY);
            assertEquals(Float.parseFloat(link[2]), status.level, 0f);
        }
    }
}
