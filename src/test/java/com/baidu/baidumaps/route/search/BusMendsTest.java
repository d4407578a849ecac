/*
 * Tests the bus route search task and its parameter without any page. A task from
 * RouteSearchManager is executed on the main thread, and the test waits until its tracker leaves
 * LOADING. It then reaches the task's private response field by reflection and feeds it a search
 * error, expecting the tracker to end FAILED with that error code. Separately, a
 * BusRouteSearchParam is written to a Parcel and read back through its CREATOR.
 */
package com.baidu.baidumaps.route.search;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.baidu.baidumaps.AppHost;
import com.baidu.mapframework.PageHost;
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

/** The bus search task and its param on their own: a search error ends the task, a parcelled param keeps its base fields. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BusMendsTest {

    @Test
    public void busSearchTaskFailsOnASearchErrorAndAParcelledParamKeepsItsBaseFields() throws Exception {
        AppHost.home();
        Task<SearchResponseResult> task = AppHost.onMain(() -> {
            Task<SearchResponseResult> t = RouteSearchManager.createBusSearchTask(new BusRouteSearchParam());
            t.execute();
            return t;
        });
        // the search's own answer comes first, so the error below is the last word
        PageHost.await(() -> task.getTracker().getState() != Tracker.State.LOADING);
        AppHost.onMain(() -> {
            // getDeclaredField looks only at the task's runtime class, so response must be
            // declared there rather than inherited; setAccessible lets the private field be read.
            Field response = task.getClass().getDeclaredField("response");
            response.setAccessible(true);
            // the server's "no result" for the bus plan (result type 14, error 11)
            ((SearchResponse) response.get(task)).onSearchError(new SearchError(1, 14, "NET", 11));
            return null;
        });
        assertEquals(Tracker.State.FAILED, task.getTracker().getState());
        // The cast throws ClassCastException if the tracker holds any other error type, so this
        // line also pins the error's class.
        assertEquals(11, ((RouteTaskFactory.RouteSearchErrorExecption) task.getTracker().getError()).errorCode);

        BusRouteSearchParam param = AppHost.onMain(() -> {
            BusRouteSearchParam sent = new BusRouteSearchParam();
            sent.mCurrentCityId = 131;
            sent.mCurrentCityName = "北京市";
            sent.mEndNode.keyword = "国贸商城";
            Parcel parcel = Parcel.obtain();
            sent.writeToParcel(parcel, 0);
            // Writing leaves the position at the end of the data; rewinding to 0 lets
            // createFromParcel read from the first field written.
            parcel.setDataPosition(0);
            return BusRouteSearchParam.CREATOR.createFromParcel(parcel);
        });
        assertEquals(131, param.mCurrentCityId);
        assertEquals("北京市", param.mCurrentCityName);
        assertEquals("国贸商城", param.mEndNode.keyword);
    }
}
