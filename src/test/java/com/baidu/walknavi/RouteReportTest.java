package com.baidu.walknavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidumaps.AppHost;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.commonlib.network.OkHttpManager;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.wnplatform.routereport.view.RouteReportView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/** Reporting a problem on the walk route during navigation: type, voice note and photo, then the report request. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RouteReportTest {

    @Test
    public void reportWithVoiceNoteAndPhotoEndsInTheReportRequest() throws Exception {
        List<Request> sent = new ArrayList<>();
        OkHttpManager.INSTANCE.addInteceptor(chain -> {
            sent.add(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
        });
        Activity maps = WalkHost.startMaps();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        WalkHost.startNavi(maps, "FootRouteResPG");
        WalkHost.walkTo(0, 2);
        View root = WNavigator.getInstance().getUiController().getContainerView();
        AppHost.onMain(() -> {
            // the guidance's report entry: the report view over the navigation page
            Bundle naviParams = new Bundle();
            naviParams.putInt("intent_source", 0);
            naviParams.putInt("navi_process", 2);
            new RouteReportView(WNavigator.getInstance().getUiController(), maps, (ViewGroup) root, naviParams);
            return null;
        });

        AppHost.onMain(() -> {
            View type = (View) withText(root, "道路不通").getParent();
            type.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            return null;
        });
        AppHost.onMain(() -> ((View) withText(root, "施工封路").getParent()).performClick());
        AppHost.onMain(() -> root.findViewById(com.baidu.BaiduMap.R.id.popup_pos_anquan_layout_on_btn).performClick());

        AppHost.onMain(() -> root.findViewById(com.baidu.BaiduMap.R.id.rr_voice_btn).performClick());
        Dialog voice = ShadowDialog.getLatestDialog();
        AppHost.onMain(() -> voice.findViewById(com.baidu.BaiduMap.R.id.voice_action).performClick());
        Thread.sleep(2500);
        AppHost.idle();
        AppHost.onMain(() -> voice.findViewById(com.baidu.BaiduMap.R.id.voice_action).performClick());

        AppHost.onMain(() -> root.findViewById(com.baidu.BaiduMap.R.id.rr_photo_btn).performClick());
        Dialog picker = ShadowDialog.getLatestDialog();
        AppHost.onMain(() -> withText(picker.getWindow().getDecorView(), "从相册选择").performClick());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "road.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AppHost.onMain(() -> {
            // the picked photo comes back to the page on top
            ((BasePage) ((BaseTask) maps).getPageStack().peek()).onActivityResult(3002, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));
            return null;
        });
        String withNotes = WalkHost.shown(maps);

        AppHost.onMain(() -> root.findViewById(com.baidu.BaiduMap.R.id.rr_submit_btn).performClick());
        AppHost.idle();
        assertEquals(1, sent.size());
        assertEquals(UrlProviderFactory.getUrlProvider().getUGCRoadReportUrl(), sent.get(0).url().toString());
        Map<String, String> form = new HashMap<>();
        for (MultipartBody.Part part : ((MultipartBody) sent.get(0).body()).parts()) {
            String name = part.headers().get("Content-Disposition").replaceAll("^form-data; name=\"([^\"]*)\".*", "$1");
            Buffer value = new Buffer();
            if (!part.headers().get("Content-Disposition").contains("filename")) {
                part.body().writeTo(value);
            }
            form.put(name, value.readUtf8());
        }
        assertEquals("20", form.get("main_type"));
        assertEquals("201", form.get("sub_type"));
        // the voice note as long as it was recorded (seconds on the recorder's clock)
        assertTrue(withNotes, Integer.parseInt(form.get("voice_time")) > 0
                && withNotes.contains("语音描述 " + form.get("voice_time") + " \""));
        assertTrue(form.toString(), form.containsKey("voice") && form.containsKey("pic2"));
    }

    private static TextView withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
