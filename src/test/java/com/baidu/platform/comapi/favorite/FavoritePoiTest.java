package com.baidu.platform.comapi.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.mapframework.PageHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

/** Favourite POIs in the app as after the terms were accepted (the main process, whose start sets up storage). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class FavoritePoiTest {
    @Test
    public void favouritePoiIsListedAndKeptInAppStorage() throws Exception {
        PageHost.start();
        FavHistoryInfo poi = new FavHistoryInfo();
        poi.strHisValue = "Tian'anmen Square east gate";
        poi.fbid = "fb-1";
        poi.bid = "uid-1";
        poi.cityId = 131;
        FavoriteHistory favorites = FavoriteHistory.getSearchHistoryInstance();
        assertTrue(favorites.addSearchHisInfo(poi.strHisValue, poi, 3));

        String key = FavHistoryInfo.generateKey(poi.strHisValue, poi.fbid, poi.bid);
        assertTrue(favorites.getAllPoiHisKey().contains(key));
        ArrayList<FavHistoryInfo> listed = favorites.getPoiHisKey(key, 10);
        assertEquals(1, listed.size());
        assertEquals("uid-1", listed.get(0).bid);

        // The store as the next start loads it from the app's files.
        FavHistoryInfo reloaded = new PoiSearchHistory().getHistoryInfo(key);
        assertEquals(poi.strHisValue, reloaded.strHisValue);
        assertEquals(131, reloaded.cityId);
    }
}
