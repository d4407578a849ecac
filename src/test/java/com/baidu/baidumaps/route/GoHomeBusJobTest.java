package com.baidu.baidumaps.route;

import static com.baidu.baidumaps.poi.PageSteps.click;
import static com.baidu.baidumaps.poi.PageSteps.home;
import static com.baidu.baidumaps.poi.PageSteps.texts;
import static com.baidu.baidumaps.poi.PageSteps.top;
import static com.baidu.baidumaps.poi.PageSteps.waitForPage;
import static com.baidu.baidumaps.poi.PageSteps.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.route.busscene.BusRoutePage;
import com.baidu.baidumaps.route.busscene.solution.BusSolutionDetailPage;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressManager;
import com.baidu.maps.caring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Job 2 from "go home" on the home panel: transit plans to the home address, and a plan's detail with its walking legs. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(qualifiers = "h900dp")
public class GoHomeBusJobTest {
    @Test
    public void goHomeListsTransitPlansAndOpensPlanDetail() throws Exception {
        Activity home = home();
        AppHost.onMain(() -> {
            CommonAddressManager.getInstance().saveHomeAddress("国贸商城", "(12965047,4853598)", "cc290241f08c622b6f89fa85");
            return null;
        });
        click(home, R.id.go_home);
        assertEquals(BusRoutePage.class, waitForPage(home, BusRoutePage.class).getClass());
        String plans = waitForText(home, "\n地铁1号线\n");
        assertTrue(plans, plans.contains("\n1路\n") && plans.contains("\n地铁1号线\n"));

        AppHost.onMain(() -> ((ViewGroup) home.findViewById(android.R.id.list)).getChildAt(0).performClick());
        assertEquals(BusSolutionDetailPage.class, top(home).getClass());
        String detail = texts(home);
        assertTrue(detail, detail.contains("方案详情\n") && detail.matches("(?s).*\n步行\\d+米 \\(\\d+分钟\\)\n.*")
                && detail.contains("\n1路\n国贸方向\n") && detail.contains("\n(国贸商城)\n"));
    }
}
