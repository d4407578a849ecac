/*
 * Opens the search page from the home box and presses the search key with nothing typed, then
 * checks that the search page is still on top.
 */
package com.baidu.baidumaps.poi;

import static com.baidu.baidumaps.poi.PageSteps.click;
import static com.baidu.baidumaps.poi.PageSteps.enter;
import static com.baidu.baidumaps.poi.PageSteps.home;
import static com.baidu.baidumaps.poi.PageSteps.top;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.baidu.baidumaps.poi.home.PoiSearchPage;
import com.baidu.maps.caring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The search key with nothing typed starts no search: the search page stays. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PoiEmptyQueryTest {
    @Test
    public void searchKeyOnEmptyBoxStaysOnSearchPage() throws Exception {
        Activity home = home();
        click(home, R.id.search_box);
        enter(home, R.id.poi_search_editor);
        // top is read at once with no wait, because no page change is expected; any page pushed by
        // the key would make the class differ.
        assertEquals(PoiSearchPage.class, top(home).getClass());
    }
}
