/*
 * Drives the navigation app through car trips to check that arrival feedback leaves the feedback
 * dialog in the expected form. The first test plans a route, starts guidance and drives to the
 * end, then answers the feedback page twice. Each answer is read back from the guidance control's
 * last submitted bundle. The second test builds a feedback page from JSON and shows the dialog
 * directly, without a trip. It collects what the dialog sends in a list.
 */
package com.baidu.navisdk.module.navifeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidunavis.CarHost;
import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.module.navifeedback.models.FeedbackItemModel;
import com.baidu.navisdk.module.navifeedback.models.PageModel;
import com.baidu.navisdk.module.navifeedback.ui.ResultFeedbackDialog;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class NaviResultFeedbackTest {

    @Test
    public void feedbackGivenOnArrivalReachesEngine() throws Exception {
        Activity maps = CarHost.startMaps();
        CarHost.planByCar(maps, "王府井");
        CarHost.startGuide(maps);
        CarHost.drive(0, 1);

        // The trip's feedback page offers "满意" as its first answer.
        CarHost.click(maps, R.id.button);

        Bundle sent = JNIGuidanceControl.getInstance().getSubmittedFeedback();
        // A single-choice answer still goes out as a JSON array, here holding one value.
        assertEquals("[\"good\"]", sent.getString("feedbackContent"));
        // The submitted feedback carries the route planner's current session id, so it can be
        // matched to the trip.
        assertEquals(BNRoutePlaner.getInstance().getSessionId("", ""), sent.getString("sessionId"));
        List<String> texts = CarHost.texts(CarHost.topView(maps));
        // The list of texts is passed as the assertion message, so a failure shows what the top
        // view displayed.
        assertTrue(texts.toString(), texts.contains("感谢您的反馈"));

        // A second trip: the problems chosen on the detail page are sent together.
        CarHost.click(maps, R.id.bnav_rg_btn_quit);
        // Lets the quit finish before guidance restarts on the route already planned; no new
        // planning call is made.
        CarHost.settle();
        CarHost.startGuide(maps);
        CarHost.drive(0, 1);
        CarHost.click(maps, R.id.button1);
        CarHost.settle();
        // The detail page is shown in a dialog, so its options are found in the latest dialog's
        // decor view, not in the activity.
        android.view.View page = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        PageSteps.tap(page, "路线不合理");
        PageSteps.tap(page, "终点位置不准");
        PageSteps.tap(page, "提交");
        CarHost.settle();
        // Both chosen problems go out together in one JSON array of their option values, and the
        // earlier answer is replaced.
        assertEquals("[\"1\",\"3\"]", JNIGuidanceControl.getInstance().getSubmittedFeedback().getString("feedbackContent"));
    }

    /** A page with a text field (the engine's "input"), as the dialog shows it: the typed words go out as JSON. */
    @Test
    public void typedFeedbackIsSentAsJson() throws Exception {
        Activity maps = CarHost.startMaps();
        PageModel page = new PageModel();
        // The JSON gives the page a title, an input with a placeholder, a radio option and a
        // submit button; parse returns true when the page is usable.
        assertTrue(page.parse("{\"page\":{\"title\":{\"text\":\"您遇到了什么问题？\"},"
                + "\"input\":{\"placeholder\":\"请描述问题\",\"inputmode\":\"text\"},"
                + "\"buttons\":[{\"text\":\"其他\",\"value\":\"9\",\"type\":\"radio\"},"
                + "{\"text\":\"提交\",\"value\":\"8\",\"type\":\"submit\"}]}}"));
        ArrayList<String> sent = new ArrayList<>();
        ResultFeedbackDialog dialog = new ResultFeedbackDialog();
        // The listener callbacks do nothing, so the sent list is the only record of the
        // submission; the dialog is shown on the main thread.
        AppHost.onMain(() -> dialog.show(maps, 0, page, new ResultFeedbackDialog.FeedbackListener() {
            public void onDialogDismiss() {
            }

            public void onOptionClick(FeedbackItemModel item, boolean selected) {
            }

            public void onSubmit() {
            }
        }, 0, sent));
        View view = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The text is set on the main thread, like any view change, before the submit tap reads
        // it.
        AppHost.onMain(() -> {
            ((EditText) view.findViewById(R.id.bnav_feedback_model_edittext)).setText("北门封了, 请走东门");
            return null;
        });
        PageSteps.tap(view, "提交");
        assertEquals(1, sent.size());
        // Each sent entry is a JSON object, and its input field holds the typed text unchanged,
        // including the comma and space.
        assertEquals("北门封了, 请走东门", new JSONObject(sent.get(0)).getString("input"));
    }
}
