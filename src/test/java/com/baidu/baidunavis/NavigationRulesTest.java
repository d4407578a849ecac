package com.baidu.baidunavis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidunavis.page.CarRouteResultPage;
import com.baidu.navisdk.R;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class NavigationRulesTest {

    @Test
    public void backKeyDuringGuidanceEndsNavigation() throws Exception {
        Activity maps = CarHost.startMaps();
        CarHost.planByCar(maps, "王府井");
        CarHost.startGuide(maps);
        CarHost.drive(20);

        AppHost.onMain(() -> {
            maps.onBackPressed();
            return null;
        });
        CarHost.settle();

        assertEquals(CarRouteResultPage.class.getName(), AppHost.topPage());
        assertFalse(NavigationManager.getInstance().isNavigating());
        assertFalse(JNIGuidanceControl.getInstance().isGuiding());
    }
}
