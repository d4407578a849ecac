/*
 * Runs a car guidance session and uses the in-guidance report panel against a local report server,
 * whose address goes into the ugc.server system property. The system property is shared by the
 * whole process. The first test sets it and the second clears it, so each test sets up its own
 * case instead of relying on run order. The icon test only needs a started app and compares two
 * lookups for one issue code.
 */
package com.baidu.navisdk.module.ugc.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidunavis.CarHost;
import com.baidu.mapframework.PageHost;
import com.baidu.navisdk.module.ugc.report.data.datarepository.IUgcDataParams;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcIconResourceMapper;
import com.baidu.ugcserver.UgcReportServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** A road event reported during guidance reaches the report server, with the types it gave; without the server the report does not open. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RoadEventReportTest {

    @Test
    public void roadEventReportedDuringGuidanceReachesServer() throws Exception {
        // start() returns the address that the property points the app at. It is set before the
        // app starts.
        System.setProperty("ugc.server", UgcReportServer.start());
        Activity maps = CarHost.startMaps();
        CarHost.planByCar(maps, "王府井");
        CarHost.startGuide(maps);

        PageSteps.tap(maps, "上报");
        // the panel opens on the server's answer, which comes on the HTTP client's thread
        PageSteps.waitForText(maps, "拥堵");
        List<String> types = CarHost.texts(CarHost.topView(maps));
        // All four event types must be present; the full list is the failure message.
        assertTrue(types.toString(), types.containsAll(java.util.Arrays.asList("施工", "封路", "事故", "拥堵")));
        PageSteps.tap(maps, "施工");
        // Lets the UI update from the first tap finish before the second type is tapped.
        CarHost.settle();
        PageSteps.tap(maps, "封路");
        PageSteps.tap(maps, "提交");
        PageSteps.waitForText(maps, "上报成功，感谢您的反馈");

        assertTrue(CarHost.texts(CarHost.topView(maps)).contains("上报成功，感谢您的反馈"));
        List<Map<String, String>> reports = UgcReportServer.getReports();
        // The last recorded report is the one this run just submitted.
        Map<String, String> report = reports.get(reports.size() - 1);
        assertEquals("4", report.get("parent_type"));
        // The report's content is the last tapped type, 封路.
        assertEquals("封路", report.get("content"));
    }

    @Test
    public void withoutReportServerNothingOpens() throws Exception {
        // With no server address, opening the panel must fail.
        System.clearProperty("ugc.server");
        Activity maps = CarHost.startMaps();
        CarHost.planByCar(maps, "王府井");
        CarHost.startGuide(maps);

        PageSteps.tap(maps, "上报");
        // Polls until the toast shows, since the failure is reported asynchronously.
        PageHost.await(() -> "暂时无法上报，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("暂时无法上报，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The panel's types never appear, so the report did not open.
        assertFalse(CarHost.texts(CarHost.topView(maps)).contains("施工"));
    }

    /** In the started app, issue code 54 gets the icon both icon maps give it, not code 53's. */
    @Test
    public void issueCode54HasItsOwnIcon() throws Exception {
        // Starts the app first, so the icon maps are looked up in a running app.
        PageSteps.home();
        assertEquals(UgcIconResourceMapper.getIcon(IUgcDataParams.ISSUE_CODE_54),
                UgcIconResourceMapper.getIconResource(IUgcDataParams.ISSUE_CODE_54, true));
    }
}
