package com.baidu.baidumaps.route;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * Route parts that no job reaches today, through their own classes: the route-arguments factory.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RouteMendsTest {

    @Test
    public void factoryGivesTheArgumentsOfTheRouteType() {
        assertEquals(2, RouteArgs.createWithRouteType(2).routeType);
    }
}
