package com.baidu.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.location.fusion.HdLocationManager;
import com.baidu.location.indoor.mapversion.vdr.RouteGuideManager;
import com.baidu.location.rtk.bdrtk.RtkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.GZIPOutputStream;

/** The positioning SDK's own parts, started with the app's location client and run on the device's fixes. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LocationServiceTest {

    @Test
    public void theDevicesFixesReachTheMapAndTheLocationServiceParts() throws Exception {
        // the app started from its icon, the device placed near Tiananmen
        PageSteps.home();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(com.baidu.mapframework.location.LocationManager.getInstance().isLocationValid());

        // the offline locator counts the fix's wifi grid (0.02 degree cells of the fix in BD-09)
        File db = new File(app.getFilesDir(), "ofld/ofl_location_v3.db");
        try (SQLiteDatabase grids = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor row = grids.rawQuery("SELECT fre FROM UPAP WHERE id = ?", new String[]{"AP_5820_1995"})) {
            assertTrue(row.moveToFirst());
            assertEquals(1, row.getInt(0));
        }
        // the VDR worker waits for navigation on its own thread
        assertNotNull(RouteGuideManager.getInstance().getLooper());

        // RTK: with no correction server the options download fails, and the client starts its service anyway
        for (int i = 0; i < 200 && HdLocationManager.getInstance().getRtkConfStatus() != 1; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, HdLocationManager.getInstance().getRtkConfStatus());
        Intent started;
        Intent rtk = null;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (RtkService.class.getName().equals(started.getComponent().getClassName())) {
                rtk = started;
            }
        }
        assertNotNull(rtk);
        // the system makes the service the client asked for; it then keeps each fix the device gives
        Intent request = rtk;
        AppHost.onMain(() -> Robolectric.buildService(RtkService.class, request).create().startCommand(0, 1).get());
        AppHost.onMain(() -> {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLongitude(121.47);
            fix.setLatitude(31.23);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
            return null;
        });
        assertEquals(31.23f, app.getSharedPreferences("bdrtk_share", 0).getFloat("KEY_LAT", 0), 1e-4f);
        assertEquals(121.47f, app.getSharedPreferences("bdrtk_share", 0).getFloat("KEY_LON", 0), 1e-4f);
    }

    @Test
    public void aNavigationsMatchFromVdrReportsVdrAvailable() throws Exception {
        PageSteps.home();
        RouteGuideManager guide = RouteGuideManager.getInstance();
        // the navigation engine's messages: navigation starts, then a road match placed by dead reckoning
        guide.init(naviMessage("{\"navi_status\":1}"));
        guide.init(naviMessage(
                "{\"navi_mm_result\":{\"lat_mm\":39.9087,\"lon_mm\":116.3975,\"ext\":\"{\\\"LocationFrom\\\":4}\"}}"));
        for (int i = 0; i < 100 && guide.vdrState != 4; i++) {
            Thread.sleep(50);
        }
        assertEquals(4, guide.vdrState);
        assertTrue(guide.isVdrAvailable());
        // the engine turns dead reckoning off: the last match no longer counts
        guide.init(naviMessage("{\"navi_extra_info\":{\"vdr_disable\":1}}"));
        for (int i = 0; i < 100 && RouteGuideManager.naviStarted; i++) {
            Thread.sleep(50);
        }
        assertFalse(RouteGuideManager.naviStarted);
        assertFalse(guide.isVdrAvailable());
    }

    private static Bundle naviMessage(String json) throws Exception {
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            out.write(json.getBytes("UTF-8"));
        }
        Bundle bundle = new Bundle();
        bundle.putByteArray("naviLinkList_gz", gz.toByteArray());
        return bundle;
    }
}
