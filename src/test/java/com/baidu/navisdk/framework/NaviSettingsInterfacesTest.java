/*
 * Checks two navigation SDK interface implementations in the started app: the model state reports
 * night from the phone's night theme, and the settings object returns the auto zoom flag and title
 * last set on it.
 */
package com.baidu.navisdk.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.navisdk.framework.interfaces.impl.ModelStateInterfaceImpl;
import com.baidu.navisdk.framework.interfaces.impl.SettingInterfaceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The navigation SDK's status and settings views over the started app's state and stored settings. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class NaviSettingsInterfacesTest {

    /** The phone is in its night (dark) theme. */
    @Test
    @Config(qualifiers = "+night")
    public void nightFollowsThePhonesDayNightTheme() throws Exception {
        PageSteps.home();
        // The +night qualifier puts the configuration in night mode, which isNight must report.
        assertTrue(new ModelStateInterfaceImpl().isNight());
    }

    @Test
    public void autoZoomAndTitleReadWhatWasSet() throws Exception {
        PageSteps.home();
        SettingInterfaceImpl settings = new SettingInterfaceImpl();
        // Night mode changes in between the writes, and isAutoZoom must still follow only the
        // latest setAutoZoom call.
        settings.setAutoZoom(true);
        settings.setNightMode(false);
        assertTrue(settings.isAutoZoom());
        settings.setAutoZoom(false);
        settings.setNightMode(true);
        assertFalse(settings.isAutoZoom());

        settings.setTitle("putonghua99");
        // The title must be read back exactly as set.
        assertEquals("putonghua99", settings.getTitle());
    }
}
