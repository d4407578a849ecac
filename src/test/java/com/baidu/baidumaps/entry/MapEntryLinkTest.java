package com.baidu.baidumaps.entry;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.setting.SettingsPage;
import com.baidu.mapframework.app.fpstack.Task;
import com.baidu.mapframework.common.beans.map.AppInitOkEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.platform.comapi.util.BMEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * A link opened with the app (terms accepted earlier): MapsActivity hands it to MapEntryController, which opens the
 * page once the app is ready. The start path doesn't yet reach the map's init, so the test posts AppInitOkEvent as
 * the map container does then.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MapEntryLinkTest {
    @Test
    public void settingsLinkOpensSettingsPage() throws Exception {
        AppHost.onMain(() -> {
            GlobalConfig.getInstance().setServiceTermsShwon(true);
            GlobalConfig.getInstance().setAppFirstLaunch(false);
            return null;
        });
        Activity maps = AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/gopage?page=settingPage"))
                .setClassName("com.baidu.maps.caring", MapsActivity.class.getName()));
        assertEquals(MapsActivity.class, maps.getClass());

        AppHost.onMain(() -> {
            BMEventBus.getInstance().postSticky(new AppInitOkEvent());
            return null;
        });
        AppHost.idle();

        assertEquals(SettingsPage.class, AppHost.onMain(() -> ((Task) maps).getPageStack().peek().getClass()));
    }
}
