package com.baidu.walknavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.baidu.baidumaps.AppHost;
import com.baidu.quareto.npc.BaseNpcOperateModel;
import com.baidu.quareto.npc.NpcSDKManager;
import com.baidu.quareto.npc.page.NpcDownloadNewPage;
import com.baidu.quareto.widget.ArNpcPopBtnClickListener;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

/** An AR guide skin offered by the AR pop-up during walk navigation: its button opens the skin list and downloads it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class NpcSkinDownloadTest {
    private static final String KEY = "10400001";

    @Test
    public void popUpButtonOpensSkinListAndDownloadsTheOfferedSkin() throws Exception {
        Activity maps = WalkHost.startMaps();
        WalkHost.startNavi(maps, "FootRouteResPG");
        AppHost.onMain(() -> {
            // the operate config's skin list, and AR mode's controller (the AR NPC wrapper makes it on entering AR)
            ArrayList<BaseNpcOperateModel> skins = new ArrayList<>();
            Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getDeclaredClass() == Bitmap.class;
                }

                @Override
                public boolean shouldSkipClass(Class<?> c) {
                    return false;
                }
            }).create();
            skins.add(gson.fromJson("{originTitle:'小鹿',downLoadKey:'" + KEY + "',size:'3.2M',detail:'林间小鹿'}",
                    BaseNpcOperateModel.class));
            com.baidu.walknavi.WNavigator.getInstance().setWalkNpcOperateInfo(skins);
            NpcSDKManager.getInstance().initArController(null);
            View popUp = new View(maps);
            new ArNpcPopBtnClickListener(maps, popUp, "wbinter://downloadNpc?npcKey=" + KEY).onClick(popUp);
            return null;
        });
        AppHost.idle();
        assertEquals(NpcDownloadNewPage.class.getName(), WalkHost.topPage());
        // the offered skin's row is in use once downloaded; the classic one can be picked again
        String rows = WalkHost.shown(maps);
        assertTrue(rows, rows.contains("小鹿|林间小鹿|指路中|经典|") && rows.endsWith("立即使用|"));
        assertFalse(NpcSDKManager.getInstance().needDownLoadNpc(KEY));
        assertEquals(KEY, NpcSDKManager.getInstance().getCurToken());
    }
}
