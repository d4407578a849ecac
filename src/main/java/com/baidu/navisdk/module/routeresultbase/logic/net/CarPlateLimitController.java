/*
 * Base class that fetches the user's car plate list over HTTP and reports it through a
 * LimitCallback. requestCarPlateCount checks the network and builds a command envelope addressed
 * to the internal handler with MSG_PLATE_REQUEST. It supplies the URL and parameters, including
 * extras from appendRequestParams, and hands the envelope to CommandCenter. When the reply message
 * arrives, arg1 of 0 lets the subclass fill carList in handleResponse before the callback fires
 * with success. Any other value clears the list and reports failure. release drops pending
 * messages and both the handler and the callback.
 */
package com.baidu.navisdk.module.routeresultbase.logic.net;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.navisdk.cmdrequest.CommandCenter;
import com.baidu.navisdk.cmdrequest.CommandEnvelope;
import com.baidu.navisdk.cmdrequest.commandparser.CmdGeneralHttpRequestFunc;
import com.baidu.navisdk.util.common.NetworkInfoUtil;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.http.NetworkConfig;
import com.baidu.navisdk.util.worker.loop.LoopHandler;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class CarPlateLimitController {
    private static final String TAG = "BaseRRLimitController";

    /**
     * Message id tying the request envelope to the handler branch that processes its reply.
     */
    private static final int MSG_PLATE_REQUEST = 10086;

    public static final int INVALID_TYPE = -1;

    protected static final String KEY_DATA = "data";

    protected static final String KEY_PLATE = "plate";
    protected static final String KEY_IS_LIMIT = "is_limit";
    protected static final String KEY_TAG = "tag";

    /**
     * Plain mutable holder for one plate's values; create just calls the constructor.
     */
    public static class CarPlateInfo {
        public String plate;
        public int carDefault;
        public int isLimit;
        public int tag;

        public CarPlateInfo(String plate, int carDefault, int isLimit, int tag) {
            this.plate = plate;
            this.carDefault = carDefault;
            this.isLimit = isLimit;
            this.tag = tag;
        }

        public static CarPlateInfo create(String plate, int carDefault, int isLimit, int tag) {
            return new CarPlateInfo(plate, carDefault, isLimit, tag);
        }

        @Override
        public String toString() {
            return "Car{" + "plate='" + plate + '\'' + ", carDefault=" + carDefault + ", isLimit="
                                   + isLimit + ", tag=" + tag + '}';
        }
    }

    public interface RequestParams2 {
        String PARAM_METHOD = "m";
        String PARAM_MAPTOKEN = "maptoken";
        String PARAM_VEHICLE_TYPE = "vehicle_type";
    }

    public interface LimitType {
        /** 第一类限行 */
        int TYPE_FIRST = 1;
        /** 第二类限行 */
        int TYPE_SECOND = 2;
        /** 第三类限行 */
        int TYPE_THIRD = 3;
    }

    /**
     * 获取车牌限行信息回调
     */
    public interface LimitCallback {
        void onResult(boolean success, List<CarPlateInfo> carList);
    }

    /**
     * Receives the command reply; only MSG_PLATE_REQUEST messages are acted on, and others pass
     * through super only.
     */
    private LoopHandler handler = new LoopHandler(TAG) {
        @Override
        public void onMessage(Message msg) {
            super.onMessage(msg);
            if (msg.what == MSG_PLATE_REQUEST) {
                if (msg.arg1 == 0) {
                    // Runs before notifyCallback so the callback sees the list the subclass has
                    // just built.
                    handleResponse(msg);
                    notifyCallback(true);
                } else {
                    // Cleared so a failed reply hands the callback null instead of an older list.
                    carList = null;
                    notifyCallback(false);
                }
            }
        }
    };

    /**
     * Passes carList as it stands, null after a failure; with no callback set the result is
     * discarded.
     */
    private void notifyCallback(boolean isSuccess) {
        if (callback != null) {
            callback.onResult(isSuccess, carList);
        }
    }


    /** 车辆信息列表 */
    protected List<CarPlateInfo> carList;

    /** 解码base64数据 */
    protected String decodeData(String base64Data) {
        // Empty or null input and malformed Base64 both give null. Otherwise the bytes become a
        // String in the platform default charset, so "aGk=" yields "hi".
        String ret;
        if (TextUtils.isEmpty(base64Data)) {
            return null;
        }
        try {
            byte[] decodedData = Base64.decode(base64Data, Base64.DEFAULT);
            ret = new String(decodedData);
        } catch (Exception e) {
            return null;
        }
        return ret;
    }

    /** 处理响应，子类override */
    protected abstract void handleResponse(Message msg);

    /** 添加额外请求参数 */
    protected abstract void appendRequestParams(List<NameValuePair> params);

    /**
     * Removing queued messages keeps a late reply from reaching handleResponse or the callback.
     * The handler is not recreated afterwards.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        callback = null;
    }

    /**
     * 获取用户车牌信息
     */
    public void requestCarPlateCount(Context context) {
        SwitchableLog.debug(TAG, "requestCarPlateCount");

        boolean isNetworkAvailable = NetworkInfoUtil.isNetworkAvailable(context);

        // Returns without any callback, so a caller waiting on onResult gets no answer when the
        // network is down.
        if (!isNetworkAvailable) {// 网络异常
            SwitchableLog.debug(TAG, "isNetworkAvailable = false!");
            return;
        }

        // 发送网络请求
        CommandEnvelope envelope = new CommandEnvelope("cmd.general.httprequest.func",
                7, handler, MSG_PLATE_REQUEST,
                10000);

        CmdGeneralHttpRequestFunc.setupRequest(envelope,
                new CmdGeneralHttpRequestFunc.RequestCallback() {
                    @Override
                    public String getUrl() {
                        return NetworkConfig.getInstance().getUrl("getCarPlateCount");
                    }

                    @Override
                    public int getRequestType() {
                        return 1;
                    }

                    @Override
                    public List<NameValuePair> getRequestParams() {
                        // Order sent: method "get", then maptoken, then whatever the subclass
                        // appends.
                        List<NameValuePair> params = new ArrayList<>();
                        params.add(new BasicNameValuePair(RequestParams2.PARAM_METHOD, "get"));
                        // key maptoken
                        params.add(new BasicNameValuePair(RequestParams2.PARAM_MAPTOKEN,
                                "YOUR_MAP_TOKEN"));
                        /** 各个子类添加额外参数 */
                        appendRequestParams(params);
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.debug(TAG, "getRequestParams: " + params);
                        }
                        return params;
                    }

                    @Override
                    public boolean parseResponse(JSONObject jsonObj) {
                        // Only logs the message and the Base64-decoded data. It returns true on
                        // every path, including after an exception, and the car list is built
                        // later in handleResponse.
                        try {
                            String msg = jsonObj.optString("msg");
                            String data = jsonObj.optString("data");

                            final String jsonStr = jsonObj.toString();
                            if (SwitchableLog.LOGGABLE) {
                                SwitchableLog.debug(TAG, "requestCarPlateCount jsonObj --> " + jsonStr);
                                SwitchableLog.debug(TAG, "requestCarPlateCount data --> " + data);
                            }

                            // 解码
                            String ret = decodeData(data);
                            if (SwitchableLog.LOGGABLE) {
                                SwitchableLog.debug(TAG, "requestCarPlateCount ret --> " + ret);
                                SwitchableLog.debug(TAG, "requestCarPlateCount msg: " + msg);
                            }
                        } catch (Exception e) {
                            if (SwitchableLog.LOGGABLE) {
                                e.printStackTrace();
                            }
                        }
                        return true;
                    }

                    @Override
                    public void parseResponseBytes(byte[] bytes) {
                        // NO-OP
                    }
                });

        CommandCenter.getInstance().sendRequest(envelope);
    }

    /**
     * Returns this so the call can be chained onto construction.
     */
    public CarPlateLimitController setLimitCallback(LimitCallback callback) {
        this.callback = callback;
        return this;
    }

    private LimitCallback callback;
}
