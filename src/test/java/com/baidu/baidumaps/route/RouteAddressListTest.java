package com.baidu.baidumaps.route;

import static com.baidu.baidumaps.poi.PageSteps.click;
import static com.baidu.baidumaps.poi.PageSteps.enter;
import static com.baidu.baidumaps.poi.PageSteps.home;
import static com.baidu.baidumaps.poi.PageSteps.texts;
import static com.baidu.baidumaps.poi.PageSteps.type;
import static com.baidu.baidumaps.poi.PageSteps.waitForPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.baidumaps.route.page.RouteSearchResultListPage;
import com.baidu.maps.caring.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** An end typed as a name that several places carry gives the list of those places to choose from. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RouteAddressListTest {
    @Test
    public void typedEndNamingSeveralPlacesListsThem() throws Exception {
        Activity home = home();
        click(home, R.id.navBtn);
        click(home, R.id.foot_tab);
        click(home, 0x7f020d09);
        type(home, R.id.et_input, "星巴克");
        enter(home, R.id.et_input);
        assertEquals(RouteSearchResultListPage.class, waitForPage(home, RouteSearchResultListPage.class).getClass());
        String places = texts(home);
        assertTrue(places, places.contains("星巴克(王府井店)") && places.contains("星巴克(国贸店)")
                && !places.contains("南京东路"));
    }
}
