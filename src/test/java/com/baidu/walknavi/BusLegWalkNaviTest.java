/*
 * Follows a bus plan from the route page into walking guidance on its first leg. The bus tab is
 * searched, the first plan opened, and its detail page checked for the walking leg's text. Then
 * the leg's 导航 button is clicked and the first-use dialog confirmed. Finally WalkHost walks
 * straight from the current location to the plan's step point and expects the arrival page.
 */
package com.baidu.walknavi;

import static com.baidu.baidumaps.poi.PageSteps.click;
import static com.baidu.baidumaps.poi.PageSteps.texts;
import static com.baidu.baidumaps.poi.PageSteps.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.route.bus.bean.BusRouteData;
import com.baidu.baidumaps.route.busscene.solution.BusSolutionDetailPage;
import com.baidu.baidumaps.route.footbike.scene.QuareToEndPage;
import com.baidu.baidumaps.route.util.BusRouteUtil;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baiduwalknavi.ui.page.BQuareToPageNDof;
import com.baidu.maps.caring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** A bus plan's first walking leg, navigated from the plan's detail page to the station where the bus is boarded. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BusLegWalkNaviTest {

    @Test
    public void walkingLegOfABusPlanIsGuidedToTheStation() throws Exception {
        Activity home = WalkHost.routeToTheatre();
        click(home, R.id.bus_tab);
        click(home, R.id.route_home_search_btn);
        // Waiting for this text makes sure the plans list has loaded before its first row is
        // clicked.
        waitForText(home, "天安门东上车");
        AppHost.onMain(() -> ((ViewGroup) home.findViewById(android.R.id.list)).getChildAt(0).performClick());
        assertEquals(BusSolutionDetailPage.class.getName(), AppHost.topPage());
        // The whole run of lines is matched at once, so the leg's distance, its time, the button,
        // the station and the line must appear in this order.
        assertTrue(texts(home), texts(home).contains("\n步行664米 (9分钟)\n导航\n天安门东\n地铁1号线\n"));

        AppHost.onMain(() -> {
            ArrayList<View> go = new ArrayList<>();
            // Views are found by their 导航 text inside that container, and the first match is the
            // one clicked.
            home.findViewById(0x7f020537).findViewsWithText(go, "导航", View.FIND_VIEWS_WITH_TEXT);
            return go.get(0).performClick();
        });
        // Unlike WalkHost.startNavi, this confirms the dialog without checking its type or whether
        // it shows, so the test expects it to be there.
        Dialog firstUse = ShadowDialog.getLatestDialog();
        AppHost.onMain(() -> firstUse.findViewById(com.baidu.walknavi.R.id.tv_confirm).performClick());
        assertEquals(BQuareToPageNDof.class.getName(), AppHost.topPage());

        // on foot from here to the station of the plan's first ride
        WalkHost.walk(RouteUtil.getMyLocation(), BusRouteUtil.getBusStepPoint(BusRouteData.getInstance().bus,
                BusRouteData.getInstance().selectedRouteIndex, 1));
        assertEquals(QuareToEndPage.class.getName(), AppHost.topPage());
        assertTrue(texts(home), texts(home).contains("全程0.7公里"));
    }
}
