/*
 * Drives a MapModeController built with null through entering and leaving full view against the
 * shared BNMapController. The map status is set to level 12 and full view is entered. The same
 * status object is then changed to level 15 and set again. Leaving full view must bring the level
 * back to 12.
 */
package app.map.control;

import static org.junit.Assert.assertEquals;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.nplatform.comapi.map.MapAnimation;
import com.baidu.platform.comapi.map.MapStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AppMendsTest {

    /** Built without page logic, as its constructor allows: the full view keeps the map's status and going back puts it back. */
    @Test
    public void modeControllerWithoutPageLogicSwitchesToFullViewAndBack() {
        MapModeController controller = new MapModeController(null);
        MapStatus status = new MapStatus();
        status.level = 12;
        BNMapController.getInstance().setMapStatus(status, MapAnimation.AnimationType.eAnimationNone);
        controller.setObserver(true, null);
        status.level = 15;
        BNMapController.getInstance().setMapStatus(status, MapAnimation.AnimationType.eAnimationNone);
        controller.setObserver(false, null);
        // The delta of 0 demands exactly 12, not a nearby value; reading 15 here means leaving
        // full view did not put the earlier status back.
        assertEquals(12f, BNMapController.getInstance().getMapStatus().level, 0f);
    }
}
