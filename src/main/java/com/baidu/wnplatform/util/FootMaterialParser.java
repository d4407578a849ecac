/*
 * Applies remotely delivered walking-navigation settings. handleFootMaterials reads the "title" of
 * each MaterialModel's JSON content and routes the model to the matching apply method. Each apply
 * method parses the content again, takes its "ext" field as a second JSON document, and pushes the
 * values into WNavigator or ArSupportChecker. Some of these calls are made directly and some
 * through tasks queued on the bike-walk module looper. The 6DoF and 3DoF entry flags are kept in
 * this singleton, and updateSixDof/updateThreeDof decide them by comparing the device cuid against
 * a rollout percentage.
 */
package com.baidu.wnplatform.util;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapframework.mertialcenter.model.MaterialModel;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.walknavi.WNavigator;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FootMaterialParser {
    private final static String TAG = "a0";

    private static final int HEX_RADIX = 16;
    private static final int PERCENT_SCALE = 100;

    private static FootMaterialParser instance;

    private boolean sixDofEnabled = false;

    private boolean threeDofEnabled = false;

    private FootMaterialParser() {
    }

    /**
     * A null or empty input is returned as it is. A decoding failure also returns the input
     * unchanged, so callers always get a string they can try to parse.
     */
    public static String decodeUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            return url;
        } else {
            try {
                return URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                return url;
            }
        }
    }

    /**
     * Lazily creates the single instance. The method is synchronized, so concurrent first calls
     * cannot create two instances.
     */
    public static synchronized FootMaterialParser getInstance() {
        if (instance == null) {
            instance = new FootMaterialParser();
        }
        return instance;
    }

    private void applyCarbonConfig(MaterialModel materialModel) {
        if (!materialModel.isMaterialValid()) {
            return;
        }
        String content = materialModel.content;
        try {
            JSONObject object = new JSONObject(content);
            String ext = object.optString("ext");
            object = new JSONObject(ext);
            // When "switch" is missing, the carbon feature is on by default; only an explicit
            // value other than 1 turns it off.
            boolean switchOn = object.optInt("switch", 1) == 1;

            WNavigator.getInstance().setCarbonSwitch(switchOn);

        } catch (JSONException e) {
            SwitchableLog.logException("RouteCloudModel", "parsePdr", e);
        }
    }

    private void applySixDofConfig(MaterialModel materialModel) {
        if (!materialModel.isMaterialValid()) {
            return;
        }
        String content = materialModel.content;
        try {
            JSONObject object = new JSONObject(content);
            String ext = object.optString("ext");
            object = new JSONObject(ext);

            // The model lists are passed on only when present, so a payload without them leaves
            // the values already in ArSupportChecker unchanged.
            if (object.has("ArCore")) {
                ArSupportChecker.getInstance().setArCoreModels(object.getString("ArCore"));
            }

            if (object.has("ArEngine")) {
                ArSupportChecker.getInstance().setArEngineModels(object.getString("ArEngine"));
            }

            // A missing entry value is read as 0. With 0, updateSixDof and updateThreeDof disable
            // the entry for every device, because the smallest bucket score is 6.
            int sixdof = object.optInt("6dofEntry", 0);
            updateSixDof(sixdof);

            int three = object.optInt("3dofEntry", 0);
            updateThreeDof(three);
            SwitchableLog.log(TAG,"three:"+three+"six:"+sixdof);
        } catch (JSONException e) {
            SwitchableLog.logException("RouteCloudModel", "parse6Dof", e);
        }
    }

    private void applyPdrConfig(MaterialModel materialModel) {
        if (!materialModel.isMaterialValid()) {
            return;
        }
        String content = materialModel.content;
        try {
            JSONObject object = new JSONObject(content);
            String ext = object.optString("ext");
            object = new JSONObject(ext);
            String activityContent = object.optString("activity_content");
            boolean switchOn = object.optBoolean("switch", false);
            boolean turnSwitchOn = object.optBoolean("turnSwitch", false);
            // This step URL-decodes activity_content before parsing; the walk sensor settings
            // below parse it without decoding.
            String strParam = decodeUrl(activityContent);
            JSONObject parmObj = new JSONObject(strParam);
            // All eight values are read with getInt/getDouble, so if any one is missing a
            // JSONException skips the whole PDR update, switches included.
            int pdrMaxTime = parmObj.getInt("usePDRMaxTimeWhenGPSLost");
            int gpsDriftPdrTime = parmObj.getInt("usePDRMaxTimeWhenGPSDrift");
            float limitDrift = (float) parmObj.getDouble("limitSpeedByJudgeGPSDrift");
            int judgeGpsRadius = parmObj.getInt("radiusByJudgeOnRoute");
            int judgeUsePdrToGps = parmObj.getInt("limitDisByJudgeUsePDRToGPS");
            int noGpsLimitTime = parmObj.getInt("noGPSLimitTimeByJudgeGPSLost");
            int turnUsePdrTime = parmObj.getInt("itUsePDRMaxTimeWhenCrossingACorner");
            int switchUtilParam = parmObj.getInt("ftUsePDRLimitLengthToCorner");

            Bundle bun = new Bundle();
            bun.putInt("usePDRMaxTimeWhenGPSLost", pdrMaxTime);
            bun.putInt("usePDRMaxTimeWhenGPSDrift", gpsDriftPdrTime);
            bun.putFloat("limitSpeedByJudgeGPSDrift", limitDrift);
            bun.putInt("radiusByJudgeOnRoute", judgeGpsRadius);
            bun.putInt("limitDisByJudgeUsePDRToGPS", judgeUsePdrToGps);
            bun.putInt("noGPSLimitTimeByJudgeGPSLost", noGpsLimitTime);
            bun.putInt("itUsePDRMaxTimeWhenCrossingACorner", turnUsePdrTime);
            bun.putInt("ftUsePDRLimitLengthToCorner", switchUtilParam);
            // The bundle and both switches are applied together in one task on the module looper,
            // not on the calling thread.
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                    new PdrTask(bun, switchOn, turnSwitchOn), ScheduleConfig.forData());
        } catch (JSONException e) {
            SwitchableLog.logException("RouteCloudModel", "parsePdr", e);
        }
    }

    private void applyWalkSensorConfig(MaterialModel materialModel) {
        if (!materialModel.isMaterialValid()) {
            return;
        }
        String content = materialModel.content;
        try {
            JSONObject object = new JSONObject(content);
            String ext = object.optString("ext");

            object = new JSONObject(ext);
            String activityContent = object.optString("activity_content");
            JSONObject actObj = new JSONObject(activityContent);

            // The switch is read as a raw int and passed on in the bundle as
            // OpenWalkDirectionSwitch, not turned into a boolean.
            int switchon = object.optInt("switch", 0);
            int itUseWalkDirectionMaxTime = actObj.getInt("itUseWalkDirectionMaxTime");
            int itJudgeMaxTimeFromStartNavi = actObj.getInt("itJudgeMaxTimeFromStartNavi");
            int itUseWalkDirectionMaxAddDist = actObj.getInt("itUseWalkDirectionMaxAddDist");
            int itUseWalkDirectionDiffAngle = actObj.getInt("itUseWalkDirectionDiffAngle");
            int itLocNumCanJudgWalkDirection = actObj.getInt("itLocNumCanJudgWalkDirection");
            int itForseWalkDontRelyOnSensorVeri = actObj.getInt("itForseWalkDontRelyOnSensorVeri");

            Bundle bun = new Bundle();
            bun.putInt("OpenWalkDirectionSwitch", switchon);
            bun.putInt("itUseWalkDirectionMaxTime", itUseWalkDirectionMaxTime);
            bun.putInt("itJudgeMaxTimeFromStartNavi", itJudgeMaxTimeFromStartNavi);
            bun.putInt("itUseWalkDirectionMaxAddDist", itUseWalkDirectionMaxAddDist);
            bun.putInt("itUseWalkDirectionDiffAngle", itUseWalkDirectionDiffAngle);
            bun.putInt("itLocNumCanJudgWalkDirection", itLocNumCanJudgWalkDirection);
            bun.putInt("itForseWalkDontRelyOnSensorVeri", itForseWalkDontRelyOnSensorVeri);

            // The anonymous task captures the bundle built above, and WNavigator receives it when
            // the task runs on the module looper.
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask() {
                @Override
                public void run() {
                    WNavigator.getInstance().setWalkDirectionStrategyConfig(bun);
                }
            }, ScheduleConfig.forData());
        } catch (JSONException e) {
            SwitchableLog.logException("RouteCloudModel", "parseWalkSensor", e);
        }
    }

    private void applyYawConfig(MaterialModel materialModel) {
        if (!materialModel.isMaterialValid()) {
            return;
        }
        String content = materialModel.content;
        try {
            JSONObject object = new JSONObject(content);
            String ext = object.optString("ext");
            object = new JSONObject(ext);
            // Unlike the carbon setting, a missing "switch" here means off.
            boolean switchOn = object.optInt("switch", 0) == 1;

            WNavigator.getInstance().setYawSwitch(switchOn);

        } catch (JSONException e) {
            SwitchableLog.logException("RouteCloudModel", "parsePdr", e);
        }
    }

    public boolean getSixDofEnabled() {
        return this.sixDofEnabled;
    }

    public boolean getThreeDofEnabled() {
        return this.threeDofEnabled;
    }

    public void handleFootMaterials(List<MaterialModel> materialList) {
        try {
            // The single try around the loop means a runtime failure on one model stops processing
            // of the models after it. A null list is also caught and logged here. JSON errors
            // raised inside the apply methods are handled there and do not stop the loop.
            SwitchableLog.log(TAG,"handleFootMaterialList:"+materialList.size()+"mian:"+isMainThread());
            for (int i = 0; i < materialList.size(); ++i) {
                MaterialModel model = materialList.get(i);
                String content = model.content;
                // A model whose content is not valid JSON throws here, and the rest of the list is
                // skipped.
                JSONObject object = new JSONObject(content);
                String title = object.optString("title");
                SwitchableLog.log(TAG,"handleFootMaterialList title:"+title);
                // Each title matches at most one branch, so every model is applied at most once.
                if (!TextUtils.isEmpty(title) && "PDR".equals(title)) {
                    applyPdrConfig(model);
                }

                if (!TextUtils.isEmpty(title) && "CARBON".equals(title)) {
                    applyCarbonConfig(model);
                }

                if (!TextUtils.isEmpty(title) && "WALK_SENSOR".equals(title)) {
                    applyWalkSensorConfig(model);
                }

                if (!TextUtils.isEmpty(title) && "YAW".equals(title)) {
                    applyYawConfig(model);
                }

                if (!TextUtils.isEmpty(title) && "NDOF_AR_ANDR".equals(title)) {
                    applySixDofConfig(model);
                }
            }

        } catch (Exception e) {
            SwitchableLog.logException("RouteCloudModel", "parsePdr", e);
        }
    }

    /**
     * Compares the main looper with the current thread's looper. Its only use here is the log line
     * at the start of handleFootMaterials.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public void updateSixDof(int percent) {
        // The flag is cleared first, so a missing cuid, a parse failure or a lower percentage all
        // leave the entry disabled.
        sixDofEnabled = false;
        String cuid = SysOSAPIv2.getInstance().getCuid();
        if (!TextUtils.isEmpty(cuid)) {
            try {
                // The first cuid character is read as a hex digit and becomes a bucket from 1 to
                // 16. A first character that is not hex throws and is caught below.
                int value = Integer.parseInt(cuid.substring(0, 1), HEX_RADIX) + 1;
                // The bucket is scaled to a percentage and truncated, then compared with the
                // rollout value. For percent 50, bucket 8 (first character '7') gives 50 and is
                // enabled, while bucket 9 gives 56 and is not. Percent 100 enables every bucket.
                if ((int) (value / (float) HEX_RADIX * PERCENT_SCALE) <= percent) {
                    sixDofEnabled = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateThreeDof(int percent) {
        // Uses the same cuid bucket rule as updateSixDof but with its own percentage. A device can
        // therefore get one entry without the other.
        threeDofEnabled = false;
        String cuid = SysOSAPIv2.getInstance().getCuid();
        if (!TextUtils.isEmpty(cuid)) {
            try {
                int value = Integer.parseInt(cuid.substring(0, 1), HEX_RADIX) + 1;
                if ((int) (value / (float) HEX_RADIX * PERCENT_SCALE) <= percent) {
                    threeDofEnabled = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class PdrTask extends LooperTask {

        private Bundle pdrBundle;
        private boolean switchEnabled;
        private boolean turningEnabled;

        PdrTask(Bundle pdrBundle, boolean switchEnabled, boolean turningEnabled) {
            this.pdrBundle = pdrBundle;
            this.switchEnabled = switchEnabled;
            this.turningEnabled = turningEnabled;
        }

        @Override
        public void run() {
            // Applies both switches before the bundle, in the order the values were read from the
            // material.
            WNavigator.getInstance().setSwitchForPDR(this.switchEnabled);
            WNavigator.getInstance().setTurningSwitchForPDR(this.turningEnabled);
            WNavigator.getInstance().setPdrBundle(this.pdrBundle);
        }
    }
}
