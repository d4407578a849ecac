/*
 * Reads a remote material config and turns it into the on/off flag for automatic engine rendering.
 * The singleton's registerListener hands one listener to the material manager. When the material
 * data arrives, the listener parses the first model's JSON "ext" block and applies an "ON" switch,
 * then two blacklists, before writing the result to AutoEngineRenderConfig. Any missing key or bad
 * JSON switches the feature off.
 */
package com.baidu.baidumaps.common.mapview;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.mapframework.mertialcenter.BMMaterialManager;
import com.baidu.mapframework.mertialcenter.model.MaterialDataListener;
import com.baidu.mapframework.mertialcenter.model.MaterialModel;
import com.baidu.platform.comapi.map.provider.AutoEngineRenderConfig;

import java.util.List;

import org.json.JSONObject;

public class AutoEngineRenderManager {

    /**
     * Material id that the listener subscribes to, paired with the "container_id" type.
     */
    private static final String engineRenderId = "auto_engine_render";

    private AutoEngineRenderListener listener;

    public static AutoEngineRenderManager getInstance(){
        return ManagerHolder.INSTANCE;
    }

    private AutoEngineRenderManager (){}

    /**
     * The listener is created once and reused, but each call registers it with the material
     * manager again.
     */
    public void registerListener(){
        if (listener == null) {
            listener = new AutoEngineRenderListener();
        }
        BMMaterialManager.getInstance().registerDataListener(listener);
    }

    private static class AutoEngineRenderListener extends MaterialDataListener {

        AutoEngineRenderListener(){
            type =  "container_id";
            id = engineRenderId;
        }
        @Override
        public void onMaterialDataReady(List<MaterialModel> modelList) {
            // A null or empty list returns early and leaves the previous config value untouched.
            if(modelList == null || modelList.size() == 0){
                return;
            }
            try {
                // Only the first model is read; any further models are ignored.
                MaterialModel materialModel = modelList.get(0);
                JSONObject contentJson = new JSONObject(materialModel.content);
                // "ext" is itself a JSON string inside content, so it is parsed a second time;
                // getString throws if it is missing, which leads to the catch below.
                JSONObject extObj = new JSONObject(contentJson.getString("ext"));
                String autoRenderEngine = extObj.getString("auto_render_engine");
                String systemBlack = extObj.optString("sytem_version_black_list");
                String phoneBlack = extObj.optString("phone_black_list");
                // The switch value is compared without regard to case, so "on" and "On" also
                // enable the feature.
                if("ON".equalsIgnoreCase(autoRenderEngine)){
                    boolean enable = true;
                    if (!TextUtils.isEmpty(systemBlack)) {
                        // This is a substring test, not a list lookup: a blacklist "28,29" on SDK
                        // 28 disables the feature, and so would any entry that merely contains
                        // "28".
                        enable = !systemBlack.contains(String.valueOf(Build.VERSION.SDK_INT));
                    }
                    if (enable && !TextUtils.isEmpty(phoneBlack)) {
                        // The device model check runs only if the SDK check left the feature
                        // enabled, and it is also a substring match on Build.MODEL.
                        enable = ! phoneBlack.contains(Build.MODEL);
                    }
                    AutoEngineRenderConfig.getInstance().setAutoEngineRender(enable);
                } else {
                    AutoEngineRenderConfig.getInstance().setAutoEngineRender(false);
                }
            }catch (Exception e){
                // Any parse failure, including a missing "auto_render_engine", forces the feature
                // off instead of keeping the old value.
                AutoEngineRenderConfig.getInstance().setAutoEngineRender(false);
            }

        }
    }

    private static class ManagerHolder {
         /**
          * The holder class creates the instance on first use of getInstance, and the JVM's class
          * initialisation makes that creation happen once.
          */
         private static final AutoEngineRenderManager INSTANCE = new AutoEngineRenderManager();
    }
}
