package com.baidu.platform.comapi.newsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.process.ProcessManager;
import com.baidu.baidumaps.process.SafeModeAppProcess;
import com.baidu.entity.pb.Bus;
import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.mapframework.provider.search.controller.BusLineDetailSearchWrapper;
import com.baidu.mapframework.provider.search.controller.CommonSearchWrapper;
import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.provider.search.controller.PoiDetailSearchWrapper;
import com.baidu.mapframework.provider.search.controller.ReverseGeocodeSearchWrapper;
import com.baidu.mapframework.provider.search.controller.RoutePlanByBusSearchWrapper;
import com.baidu.mapframework.provider.search.controller.RoutePlanByFootSearchWrapper;
import com.baidu.mapframework.provider.search.controller.SearchWrapper;
import com.baidu.mapframework.provider.search.controller.SuggestionSearchWrapper;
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
import com.baidu.platform.comapi.search.PlanNodeInfo;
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

    private volatile SearchResponseResult result;
    private volatile SearchError error;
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
            if (ProcessManager.getProcess() instanceof SafeModeAppProcess) {
                ((SafeModeAppProcess) ProcessManager.getProcess()).switchToMainProcess();
            }
            return null;
        });
    }

    /** Sends on the main thread, as the pages do, and waits until the listener hears back. */
    private void send(SearchWrapper wrapper) throws Exception {
        AppHost.onMain(() -> SearchControl.searchRequest(wrapper, response));
        for (int i = 0; i < 100 && result == null && error == null; i++) {
            Thread.sleep(20);
            AppHost.idle();
        }
    }

    private MessageMicro search(SearchWrapper wrapper) throws Exception {
        send(wrapper);
        assertNull(error);
        return SearchResolver.getInstance().queryMessageLiteResult(SearchControl.typeToResultKey(result.getResultType()));
    }

    private static PlanNodeInfo node(String keyword, Point pt) {
        PlanNodeInfo node = new PlanNodeInfo();
        node.type = pt == null ? 2 : 1;
        node.keyword = keyword;
        node.pt = pt;
        return node;
    }

    @Test
    public void poiSearchFindsTheWordsInTheCityNearestFirst() throws Exception {
        PoiResult poi = (PoiResult) search(new OneSearchWrapper("咖啡", "131", 0, null, 15, new Point(12965047, 4853598), null));
        assertEquals(2, poi.getOption().getTotal());
        assertEquals(131, poi.getCurrentCity().getCode());
        assertEquals("星巴克(国贸店)", poi.getContents(0).getName());
        assertEquals("星巴克(王府井店)", poi.getContents(1).getName());
        assertEquals("(12964958,4853714)", poi.getContents(0).getGeo());
    }

    @Test
    public void suggestionListsNamesOfTheCity() throws Exception {
        SusvrResponse sug = (SusvrResponse) search(new SuggestionSearchWrapper("星巴克", 0, 289, null, 0, null, -1, true));
        assertEquals(2, sug.getPoiArrayCount());
        assertEquals(289, sug.getPoiArray(0).getCityid());
        assertTrue(sug.getPoiArray(1).getPoiName().startsWith("星巴克"));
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
        AddrResult addr = (AddrResult) SearchResolver.getInstance().querySearchResult(11, 1);
        assertEquals("北京市东城区王府井大街", addr.address);
        assertEquals("王府井百货大楼", addr.nearby);
        assertEquals(131, addr.addressDetail.cityCode);
    }

    @Test
    public void busLineDetailListsItsStations() throws Exception {
        search(new BusLineDetailSearchWrapper("131", "65efae8c535b71c078d9d7a3", null));
        BusDetailResult line = (BusDetailResult) SearchResolver.getInstance().querySearchResult(12, 1);
        assertTrue(line.getDetails(0).isSubway);
        assertEquals(8, line.getDetails(0).getStations().size());
        assertEquals("西单", ((BusDetailResult.OneLineInfo.Station) line.getDetails(0).getStations().get(0)).name);
        assertEquals(8, line.getDetails(0).pathGeo.getOriginPointList().size());
    }

    @Test
    public void busRouteRidesTheQuickestLineFirst() throws Exception {
        Bus bus = (Bus) search(new RoutePlanByBusSearchWrapper(node("天安门", null), node("国贸商城", null), "131",
                null, 0, null, 0, 0, null, null));
        assertEquals(2, bus.getRoutesCount());
        Bus.Routes.Legs leg = bus.getRoutes(0).getLegs(0);
        assertEquals("地铁1号线", leg.getSteps(1).getStep(0).getVehicle().getName());
        assertEquals(5, leg.getSteps(0).getStep(0).getType());
        assertEquals(leg.getDistance(), leg.getSteps(0).getStep(0).getDistance()
                + leg.getSteps(1).getStep(0).getDistance() + leg.getSteps(2).getStep(0).getDistance());
        assertTrue(leg.getDuration() < bus.getRoutes(1).getLegs(0).getDuration());
    }

    @Test
    public void walkRouteGoesFromPointToPoint() throws Exception {
        WalkPlan plan = (WalkPlan) search(new RoutePlanByFootSearchWrapper(node("", TIANANMEN), node("", WANGFUJING),
                null, "131", "131", "131", null, 0, null));
        WalkPlan.Routes.Legs leg = plan.getRoutes(0).getLegs(0);
        assertEquals(2, leg.getStepsCount());
        assertEquals(Integer.valueOf(TIANANMEN.getIntX()), leg.getSteps(0).getSpathList().get(5));
        assertEquals(1127 + 100, leg.getDistance());
        assertEquals((int) (1227 / 1.2), leg.getDuration());
    }

    @Test
    public void bikeRouteIsPlannedAtCyclingSpeed() throws Exception {
        RouteNodeInfo start = new RouteNodeInfo();
        start.setType(RouteNodeType.LOCATION);
        start.setLocation(TIANANMEN);
        RouteNodeInfo end = new RouteNodeInfo();
        end.setType(RouteNodeType.LOCATION);
        end.setLocation(WANGFUJING);
        WalkPlan plan = (WalkPlan) search(new CommonSearchWrapper(new RoutePlanByBikeSearchParams(start, end, (Map<String, Object>) null, 0)));
        assertEquals(926, result.getResultType());
        assertEquals(1227, plan.getRoutes(0).getLegs(0).getDistance());
        assertEquals((int) (1227 / 4.2), plan.getRoutes(0).getLegs(0).getDuration());
    }

    @Test
    public void aQueryThatMatchesNothingEndsInNoResult() throws Exception {
        send(new OneSearchWrapper("不存在的地方", "131", 0, null, 15, null, null));
        assertNull(result);
        assertEquals(11, error.getErrorCode());

        error = null;
        SusvrResponse sug = (SusvrResponse) search(new SuggestionSearchWrapper("", 0, 131, null, 0, null, -1, true));
        assertEquals(0, sug.getPoiArrayCount());
    }
}
