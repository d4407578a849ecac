/*
 * Holds one recommended 3D car logo read from a JSON object's "car_icon_3d" entry, and lets the
 * caller save it, download it when needed, and hear through RecommendCallback when it is ready.
 * Call parseJson first: it resets the held logo and keeps it only if the parsed info is valid. The
 * id, icon URL, text and name getters read the held logo without a null check, so they need a
 * successful parseJson with no clear() since. downloadAndUse saves the logo through
 * CarLogoController before it either reports the logo ready or starts a download, and a failed
 * download clears the held logo.
 */
package com.baidu.navisdk.module.carlogo.control;

import android.content.Context;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.module.carlogo.datas.CarLogoInfo;
import com.baidu.platform.comapi.util.SwitchableLog;

import org.json.JSONObject;

import app.carlogo.ui.CarLogoDownloadListener;
import inflater.ViewInflater;

public final class CarLogo3DRecommendManager {
    private static final String TAG = "BN3DRecommendManager";

    private CarLogoInfo carLogo;
    /**
     * May be null; each notification checks it first.
     */
    private RecommendCallback callback;

    public CarLogo3DRecommendManager(RecommendCallback callback) {
        this.callback = callback;
    }


    public void downloadAndUse() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "downloadAndUse: " + carLogo);
        }

        if (carLogo == null) {
            return;
        }
        // Saving happens before any download, so the logo stays stored even if the download later
        // fails.
        persist();

        if (carLogo.isDownloaded()) {
            if (callback != null) {
                callback.onReady(carLogo);
            }
        } else {
            // Captured in a local so the success handler updates and reports the same object, even
            // if carLogo is cleared or replaced while the download runs.
            final CarLogoInfo logo = carLogo;
            CarLogoController.getInstance().downloadLogo(logo.logoId, logo.logoUrl, new CarLogoDownloadListener() {
                @Override
                public void onError(int code, String msg) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(TAG, "onFailed: " + msg);
                    }
                    // After a failure, isReady returns false and downloadAndUse does nothing until
                    // parseJson succeeds again.
                    clear();
                }

                @Override
                public void onDownloadStart(String url) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(TAG, "onDownloadStart: " + url);
                    }
                }

                @Override
                public void onSuccess(String url, String filePath) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(TAG, "onSuccess: " + url + ", filePath:" + filePath);
                    }
                    logo.filePath = filePath;
                    // 1 表示已下载
                    logo.status = 1;
                    if (callback != null) {
                        callback.onReady(logo);
                    }
                }
            }, false, 600);
        }
    }

    public int getLogoId() {
        return carLogo.logoId;
    }

    /**
     * Requires a held logo; chooses the day or night icon URL from the flag.
     */
    public String getIconUrl(boolean isDayMode) {
        if (isDayMode) {
            return carLogo.dayIconUrl;
        } else {
            return carLogo.nightIconUrl;
        }
    }

    public CarLogoInfo getCarLogo() {
        return carLogo;
    }

    public String getRecommendText() {
        // Inserts the logo's recommendText into the localized welcome string resource.
        return ViewInflater.getInstance().getString(R.string.bnav_car_logo_3d_welcome_desc, carLogo.recommendText);
    }

    public String getDisplayName() {
        return carLogo.displayName;
    }

    /**
     * 当前推荐车标是否已下载
     */
    public boolean isReady() {
        return carLogo != null && carLogo.isDownloaded();
    }

    public boolean isSupported(Context context) {
        return CarLogoController.getInstance().isAvailable(context);
    }

    public void clear() {
        carLogo = null;
    }

    /**
     * 解析json数据，数据无效时返回false
     */
    public boolean parseJson(JSONObject landJson) {
        if (SwitchableLog.LOGGABLE) SwitchableLog.log(TAG, "parseJson: " + landJson);
        // Reset up front, so null input, a missing entry or invalid data all leave no stale logo
        // behind.
        carLogo  = null;
        if (landJson == null) {
            return false;
        }
        final JSONObject carLogoJson = landJson.optJSONObject("car_icon_3d");
        if (carLogoJson == null) {
            if (SwitchableLog.LOGGABLE) SwitchableLog.log(TAG, "parseJson carLogoJson == null");
            return false;
        }
        if (SwitchableLog.LOGGABLE) SwitchableLog.log(TAG, "parseJson: " + carLogoJson.toString());
        carLogo = new CarLogoInfo();
        carLogo.parse(carLogoJson, true);

        // An invalid parse is dropped, leaving the manager empty as if nothing had been parsed.
        if (carLogo.isValid()) {
            return true;
        } else {
            carLogo = null;
            return false;
        }
    }

    public void persist() {
        // Nothing to save when no logo is held, for example after clear() or a failed parse.
        if (carLogo == null) {
            return;
        }
        Context context = FrameworkContext.getInstance().getContext();
        CarLogoController.getInstance().saveCarLogo(carLogo, context);
    }

    public interface RecommendCallback {
        void onReady(CarLogoInfo land);
    }
}
