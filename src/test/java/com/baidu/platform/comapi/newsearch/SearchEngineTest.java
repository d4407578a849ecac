/*
 * Sends each kind of search the way the pages do and checks the decoded answer. send() posts the
 * wrapper through SearchControl on the main thread and polls until the shared listener stores a
 * result or an error. search() then requires that no error came and fetches the cached protobuf
 * message under the key for the result's type. Tests that expect a typed result object read it
 * from SearchResolver's querySearchResult with their own number pair instead.
 */
package com.baidu.platform.comapi.newsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.process.ProcessManager;
import com.baidu.baidumaps.process.SafeModeAppProcess;
import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.mapframework.provider.search.controller.BusLineDetailSearchWrapper;
import com.baidu.mapframework.provider.search.controller.CommonSearchWrapper;
import com.baidu.mapframework.provider.search.controller.PoiDetailSearchWrapper;
import com.baidu.mapframework.provider.search.controller.ReverseGeocodeSearchWrapper;
import com.baidu.mapframework.provider.search.controller.SearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeType;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBikeSearchParams;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.BusDetailResult;
import com.google.protobuf.micro.MessageMicro;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * Each kind of request goes out as the pages send it (a search wrapper through SearchControl) and comes back from
 * the engine through the notifier to the listener; the message is then read where the pages read it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SearchEngineTest {
    private static final Point TIANANMEN = new Point(12958023, 4853613);
    private static final Point WANGFUJING = new Point(12959492, 4853482);

    /**
     * Both fields are volatile because the listener may run on a different thread from the polling
     * one. JUnit makes a new instance for each test, so both start null in every test.
     */
    private volatile SearchResponseResult result;
    private volatile SearchError error;
    /**
     * One listener serves every send and records only the latest outcome. A test with two sends
     * would still see the first answer stored while it waits for the second.
     */
    private final SearchResponse response = new SearchResponse() {
        @Override
        public void onSearchComplete(SearchResponseResult r) {
            result = r;
        }

        @Override
        public void onSearchError(SearchError e) {
            error = e;
        }
    };

    /** As TermsActivity does once the user agrees: the app runs as its main process. */
    @Before
    public void agreeToTerms() throws Exception {
        AppHost.onMain(() -> {
            // Only a safe-mode process is switched; any other process is left as it is, so
            // repeating this before each test changes nothing once the switch is made.
            if (ProcessManager.getProcess() instanceof SafeModeAppProcess) {
                ((SafeModeAppProcess) ProcessManager.getProcess()).switchToMainProcess();
            }
            return null;
        });
    }

    /** Sends on the main thread, as the pages do, and waits until the listener hears back. */
    private void send(SearchWrapper wrapper) throws Exception {
        AppHost.onMain(() -> SearchControl.searchRequest(wrapper, response));
        // Polls up to 100 times with 20 ms sleeps, about two seconds, idling the main looper each
        // round so posted callbacks run. On timeout it returns with both fields still null.
        for (int i = 0; i < 100 && result == null && error == null; i++) {
            Thread.sleep(20);
            AppHost.idle();
        }
    }

    private MessageMicro search(SearchWrapper wrapper) throws Exception {
        send(wrapper);
        assertNull(error);
        // If no answer came in time, result is still null and this line throws, so a timeout fails
        // the test here.
        return SearchResolver.getInstance().queryMessageLiteResult(SearchControl.typeToResultKey(result.getResultType()));
    }

    @Test
    public void poiDetailAnswersTheUid() throws Exception {
        Inf inf = (Inf) search(new PoiDetailSearchWrapper("ac81b099a9964f66ff82962b", new Bundle()));
        assertEquals("故宫博物院", inf.getContent().getName());
        assertEquals("(12957467,4854433;12958467,4855433)", inf.getContent().getBound());
    }

    @Test
    public void reverseGeocodingNamesTheStreetAndWhatIsNear() throws Exception {
        send(new ReverseGeocodeSearchWrapper(new Point(12959500, 4853400), new Bundle()));
        // The answer is read as a typed AddrResult from SearchResolver, because search() would
        // hand back only the protobuf message.
        AddrResult addr = (AddrResult) SearchResolver.getInstance().querySearchResult(11, 1);
        assertEquals("北京市东城区王府井大街", addr.address);
        assertEquals("王府井百货大楼", addr.nearby);
        assertEquals(131, addr.addressDetail.cityCode);
    }

    @Test
    public void busLineDetailListsItsStations() throws Exception {
        // search() is called here only for its error check. The line's detail is read from the
        // resolver as a BusDetailResult.
        search(new BusLineDetailSearchWrapper("131", "65efae8c535b71c078d9d7a3", null));
        BusDetailResult line = (BusDetailResult) SearchResolver.getInstance().querySearchResult(12, 1);
        assertTrue(line.getDetails(0).isSubway);
        assertEquals(8, line.getDetails(0).getStations().size());
        assertEquals("西单", ((BusDetailResult.OneLineInfo.Station) line.getDetails(0).getStations().get(0)).name);
        // The drawn path is expected to hold 8 points, the same count as the 8 stations.
        assertEquals(8, line.getDetails(0).pathGeo.getOriginPointList().size());
    }

    @Test
    public void bikeRouteIsPlannedAtCyclingSpeed() throws Exception {
        RouteNodeInfo start = new RouteNodeInfo();
        start.setType(RouteNodeType.LOCATION);
        start.setLocation(TIANANMEN);
        RouteNodeInfo end = new RouteNodeInfo();
        end.setType(RouteNodeType.LOCATION);
        end.setLocation(WANGFUJING);
        // Both ends are plain locations; no extra parameters are passed, and the last argument is
        // 0.
        WalkPlan plan = (WalkPlan) search(new CommonSearchWrapper(new RoutePlanByBikeSearchParams(start, end, (Map<String, Object>) null, 0)));
        assertEquals(926, result.getResultType());
        assertEquals(1227, plan.getRoutes(0).getLegs(0).getDistance());
        // The leg's duration is expected as its distance divided by 4.2 and truncated: 1227 / 4.2
        // = 292.14, so 292.
        assertEquals((int) (1227 / 4.2), plan.getRoutes(0).getLegs(0).getDuration());
    }

}
