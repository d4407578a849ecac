/*
 * Starts walk navigation away from the route's start and follows it through to a bike ride's
 * arrival. A GPS fix is placed first, then the navigation button is pressed, and the test checks
 * the replanning toast and that WNavigator now holds a BikeUiController. It then walks the planned
 * route in two halves, checking the remaining distance midway and the arrival page at the end.
 */
package com.baidu.walknavi;

import static com.baidu.baidumaps.poi.PageSteps.texts;
import static com.baidu.baidumaps.poi.PageSteps.waitForPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.route.footbike.scene.QuareToEndPage;
import com.baidu.baiduwalknavi.ui.page.BQuareToPageNDof;
import com.baidu.bikenavi.ui.BikeUiController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Away from the walk route's start, its navigation button plans the route again from here and starts bike
 * navigation on it (the result page's switch to the bike route), to arrival.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BikeNaviTest {

    @Test
    public void awayFromTheStartTheRouteIsPlannedAgainAndRiddenToTheEnd() throws Exception {
        Activity home = WalkHost.walkResult();
        // 440 m south of where the route was planned from
        WalkHost.fix(116.3912, 39.9027);
        WalkHost.startNavi(home);
        waitForPage(home, BQuareToPageNDof.class);
        assertTrue(ShadowToast.showedToast("您已不在路线起点，为您重新规划路线"));
        assertTrue(WNavigator.getInstance().getUiController() instanceof BikeUiController);

        WalkHost.walk(0, 0.5);
        // (?s) lets .* span lines. The text must open with a three-digit distance from 300 to 499
        // 米, on its own line.
        assertTrue(texts(home), texts(home).matches("(?s)[34]\\d\\d米\n.*"));
        // The second half ends at the route's end, which must bring up the arrival page showing
        // the whole trip's length.
        WalkHost.walk(0.5, 1);
        assertEquals(QuareToEndPage.class.getName(), AppHost.topPage());
        assertTrue(texts(home), texts(home).contains("全程0.8公里"));
    }
}
