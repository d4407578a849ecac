package com.baidu.baidumaps.route.search;

import static org.junit.Assert.assertEquals;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.route.busscene.BusRouteSearchParam;
import com.baidu.mapframework.common.search.RouteTaskFactory;
import com.baidu.mapframework.scenefw.binding.Task;
import com.baidu.mapframework.scenefw.binding.Tracker;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;

/** The bus search task on its own: a search error ends the task. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BusMendsTest {

    @Test
    public void busSearchTaskFailsOnASearchError() throws Exception {
        AppHost.home();
        Task<SearchResponseResult> task = AppHost.onMain(() -> {
            Task<SearchResponseResult> t = RouteSearchManager.createBusSearchTask(new BusRouteSearchParam());
            t.execute();
            Field response = t.getClass().getDeclaredField("response");
            response.setAccessible(true);
            // the server's "no result" for the bus plan (result type 14, error 11)
            ((SearchResponse) response.get(t)).onSearchError(new SearchError(1, 14, "NET", 11));
            return t;
        });
        assertEquals(Tracker.State.FAILED, task.getTracker().getState());
        assertEquals(11, ((RouteTaskFactory.RouteSearchErrorExecption) task.getTracker().getError()).errorCode);
    }
}
