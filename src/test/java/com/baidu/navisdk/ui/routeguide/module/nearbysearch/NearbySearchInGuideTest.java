/*
 * Exercises nearby search from the guidance screen: the 附近搜 panel opens, a category is tapped, and
 * the found places are read from NearbySearchModel's singleton result together with the latest
 * toast. One test expects two stations in a fixed order. The other first checks that opening the
 * panel twice does not stack a second one, then expects a category with no places.
 */
package com.baidu.navisdk.ui.routeguide.module.nearbysearch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidunavis.CarHost;
import com.baidu.navisdk.R;
import com.baidu.navisdk.model.datastruct.DetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.nearby.NearbySearchModel;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class NearbySearchInGuideTest {

    @Test
    public void searchNearbyDuringGuidanceFindsStationsAroundCar() throws Exception {
        Activity maps = CarHost.startMaps();
        CarHost.planByCar(maps, "王府井");
        CarHost.startGuide(maps);

        PageSteps.tap(maps, "附近搜");
        CarHost.settle();
        PageSteps.tap(maps, "加油站");
        CarHost.settle();

        // The stations within reach of the car, nearest first; the one 3.5 km away is left out.
        List<String> names = new ArrayList<>();
        // The result is read from the model rather than the screen, so the check covers which
        // places the search kept and their order, not how the list is drawn.
        for (DetailInfo poi : NearbySearchModel.getInstance().result.getPoiList()) {
            names.add(poi.name);
        }
        // Equality on the whole list fixes both which stations are kept and that the nearer one
        // comes first.
        assertEquals(java.util.Arrays.asList("中国石化南池子加油站", "中国石油东单加油站"), names);
        assertEquals("已为您找到加油站", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchWithNothingAroundSaysSo() throws Exception {
        Activity maps = CarHost.startMaps();
        CarHost.planByCar(maps, "王府井");
        CarHost.startGuide(maps);

        // Opened twice: the panel area holds one panel.
        PageSteps.tap(maps, "附近搜");
        CarHost.settle();
        PageSteps.tap(maps, "附近搜");
        CarHost.settle();
        // The container is read on the main thread. One child means the second tap did not add a
        // second panel.
        assertEquals(1, AppHost.onMain(() -> ((ViewGroup) CarHost.topView(maps).findViewById(R.id.bnav_rg_panel_container)).getChildCount()).intValue());
        PageSteps.tap(maps, "银行");
        CarHost.settle();

        // A search that finds nothing must leave an empty list and not null, since size() is
        // called on it.
        assertEquals(0, NearbySearchModel.getInstance().result.getPoiList().size());
        assertEquals("未找到相关地点", ShadowToast.getTextOfLatestToast());
    }
}
