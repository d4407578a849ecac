/*
 * Two tests drive the debug preference screen and the search error screen as activities built
 * directly, not through page navigation. The tap helper finds a preference row by its title and
 * clicks it on the main thread. The started activity is then read from the shadow, and each target
 * activity is built separately so it can be exercised. PageHost.start runs first in each test.
 */
package com.baidu.baidumaps.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.R;
import com.baidu.baidumaps.debug.MapDebugActivity;
import com.baidu.baidumaps.debug.SearchErrorInfoActivity;
import com.baidu.baidumaps.debug.urlreplace.UrlReplaceActivity;
import com.baidu.mapframework.PageHost;
import com.baidu.mapframework.provider.search.util.ErrNoUtil;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;

/** The debug screen opened from the version label, and the tools it opens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MapDebugActivityTest {

    /**
     * Scans the adapter's items in order and clicks the first one whose title equals the given
     * text. If no title matches it throws an AssertionError naming the missing title, so a renamed
     * entry fails the test by name.
     */
    private static void tap(PreferenceActivity screen, String title) throws Exception {
        AppHost.onMain(() -> {
            ListView list = screen.getListView();
            ListAdapter items = list.getAdapter();
            for (int i = 0; i < items.getCount(); i++) {
                // String.valueOf turns a null title into the text "null", so items without a title
                // are compared and skipped instead of throwing.
                if (title.equals(String.valueOf(((Preference) items.getItem(i)).getTitle()))) {
                    // performItemClick gets no view, then the position, and the position again as
                    // the row id.
                    return list.performItemClick(null, i, i);
                }
            }
            throw new AssertionError("no " + title);
        });
    }

    @Test
    public void debugScreenOpensSearchErrorsAndUrlReplace() throws Exception {
        PageHost.start();
        PreferenceActivity debug = AppHost.onMain(() -> Robolectric.buildActivity(MapDebugActivity.class).setup().get());
        assertEquals("ONLINE", debug.getPreferenceScreen().findPreference("passport_env").getSummary());
        assertEquals("com.baidu.maps.caring", debug.getPreferenceScreen().findPreference("app_package").getSummary());

        tap(debug, "检索错误日志");
        // Robolectric records started activities rather than launching them, and
        // getNextStartedActivity takes the oldest one, so each tap's intent is read before the
        // next tap.
        assertEquals(SearchErrorInfoActivity.class.getName(), shadowOf(debug).getNextStartedActivity().getComponent().getClassName());
        tap(debug, "URL 替换");
        assertEquals(UrlReplaceActivity.class.getName(), shadowOf(debug).getNextStartedActivity().getComponent().getClassName());
        // The URL replace screen is built separately, because the recorded intent was never
        // launched.
        Activity urls = AppHost.onMain(() -> Robolectric.buildActivity(UrlReplaceActivity.class).setup().get());
        AppHost.onMain(() -> urls.findViewById(R.id.exitButton).performClick());
        // Clicking exit must leave the activity finishing.
        assertEquals(true, urls.isFinishing());
    }

    @Test
    public void searchErrorsAreListedAndCleared() throws Exception {
        PageHost.start();
        // The test waits for the log's size to grow rather than reading the file straight after
        // the save call.
        File log = new File(SysOSAPIv2.getInstance().getOutputDirPath(), "searchError.txt");
        // Two saves give two entries. The second wait looks for the second code in parentheses, so
        // the screen is built only after both entries are in the file.
        ErrNoUtil.saveErrorDetailDebug(313000013, 1);
        PageHost.await(() -> log.length() > 0);
        ErrNoUtil.saveErrorDetailDebug(2, 1);
        PageHost.await(() -> log.length() > 0 && new String(java.nio.file.Files.readAllBytes(log.toPath()), "utf-8").contains("(2)"));

        Activity errors = AppHost.onMain(() -> Robolectric.buildActivity(SearchErrorInfoActivity.class).setup().get());
        ListView list = errors.findViewById(R.id.resultListView);
        // The list has one row per saved error: 2 saves give 2 rows.
        assertEquals(2, list.getAdapter().getCount());
        // The clear control both empties the list and deletes the log file, and both are checked
        // below.
        AppHost.onMain(() -> errors.findViewById(R.id.network_result_ctl).performClick());
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(log.exists());
    }
}
