package com.baidu.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.core.LocationDispatcher;
import com.baidu.location.indoor.QuareToHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LocationClientFixTest {

    @Test
    public void gpsFixReachesListenerAsGcjAndIndoorResultFollows() {
        Context context = RuntimeEnvironment.getApplication();
        LocationClient client = new LocationClient(context);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                QuareToHandler.getInstance().setLocation(location);
            }
        });
        client.start();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAccuracy(5f);
        fix.setTime(1000L);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        BDLocation got = QuareToHandler.getInstance().location;
        assertNotNull(got);
        assertEquals(BDLocation.TypeGpsLocation, got.getLocType());
        // GPS (WGS-84) 116.4, 39.9 is about 116.40624, 39.90140 in GCJ-02.
        assertEquals(116.40624, got.getLongitude(), 1e-4);
        assertEquals(39.90140, got.getLatitude(), 1e-4);
        assertEquals(5f, got.getRadius(), 0.001f);

        // An indoor result from the service code reaches the same listener.
        BDLocation indoor = new BDLocation(got);
        indoor.setFloor("F2");
        LocationDispatcher.getInstance().onIndoorLocation(indoor);
        ShadowLooper.idleMainLooper();
        assertEquals("F2", QuareToHandler.getInstance().location.getFloor());
        client.stop();
    }
}
