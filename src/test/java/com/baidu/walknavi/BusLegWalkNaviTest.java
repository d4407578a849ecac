package com.baidu.walknavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.route.footbike.scene.QuareToEndPage;
import com.baidu.baidumaps.route.busscene.solution.BusSolutionNavigator;
import com.baidu.baiduwalknavi.ui.page.BQuareToPageNDof;
import com.baidu.entity.pb.Bus;
import com.baidu.platform.comapi.basestruct.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** Walk navigation for a bus plan's walking leg: no walk route given, guided from here to the leg's end. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BusLegWalkNaviTest {

    @Test
    public void walkingLegIsGuidedFromHereToItsEnd() throws Exception {
        Activity maps = WalkHost.startMaps();
        WalkHost.fix(WalkHost.LNG, WalkHost.LAT);
        // the bus plan: walk from here to the station of line 4, its first step
        Bus bus = new Bus().addRoutes(new Bus.Routes().addLegs(new Bus.Routes.Legs().addSteps(new Bus.Routes.Legs.Steps()
                .addStep(new Bus.Routes.Legs.Steps.Step().setVehicle(new Bus.Routes.Legs.Steps.Step.Vehicle()
                        .setName("地铁4号线"))))));
        Point station = WalkHost.mc(WalkHost.LNG, WalkHost.END_LAT);
        AppHost.onMain(() -> {
            new BusSolutionNavigator().setContext(maps).setBus(bus).setSegmentIndex(0).setPositionIndex(1)
                    .setEndUid("station-uid").setStartX(station.getIntX()).setStartY(station.getIntY())
                    .launchNavigation();
            return null;
        });
        Dialog firstUse = ShadowDialog.getLatestDialog();
        AppHost.onMain(() -> firstUse.findViewById(R.id.tv_confirm).performClick());
        assertEquals(BQuareToPageNDof.class.getName(), WalkHost.topPage());

        WalkHost.walkTo(0, 2);
        assertTrue(WalkHost.shown(maps), WalkHost.shown(maps).contains("还需258米"));
        WalkHost.walkTo(3, 9);
        for (int i = 0; i < 3; i++) {
            AppHost.idle();
        }
        assertEquals(QuareToEndPage.class.getName(), WalkHost.topPage());
        assertTrue(WalkHost.shown(maps).contains("全程0.3公里"));
    }
}
