/*
 * Drives the app from the home map through the search box's company slot and the common-address
 * list. It checks that each picked place shows as a line of the page's text, and that picking an
 * already kept place for another entry brings a toast and leaves one copy. It also checks that
 * deleting an entry through the confirm dialog removes it. Every step goes through the shared
 * PageSteps helpers, and each pick must begin on CommonAddressPage, which pick asserts before
 * typing.
 */
package com.baidu.baidumaps.ugc.commonplace;

import static com.baidu.baidumaps.poi.PageSteps.click;
import static com.baidu.baidumaps.poi.PageSteps.home;
import static com.baidu.baidumaps.poi.PageSteps.tap;
import static com.baidu.baidumaps.poi.PageSteps.texts;
import static com.baidu.baidumaps.poi.PageSteps.top;
import static com.baidu.baidumaps.poi.PageSteps.type;
import static com.baidu.baidumaps.poi.PageSteps.waitForPage;
import static com.baidu.baidumaps.poi.PageSteps.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.poi.home.PoiSearchPage;
import com.baidu.maps.caring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Common places from the search page: the company slot and the list's "add" each keep a place that the list and
 * the search page then show; a place renamed to one already kept is refused, and one deleted is gone.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CommonAddressListTest {
    @Test
    public void companyAndFrequentPlacesAreSetListedRefusedTwiceAndDeleted() throws Exception {
        // All later steps act on this one activity, while its top page changes underneath.
        Activity home = home();
        click(home, R.id.search_box);
        tap(home, home.getString(R.string.url_company));
        pick(home, "国贸商城");
        assertEquals(PoiSearchPage.class, waitForPage(home, PoiSearchPage.class).getClass());
        // Framing the name in newlines requires it as a whole line of the text, not part of a
        // longer one; texts(home) serves as the failure message.
        assertTrue(texts(home), waitForText(home, "\n国贸商城\n").contains("\n国贸商城\n"));

        tap(home, "管理");
        assertEquals(CommonAddrListPage.class, top(home).getClass());
        tap(home, home.getString(R.string.common_addr_add));
        pick(home, "王府井百货大楼");
        String listed = waitForText(home, "王府井百货大楼");
        assertTrue(listed, listed.contains("\n王府井百货大楼\n") && listed.contains("\n国贸商城\n"));

        // Tapping the second entry opens the address search for it again; picking the place the
        // company slot already keeps must then be refused.
        tap(home, "王府井百货大楼");
        pick(home, "国贸商城");
        assertEquals(home.getString(R.string.common_addr_same_addr), ShadowToast.getTextOfLatestToast());
        assertEquals(CommonAddrListPage.class, waitForPage(home, CommonAddrListPage.class).getClass());
        listed = texts(home);
        // With limit -1, split keeps trailing empty pieces, so exactly two pieces means the framed
        // name occurs exactly once: "a\nX\nb" split on "\nX\n" gives ["a", "b"].
        assertTrue(listed, listed.contains("\n王府井百货大楼\n") && listed.split("\n国贸商城\n", -1).length == 2);

        // Row 1 of pinned_7f0205c8 is taken as the place added second, as the assertions below
        // require; its delete button opens a confirm dialog.
        AppHost.onMain(() -> ((ViewGroup) home.findViewById(R.id.pinned_7f0205c8)).getChildAt(1)
                .findViewById(R.id.delete_button).performClick());
        // The dialog exists only after the click above has run on the main thread, so it is read
        // afterwards.
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppHost.onMain(() -> confirm.findViewById(R.id.ok_button).performClick());
        listed = texts(home);
        assertFalse(listed, listed.contains("王府井百货大楼"));
        assertTrue(listed, listed.contains("\n国贸商城\n"));
    }

    /** On the common-address search page: types the words and taps the suggestion of that name. */
    private static void pick(Activity home, String name) throws Exception {
        // Typing only reaches the right input when the common-address search page is on top.
        assertEquals(CommonAddressPage.class, top(home).getClass());
        type(home, R.id.mySearchInput, name);
        tap(home, name);
    }
}
