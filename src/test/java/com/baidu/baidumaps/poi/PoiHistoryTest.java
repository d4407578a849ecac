/*
 * Runs a search, returns to the search page, and checks that the query appears as its own line
 * just before the clear row. Tapping the clear row opens a confirmation dialog, and its positive
 * button must remove both the entry and the row.
 */
package com.baidu.baidumaps.poi;

import static com.baidu.baidumaps.poi.PageSteps.click;
import static com.baidu.baidumaps.poi.PageSteps.enter;
import static com.baidu.baidumaps.poi.PageSteps.home;
import static com.baidu.baidumaps.poi.PageSteps.tap;
import static com.baidu.baidumaps.poi.PageSteps.texts;
import static com.baidu.baidumaps.poi.PageSteps.type;
import static com.baidu.baidumaps.poi.PageSteps.waitForPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.poi.home.PoiSearchPage;
import com.baidu.baidumaps.poi.list.PoiListPage;
import com.baidu.maps.caring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** Back from a search's results, the search page shows that search in its history; its clear row empties it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PoiHistoryTest {
    @Test
    public void historyShownAfterBackAndClearedFromItsRow() throws Exception {
        Activity home = home();
        click(home, R.id.search_box);
        type(home, R.id.poi_search_editor, "国贸");
        enter(home, R.id.poi_search_editor);
        waitForPage(home, PoiListPage.class);
        // This click leaves the result list; the following line waits for the search page it
        // returns to.
        click(home, R.id.pinned_7f020c2b);
        assertEquals(PoiSearchPage.class, waitForPage(home, PoiSearchPage.class).getClass());
        String clear = home.getString(R.string.search_favor_most_tips);
        String shown = texts(home);
        // The query line followed directly by the clear row text shows that the entry sits
        // immediately above the clear row.
        assertTrue(shown, shown.contains("\n国贸\n" + clear + "\n"));

        tap(home, clear);
        // ShadowDialog.getLatestDialog gives the dialog shown most recently, which here is the
        // clear confirmation; its button is clicked on the main thread.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        AppHost.onMain(() -> confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        shown = texts(home);
        // Both texts must be gone: once the history is empty, the clear row is hidden as well.
        assertFalse(shown, shown.contains(clear) || shown.contains("\n国贸\n"));
    }
}
