/*
 * Opens the route page from the home navigation button and presses search with no end set. It then
 * checks the prompt toast and that the route page is still on top.
 */
package com.baidu.baidumaps.route;

import static com.baidu.baidumaps.poi.PageSteps.click;
import static com.baidu.baidumaps.poi.PageSteps.home;
import static com.baidu.baidumaps.poi.PageSteps.top;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.baidu.baidumaps.route.page.RouteHomePage;
import com.baidu.maps.caring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** A route search without an end asks for one and plans nothing. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RouteNoEndTest {
    @Test
    public void searchWithoutEndAsksForEnd() throws Exception {
        Activity home = home();
        click(home, R.id.navBtn);
        click(home, R.id.route_home_search_btn);
        // The toast is read with no wait, so it must already be shown when the click returns.
        assertEquals("请输入终点", ShadowToast.getTextOfLatestToast());
        assertEquals(RouteHomePage.class, top(home).getClass());
    }
}
