/*
 * Drives the car result through its plate panel: a car plan opens the panel, a typed plate is
 * confirmed, the panel is reopened and then closed by a tap on the map area, and a second start of
 * the app checks that the plate was kept. Every check reads the top view's texts through texts(),
 * which settles pending work first. Each assertion therefore sees the screen only after the
 * previous step has finished.
 */
package com.baidu.navisdk.carresult;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidunavis.CarHost;
import com.baidu.navisdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CarPlateTest {
    /** The car result's top bar and its detail panel: the map area (the plate panel's backdrop) lies between them. */
    private static final int TOP_BAR = 0x7f020560, DETAIL = 0x7f0208ce;

    /** The plate panel a car plan opens: a plate typed there shows in the result's row, also after the app starts again. */
    @Test
    public void plateTypedInThePanelShowsInTheRowAndStays() throws Exception {
        Activity maps = CarHost.startMaps();
        CarHost.planByCar(maps, "王府井");
        assertTrue(texts(maps).toString(), texts(maps).contains("请输入车牌号"));

        PageSteps.type(maps, R.id.et_plate_input, "京a12345");
        CarHost.click(maps, R.id.btn_plate_confirm);
        List<String> shown = texts(maps);
        // The lowercase letter that was typed is expected back in upper case, and the prompt must
        // be gone once the plate is confirmed.
        assertTrue(shown.toString(), shown.contains("京A12345") && !shown.contains("请输入车牌号"));

        // 修改 opens the panel again with the plate; a tap on the map area beside it closes it.
        CarHost.click(maps, R.id.btn_plate_state_clear);
        assertTrue(texts(maps).toString(), texts(maps).contains("请输入车牌号"));
        View top = CarHost.topView(maps);
        AppHost.onMain(() -> {
            int[] bar = new int[2], detail = new int[2];
            top.findViewById(TOP_BAR).getLocationInWindow(bar);
            top.findViewById(DETAIL).getLocationInWindow(detail);
            // The tap lands midway across the top view, offset by the bar's left edge, and midway
            // between the bar's bottom and the detail panel's top. For a bar at y 100 with height
            // 80 and the panel at y 900, y is (100 + 80 + 900) / 2 = 540.
            float x = bar[0] + top.getWidth() / 2f, y = (bar[1] + top.findViewById(TOP_BAR).getHeight() + detail[1]) / 2f;
            long now = android.os.SystemClock.uptimeMillis();
            View window = maps.getWindow().getDecorView();
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            // A DOWN and an UP 50 ms apart at the same point make one short tap. Both go through
            // the decor view, so the window's own touch handling picks the view that receives
            // them.
            return window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        });
        CarHost.settle();
        assertFalse(texts(maps).toString(), texts(maps).contains("请输入车牌号"));

        // The app started again: the next car plan's row reads the kept plate.
        Activity again = CarHost.startMaps();
        CarHost.planByCar(again, "王府井");
        assertTrue(texts(again).toString(), texts(again).contains("京A12345"));
    }

    private static List<String> texts(Activity maps) throws Exception {
        CarHost.settle();
        return CarHost.texts(CarHost.topView(maps));
    }
}
