package com.baidu.baidumaps.ugc.commonplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.mapframework.PageHost;
import com.baidu.mapframework.mertialcenter.BMMaterialManager;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Home and company in the app as after the terms were accepted (the main process). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CommonAddressManagerTest {
    @Test
    public void homeAndCompanyAreStoredAndReadBack() throws Exception {
        PageHost.start();
        // the material engine, as the app's boot starts it
        BMMaterialManager.getInstance().init();
        String homeGeo = CoordinateUtil.pointToGeoString(new Point(12958160, 4825947));
        String workGeo = CoordinateUtil.pointToGeoString(new Point(12947000, 4846000));

        CommonAddressManager addresses = CommonAddressManager.getInstance();
        addresses.setHomeAddress("Home", homeGeo);
        addresses.saveCompanyAddress("Work", workGeo, "uid-w");

        assertTrue(addresses.hasHomeAddress());
        assertEquals("Home", addresses.getHomeAddress().name);
        assertEquals(homeGeo, addresses.getHomeAddress().geoString);
        assertEquals("Work", addresses.getCompanyAddress().name);
        assertEquals("uid-w", addresses.getCompanyUid());
        assertEquals(12947000, addresses.getCompanyRouteNode().getLocation().getIntX());
    }
}
