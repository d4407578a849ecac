package com.baidu.baidunavis.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.MapsActivity;

import com.baidu.baidunavis.CarHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CarRouteResultPageTest {

    @Test
    public void carTabPlansRouteAndShowsItOnResultPage() throws Exception {
        Activity maps = CarHost.startMaps();
        CarHost.planByCar(maps, "天安门", CarHost.START, "王府井", CarHost.END);

        assertEquals(CarRouteResultPage.class.getName(), CarHost.topPage());
        // The route the engine planned between the two points: its label, time and length.
        List<String> texts = CarHost.texts(CarHost.topView(maps));
        assertTrue(texts.toString(), texts.contains("方案一"));
        assertTrue(texts.toString(), texts.contains("2分钟  1.5公里"));
    }

    @Test
    public void directionLinkByCarOpensResultPage() throws Exception {
        CarHost.startMaps();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "baidumap://map/direction?origin=name:天安门|latlng:39.9087,116.3975&destination=name:王府井|latlng:39.9142,116.4108&mode=driving"))
                .setClassName("com.baidu.maps.caring", MapsActivity.class.getName());
        Activity maps = AppHost.start(link);
        CarHost.settle();

        assertEquals(CarRouteResultPage.class.getName(), CarHost.topPage());
        assertTrue(CarHost.texts(CarHost.topView(maps)).contains("方案一"));
    }
}
