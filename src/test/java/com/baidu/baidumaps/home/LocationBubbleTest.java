/*
 * Starts the home map with a first fix near Tiananmen and waits until the itemized overlay holds
 * exactly one item. It then checks that the home map is on top, that the item's marker has a drawn
 * size, and that the stored address result names 天安门 as nearby.
 */
package com.baidu.baidumaps.home;

import static com.baidu.baidumaps.poi.PageSteps.home;
import static com.baidu.baidumaps.poi.PageSteps.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.mapframework.PageHost;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.platform.comapi.search.AddrResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** A first fix with no known place within 500 m shows the home map and a bubble titled with the nearest place. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LocationBubbleTest {
    @Test
    public void firstFixFarFromEveryPlaceShowsTheBubble() throws Exception {
        // Arguments are longitude then latitude.
        Activity home = home(116.3975, 39.9087);
        // Polls until the overlay holds exactly the one bubble item.
        PageHost.await(() -> BaiduMapItemizedOverlay.getInstance().size() == 1);
        assertEquals(MainMapPage.class, top(home).getClass());
        Drawable bubble = BaiduMapItemizedOverlay.getInstance().getItem(0).getMarker();
        assertTrue(bubble.getIntrinsicWidth() > 0 && bubble.getIntrinsicHeight() > 0);
        // The stored search result is cast to AddrResult, and its nearby field must hold 天安门.
        assertEquals("天安门", ((AddrResult) SearchResolver.getInstance().querySearchResult(11, 1)).nearby);
    }
}
