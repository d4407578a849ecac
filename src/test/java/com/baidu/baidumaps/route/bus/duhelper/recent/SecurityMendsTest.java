/*
 * Round-trips one BusRouteExtra through RecentSeeFileUtil's two storage formats under different
 * keys, uid1 and uid2. The current format is checked on label, index and payload. The legacy
 * format is checked on timestamp and payload.
 */
package com.baidu.baidumaps.route.bus.duhelper.recent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.baidu.baidumaps.route.bus.bean.BusRouteExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Recent-see records read back from shared storage in both their formats, through the reader that takes only a record's classes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityMendsTest {
    @Test
    public void recentSeeRecordsReadBackInBothFormats() {
        BusRouteExtra extra = new BusRouteExtra(new byte[]{1, 2, 3});
        extra.setLabel("uid1");
        extra.setIndex(5100);
        extra.setTimestamp(1700000000000L);
        RecentSeeFileUtil files = RecentSeeFileUtil.getInstance();

        files.writeRecent("uid1", extra);
        BusRouteExtra read = files.readRecent("uid1");
        assertEquals("uid1", read.getLabel());
        assertEquals(5100, read.getIndex());
        // Arrays compare by identity in equals, so assertArrayEquals checks the bytes 1, 2, 3
        // element by element instead.
        assertArrayEquals(new byte[]{1, 2, 3}, read.getPayload());

        files.writeRecentLegacy("uid2", extra);
        read = files.readRecentLegacy("uid2");
        assertEquals(1700000000000L, read.getTimestamp());
        assertArrayEquals(new byte[]{1, 2, 3}, read.getPayload());
    }
}
