/*
 * Fetches the user's current car logo from a server and reports it to one ImageLoadListener on the
 * main thread. requestCurrentLogoInfo stores the listener and then, on a worker thread, sends a
 * signed request built by buildRequestParams. parseJsonData routes the reply to one of three
 * paths: a local logo id, a 2D image taken from cache or network, or a 3D zip taken from cache or
 * downloaded through CarLogoController. The notify methods deliver results; each calls the
 * listener directly when already on the main thread and otherwise posts to it. The listener field
 * is shared state that is read at delivery time, so reset() drops callbacks that are still
 * pending.
 */
package com.baidu.navisdk.module.carlogo.control;

import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;

import app.carlogo.ui.CarLogoDownloadListener;
import app.carlogo.ui.ImageLoadListener;
import app.download.BytesCallback;
import app.download.HttpRequester;
import app.download.ParamMapBuilder;
import app.download.RequestConfig;
import app.download.StringCallback;
import config.FunctionSwitch;
import com.baidu.navisdk.model.NavModelManager;
import com.baidu.navisdk.module.cloudconfig.CloudConfig;
import com.baidu.navisdk.util.common.AppInfoUtils;
import com.baidu.navisdk.util.common.ByteUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.http.HttpParamUtils;
import com.baidu.navisdk.util.http.NetworkConfig;
import com.baidu.navisdk.util.worker.lite.LiteWorker;
import com.baidu.navisdk.util.worker.lite.LiteTask;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;
import com.baidu.navisdk.vi.VDeviceAPI;
import com.baidu.navisdk.NavConfig;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

import com.baidu.navisdk.util.common.PreferenceHelper;

/**
 * currentLogoId is volatile, so a read through getCurrentLogoId on another thread sees the id
 * written in download3DLogo2.
 */
public final class CurrentCarLogoManager {
    private static final String logTag = "CurrentCarLogoManager";

    /**
     * 请求当前车标信息使用的id
     */
    private int requestedLogoId = 0;

    /**
     * 当前车标id
     */
    private volatile int currentLogoId = requestedLogoId;



    /**
     * 回调处理
     */
    private ImageLoadListener listener;

    /**
     * The id is recorded as current before the outcome is known, so getCurrentLogoId changes even
     * if the download later fails. A cached path stored for this url skips the download. Otherwise
     * the zip is fetched, and onSuccess and onError lead to notify3DSuccess and notifyFailed.
     */
    private void download3DLogo2(final int id, final String url, final String configName) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(logTag, "download3DLogo: " + url + ", id:" + id + ", configName:" + configName);
        }
        currentLogoId=id;
        // An empty result means nothing is cached for this url, keyed by the url string alone.
        String hasSemloader = PreferenceHelper.getCached3DPath(url, "");
        if (!TextUtils.isEmpty(hasSemloader)) {
            notify3DSuccess(hasSemloader, configName);

        } else {
            // onDownloadStart here only logs. A failed 3D download reports onFailed to the listener.
            CarLogoController.getInstance().download3DZip(id, url, new CarLogoDownloadListener() {
                @Override
                public void onDownloadStart(String s) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.debug(logTag, "download3DLogo.onFailed: " + s);
                    }

                }

                @Override
                public void onSuccess(String s, String filePath) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.debug(logTag, "download3DLogo(), filePath = " + filePath + " url = " + s);
                    }
                    notify3DSuccess(filePath, configName);
                }

                @Override
                public void onError(int id1, String url) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.debug(logTag, "download3DLogo(), url = " + url + " progress = " + id1);
                    }
                    notifyFailed();
                }
            }, false, 200);

        }
    }

    /**
     * 固定失败回调
     */
    private void notifyFailed() {
        // When already on the main thread the listener is called inline, with no posted hop; from
        // any other thread a main-thread task is submitted.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (listener != null) {
                listener.onFailed();
            }
        } else {
            WorkerCenter.getInstance().submitMainThreadTask(new WorkerTask<String, String>("currentCarLogo.onFailed", null) {

                @Override
                protected String execute() {
                    // The field is read when the task runs, not when it was posted, so a listener
                    // cleared by reset() in between receives nothing.
                    if (listener != null) {
                        listener.onFailed();
                    }
                    return null;
                }
            }, new WorkerConfig(2, 0));
        }
    }

    /**
     * 下载2d车标图
     */
    private void get2DCarLogo(String url) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(logTag, "get2DCarLogo: " + url);
        }
        // A null or empty url fails at once, for example a type 0 reply with no "icon" field.
        if (TextUtils.isEmpty(url)) {
            notifyFailed();
            return;
        }
        //查看本地有无本存储
        Bitmap bitmap = PreferenceHelper.getBitmap(url, "");
        // The bitmap is cached under the url key, and the file path passed along is looked up with
        // the same key.
        if (bitmap != null) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(logTag, "get2DCarLogo bitmap != null ");
            }
            notify2DSuccess(bitmap, PreferenceHelper.getFilePath(url, ""));
        } else {
            load2DCarLogo(url);
        }

    }

    /**
     * 请求上传字段
     * <p>
     * 获取需要上传的请求的键值,并附加签名信息
     */
    private HashMap<String, String> buildRequestParams() {
        // params mirrors the map as a URL-encoded query string and is only written to the debug
        // log; the map is what gets sent and signed.
        StringBuffer params = new StringBuffer();
        HashMap<String, String> paramsMap;

        paramsMap = new HashMap<String, String>();
        try {
            int cityCode = 0;
            // cityCode stays 0 when no current district is known.
            if (NavModelManager.getInstance().getCurrentDistrict()!=null) {
                cityCode = NavModelManager.getInstance().getCurrentDistrict().cityCode;
            }
            paramsMap.put("cityCode", cityCode + "");
            params.append("&cityCode=");
            params.append(URLEncoder.encode(cityCode+"", "utf-8"));
            paramsMap.put("cuid", AppInfoUtils.getCuid());
            params.append("&cuid=");
            params.append(URLEncoder.encode(AppInfoUtils.getCuid(), "utf-8"));
            paramsMap.put("mb", VDeviceAPI.getPhoneType());
            params.append("&mb=");
            params.append(URLEncoder.encode(VDeviceAPI.getPhoneType(), "utf-8"));
            paramsMap.put("os", "android");
            params.append("&os=");
            params.append(URLEncoder.encode("android", "utf-8"));
            paramsMap.put("osv", VDeviceAPI.getOsVersion());
            params.append("&osv=");
            params.append(URLEncoder.encode(VDeviceAPI.getOsVersion(), "utf-8"));
            // sid is "1" in the main app and "2" otherwise.
            paramsMap.put("sid", NavConfig.isMainApp()?"1":"2");
            params.append("&sid=");
            params.append(URLEncoder.encode(NavConfig.isMainApp()?"1":"2", "utf-8"));
            paramsMap.put("sv", AppInfoUtils.getSdkVersion());
            params.append("&sv=");
            params.append(URLEncoder.encode(AppInfoUtils.getSdkVersion(), "utf-8"));

            // Common parameters are added before signing, so they are part of the signed string.
            HttpParamUtils.appendCommonParams(paramsMap);
        } catch (Exception e) {
            // If any step throws, the keys added so far are still signed and returned.
            SwitchableLog.recordException();
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(logTag, "getMethodParams: " + e.getMessage());
            }
        }

        // The sign is the lowercase MD5 of "mop", then the map's parameter string, then a fixed
        // suffix. The sign key is added afterwards, so it is not part of its own input.
        String sign = ParamMapBuilder.toParamString(paramsMap);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(logTag, "getMethodParams: " + params);
        }
        String inputData = "mop" + sign + "YOUR_SIGN_SECRET";
        sign = ByteUtils.md5(inputData);
        paramsMap.put("sign", sign.toLowerCase());

        return paramsMap;
    }

    /**
     * 加载2d车标数据
     */
    private void load2DCarLogo(final String url) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(logTag, "load2DCarLogo: " + url);
        }
        RequestConfig config = new RequestConfig();
        config.enabled = false;
        HttpRequester.getInstance().request(url, null, new BytesCallback() {
            @Override
            public void onFailure(int statusCode, byte[] responseString, Throwable error) {
                // 请求失败
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.debug(logTag, "onFailure().statusCode=" + statusCode);
                }
                notifyFailed();
            }

            @Override
            public void onSuccess(final int statusCode, final byte[] binaryData) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.debug(logTag, "onSuccess: " + statusCode);
                }
                //将下载的图片保存到本地
                if (binaryData != null) {
                    // The bytes are saved first and then decoded back through PreferenceHelper.
                    // Data that saves but does not decode as an image is reported as a failure,
                    // and a later get2DCarLogo for the same url hits the cache.
                    PreferenceHelper.saveImage(url, "", binaryData);
                    Bitmap bitmap = PreferenceHelper.getBitmap(url, "");
                    if (bitmap != null) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.debug(logTag, "get2DCarLogo bitmap != null ");
                        }
                        notify2DSuccess(bitmap, PreferenceHelper.getFilePath(url, ""));
                    } else {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.debug(logTag, "get2DCarLogo bitmap == null ");
                        }
                        notifyFailed();
                    }
                } else {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.debug(logTag, "onSuccess binaryData ==null");
                    }
                    notifyFailed();
                }
            }
        }, config);
    }


    /**
     * 2d车标信息获取成功
     */
    private void notify2DSuccess(final Bitmap bitmap, final String path) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(logTag, "on2DSuccess: " + path);
        }
        // Uses the same dispatch as notifyFailed: inline on the main thread, posted otherwise.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (listener != null) {
                listener.onImageLoaded(bitmap, path);
            }
        } else {
            WorkerCenter.getInstance().submitMainThreadTask(new WorkerTask<String, String>("currentCarLogo.on2DSuccess", null) {

                @Override
                protected String execute() {
                    if (listener != null) {
                        listener.onImageLoaded(bitmap, path);
                    }
                    return null;
                }
            }, new WorkerConfig(2, 0));
        }
    }

    /**
     * 3d车标信息获取成功
     */
    private void notify3DSuccess(final String filePath, final String configName) {
        // Delivers the 3D file path and material name through isCached, whether the path came from
        // the cache or from a fresh download.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (listener != null) {
                listener.isCached(filePath, configName);
            }
        } else {
            WorkerCenter.getInstance().submitMainThreadTask(new WorkerTask<String, String>("currentCarLogo.on3DSuccess", null) {

                @Override
                protected String execute() {
                    if (listener != null) {
                        listener.isCached(filePath, configName);
                    }
                    return null;
                }
            }, new WorkerConfig(2, 0));
        }
    }

    /**
     * 选中本地车标
     */
    private void notifyLocalSuccess(final int logoId) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(logTag, "onLocalSuccess: " + logoId);
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (listener != null) {
                listener.onProgress(logoId);
            }
        } else {
            // Unlike the other notify methods, this one posts through LiteWorker; the listener
            // gets the logo id via onProgress.
            LiteWorker.runOnMain(new LiteTask("currentCarLogo.onLocalSuccess") {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onProgress(logoId);
                    }
                }
            });
        }
    }

    private void parseJsonData(String body) {
        if(SwitchableLog.LOGGABLE){
            SwitchableLog.debug(logTag,"parseJsonData: "+body);
        }
        if (TextUtils.isEmpty(body)) {
            notifyFailed();
            return;
        }
        try {
            JSONObject mainJson = new JSONObject(body);
            // A missing errno defaults to -1, so it counts as a failure, as does any other
            // non-zero value.
            int errno = mainJson.optInt("errno", -1);
            String errorMsg = mainJson.optString("errmsg", "");
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(logTag, "parseJsonData: " + errno + ", msg:" + errorMsg);
            }
            if (errno != 0) {
                notifyFailed();
                return;
            }
            JSONObject dataJson = mainJson.optJSONObject("data");
            if (dataJson == null) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.debug(logTag, "parseJsonData ataJson == null");
                }
                notifyFailed();
                return;
            }
            int carType = dataJson.optInt("type", -1);
            // A missing id defaults to 0, which takes the local branch below.
            int mCarLogoId = dataJson.optInt("id", 0);
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(logTag, "parseJsonData mCarLogoId:" + mCarLogoId);
            }
            // These two ids need no download, whatever their type value.
            if (mCarLogoId == 0 || mCarLogoId == 227) {

                //预装车标或者本地2d车标
                notifyLocalSuccess(mCarLogoId);
            } else {
                // Type 0 carries a 2D image url in "icon" and type 1 a 3D model. Any other value
                // fails, including a missing type, which reads as -1.
                if (carType == 0) {
                    //网络下载2d车标，显示
                    String url = dataJson.optString("icon", null);
                    get2DCarLogo(url);
                } else if (carType == 1) {
                    //显示3d车标
                    //判断3d车标功能开关,云控配置与功能开关需同时成立
                    boolean logo3dEngineCloudConfig = CloudConfig.getInstance().carLogoConfig.enable3D;
                    boolean logo3dEngineFunctionSwitch = FunctionSwitch.FUNC_CAR_LOGO_3D_SELECT.isEnabled();
                    if (logo3dEngineCloudConfig && logo3dEngineFunctionSwitch) {
                        JSONObject extraJson = dataJson.optJSONObject("extra");
                        if (extraJson != null) {
                            // The color id is read from data, not from extra, and becomes the
                            // material file name: "5" gives "5.mtl".
                            String mtlName = dataJson.optString("used_color_id", null);
                            if (SwitchableLog.LOGGABLE) {
                                SwitchableLog.debug(logTag, "parseJsonData 3d carlogo used_color_id:" + mtlName);
                            }
                            if (!TextUtils.isEmpty(mtlName)) {
                                mtlName += ".mtl";
                                String urlZip = extraJson.optString("3d_zip", null);
                                download3DLogo2(mCarLogoId, urlZip, mtlName);
                            } else {
                                notifyFailed();
                            }
                        } else {
                            if (SwitchableLog.LOGGABLE) {
                                SwitchableLog.debug(logTag, "parseJsonData extraJson == null");
                            }
                            notifyFailed();
                        }

                    } else {
                        // With 3D switched off, the listener still gets onImageLoaded with a null
                        // bitmap and a null path rather than a failure.
                        notify2DSuccess(null, null);
                    }
                } else {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.debug(logTag, "parseJsonData carType: " + carType);
                    }
                    notifyFailed();
                }
            }

        } catch (Exception e) {
            // JSON syntax errors and any runtime exception from the branches above are reported
            // through notifyFailed.
            e.printStackTrace();
            SwitchableLog.recordException();
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(logTag, "parseJsonData: " + e);
            }
            notifyFailed();
        }
    }

    /**
     * 请求当前车标信息
     * 成功或失败通过回调方法通知
     */
    public void requestCurrentLogoInfo(int logoId, ImageLoadListener listener) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(logTag, "requestCurrentLogoInfo: " + logoId);
        }
        // Replacing the listener means that results of an earlier request still in flight go to
        // this new listener.
        this.requestedLogoId = logoId;
        this.listener = listener;

        // Building the params and starting the HTTP request run as a normal worker task, off the
        // caller's thread; the response callbacks then lead to the notify methods.
        WorkerCenter.getInstance().submitNormalTask(new WorkerTask<String, String>("requestCurrentLogoInfo", null) {
            @Override
            protected String execute() {
                RequestConfig config = new RequestConfig();
                config.enabled = false;
                HttpRequester.getInstance().request(NetworkConfig.getInstance().getUrl("carLogoCurrent"), buildRequestParams(), new StringCallback() {

                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable error) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.debug(logTag, "onFailure: " + statusCode + ", responseString: " + responseString);
                        }
                        notifyFailed();
                    }

                    @Override
                    public void onSuccess(final int statusCode, final String responseString) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.debug(logTag, "onSuccess: " + statusCode + ", responseString: " + responseString);
                        }
                        parseJsonData(responseString);
                    }

                }, config);
                return null;
            }
        }, new WorkerConfig(99, 0));
    }


    /**
     * Returns the id last passed to download3DLogo2, or 0 if none has been; 2D and local results
     * do not change it.
     */
    public int getCurrentLogoId() {
        return currentLogoId;
    }

    /**
     * Clearing the listener makes callbacks that are already posted find null and do nothing;
     * currentLogoId is kept.
     */
    public void reset() {
        //释放引用，顺便让变量知道下，此时现状不对，要重来
        listener = null;
        requestedLogoId = 0;
    }
}
