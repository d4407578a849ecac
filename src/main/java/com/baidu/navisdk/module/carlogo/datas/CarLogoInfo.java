package com.baidu.navisdk.module.carlogo.datas;

import android.text.TextUtils;

import com.baidu.navisdk.module.carlogo.BNCarLogoConstants.JsonKeys;
import com.baidu.navisdk.util.common.PreferenceHelper;

import org.json.JSONObject;

/** 车标信息（云端下发） */
public class CarLogoInfo {
    public int logoId;
    public String title;
    public String displayName;
    public String recommendText;
    /** 3D 车标包地址 */
    public String logoUrl;
    public String dayIconUrl;
    public String nightIconUrl;
    /** 下载后的文件 */
    public String filePath;
    /** 已解压的 3D 模型目录 */
    public String modelPath;
    /** 1 表示已下载 */
    public int status;
    private int colorId;

    public void parse(JSONObject json, boolean is3D) {
        logoId = json.optInt(JsonKeys.ID, 0);
        title = json.optString(JsonKeys.TITLE, null);
        displayName = title;
        recommendText = json.optString(JsonKeys.DESC, null);
        colorId = json.optInt(JsonKeys.USED_COLOR_ID, json.optInt(JsonKeys.DEFAULT_COLOR_ID, 0));
        JSONObject extra = json.optJSONObject(JsonKeys.EXTRA);
        if (is3D && extra != null) {
            logoUrl = extra.optString(JsonKeys.ZIP_3D, null);
            dayIconUrl = extra.optString(JsonKeys.GIF_3D, null);
            nightIconUrl = extra.optString(JsonKeys.NIGHT_GIF_3D, null);
        } else {
            logoUrl = json.optString(JsonKeys.ICON, null);
        }
        if (!TextUtils.isEmpty(logoUrl)) {
            modelPath = PreferenceHelper.getCached3DPath(logoUrl, "");
            if (modelPath != null) {
                filePath = modelPath;
                status = 1;
            }
        }
    }

    public boolean isValid() {
        return logoId != 0 && !TextUtils.isEmpty(logoUrl);
    }

    public boolean isDownloaded() {
        return status == 1 && !TextUtils.isEmpty(filePath);
    }

    public int getColorId() {
        return colorId;
    }

    @Override
    public String toString() {
        return "CarLogoInfo{" + logoId + ", " + title + ", " + logoUrl + ", status=" + status + '}';
    }
}
