/*
 * Starts from the home panel's go-home button with no home saved, saves one through the common
 * address pages, and presses go-home again to get transit plans. The same button leads to address
 * setup the first time and to planning the second, so the saved address carries state between the
 * two halves. The test runs on a screen configured 900dp tall.
 */
package com.baidu.baidumaps.route;

import static com.baidu.baidumaps.poi.PageSteps.click;
import static com.baidu.baidumaps.poi.PageSteps.home;
import static com.baidu.baidumaps.poi.PageSteps.tap;
import static com.baidu.baidumaps.poi.PageSteps.texts;
import static com.baidu.baidumaps.poi.PageSteps.top;
import static com.baidu.baidumaps.poi.PageSteps.type;
import static com.baidu.baidumaps.poi.PageSteps.waitForPage;
import static com.baidu.baidumaps.poi.PageSteps.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.route.busscene.BusRoutePage;
import com.baidu.baidumaps.route.busscene.solution.BusSolutionDetailPage;
import com.baidu.baidumaps.ugc.commonplace.CommonAddrListPage;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressPage;
import com.baidu.maps.caring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * Job 2 from "go home" on the home panel: with no home yet it asks for one (set on the common-address pages), then
 * plans transit to it; each plan is listed once with its stop count, and a plan opens its detail with its walking legs.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(qualifiers = "h900dp")
public class GoHomeBusJobTest {
    @Test
    public void goHomeSetsHomeThenListsEachTransitPlanOnceAndOpensItsDetail() throws Exception {
        Activity home = home();
        click(home, R.id.go_home);
        assertEquals(CommonAddrListPage.class, top(home).getClass());
        // The text of the empty home row comes from resources, so the tap follows that string
        // rather than a fixed literal.
        tap(home, home.getString(R.string.home_empty));
        assertEquals(CommonAddressPage.class, top(home).getClass());
        type(home, R.id.mySearchInput, "国贸商城");
        tap(home, "国贸商城");
        assertEquals(CommonAddrListPage.class, waitForPage(home, CommonAddrListPage.class).getClass());
        String listed = waitForText(home, "\n国贸商城\n");
        // The saved name must be followed on the next line by the delete label, so the listed
        // address row shows its delete action.
        assertTrue(listed, listed.contains("\n国贸商城\n" + home.getString(R.string.common_addr_delete) + "\n"));

        // Leaves the address list for the home panel so that go-home can be pressed again.
        click(home, R.id.pinned_7f0205b9);
        click(home, R.id.go_home);
        assertEquals(BusRoutePage.class, waitForPage(home, BusRoutePage.class).getClass());
        String plans = waitForText(home, "\n1路\n");
        // split with limit -1 keeps trailing empty parts, so a length of 2 means the pattern
        // occurs exactly once. For example, text holding the line-and-stop-count pair twice splits
        // into 3 parts and fails, which is how each plan is checked to appear only once.
        assertTrue(plans, plans.split("\n地铁1号线\n5站\n", -1).length == 2 && plans.split("\n1路\n5站\n", -1).length == 2);

        // The list's child at index 1 is opened, and top is read right after with no wait.
        AppHost.onMain(() -> ((ViewGroup) home.findViewById(android.R.id.list)).getChildAt(1).performClick());
        assertEquals(BusSolutionDetailPage.class, top(home).getClass());
        String detail = texts(home);
        // (?s) lets the dot span newlines, so matches finds a walking line anywhere in the text
        // with any metres and minutes, for example 350 metres and 5 minutes.
        assertTrue(detail, detail.contains("方案详情\n") && detail.matches("(?s).*\n步行\\d+米 \\(\\d+分钟\\)\n.*")
                && detail.contains("\n1路\n国贸方向\n") && detail.contains("\n(国贸商城)\n"));
    }
}
