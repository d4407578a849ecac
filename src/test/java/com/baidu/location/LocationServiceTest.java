package com.baidu.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import app.sensor3.HeadingSensor;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.location.fusion.HdLocationManager;
import com.baidu.location.indoor.mapversion.vdr.RouteGuideManager;
import com.baidu.location.rtk.bdrtk.RtkService;
import com.baidu.walknavi.WNavigator;
import com.baidu.walknavi.WalkHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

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

    @Test
    public void leavingWalkNavigationStopsTheCompassOfAPhoneWithoutARotationSensor() throws Exception {
        // the phone has an accelerometer and a magnetometer, and no rotation vector sensor
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        Activity home = walkNavigationToTheatre();
        assertTrue(shadowOf(sensors).getListeners().stream().anyMatch(l -> l instanceof HeadingSensor));
        // 退出 at once: navigation ends
        PageSteps.tap(home, "退出");
        assertFalse(shadowOf(sensors).getListeners().stream().anyMatch(l -> l instanceof HeadingSensor));
    }

    @Test
    public void theAccelerometerBetweenRotationReadingsKeepsTheWalkCompassTurning() throws Exception {
        // the phone has a rotation vector sensor, an accelerometer and a magnetometer
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(rotation);
        shadowOf(sensors).addSensor(accel);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        walkNavigationToTheatre();
        // the phone faces east (turned 90 degrees about the vertical), a moment later an accelerometer
        // reading and at once the phone faces south
        float half = (float) Math.sqrt(0.5);
        AppHost.onMain(() -> {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation,
                    new float[]{0, 0, -half, half}).build(), rotation);
            return null;
        });
        Thread.sleep(200);
        AppHost.onMain(() -> {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel,
                    new float[]{0, 0, 9.8f}).build(), accel);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation,
                    new float[]{0, 0, -1, 0}).build(), rotation);
            return null;
        });
        for (int i = 0; i < 50 && WNavigator.getInstance().getNaviGuidance().getCompassInfo().getFloat("direction") != 180; i++) {
            Thread.sleep(100);
        }
        assertEquals(180, WNavigator.getInstance().getNaviGuidance().getCompassInfo().getFloat("direction"), 1);
    }

    /** From the home map: 国家大剧院 searched, "go there", the walk tab's search and its navigation button. */
    private static Activity walkNavigationToTheatre() throws Exception {
        Activity home = WalkHost.walkResult();
        WalkHost.startNavi(home);
        return home;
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
