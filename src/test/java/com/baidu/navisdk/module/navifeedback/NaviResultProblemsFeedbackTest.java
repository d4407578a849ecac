package com.baidu.navisdk.module.navifeedback;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidunavis.CarHost;
import com.baidu.navisdk.R;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;


/** In a class of its own: each test class runs in a JVM of its own, and the app's location client lives on in statics. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class NaviResultProblemsFeedbackTest {

    @Test
    public void problemsChosenOnDetailPageAreSentTogether() throws Exception {
        Activity maps = CarHost.startMaps();
        CarHost.planByCar(maps, "王府井");
        CarHost.startGuide(maps);
        CarHost.drive(0, 1);

        CarHost.click(maps, R.id.button1);
        CarHost.settle();
        android.view.View page = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        PageSteps.tap(page, "路线不合理");
        PageSteps.tap(page, "终点位置不准");
        PageSteps.tap(page, "提交");
        CarHost.settle();

        assertEquals("[\"1\",\"3\"]", JNIGuidanceControl.getInstance().getSubmittedFeedback().getString("feedbackContent"));
    }
}
