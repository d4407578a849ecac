/*
 * Asks a remote service whether the current user owns a new energy car and broadcasts the answer
 * on the MessageBus. requestNewEnergyCarOwnerState builds the URL and parameter list and sends the
 * request. Both callbacks pass into dispatchNewEnergyCarOwnerState, which stores the state and
 * posts it only when it is 0 or 1. After register, network events arrive through messageListener.
 * A connect change of type 0 re-requests only while the stored state is still -1, so a failed or
 * offline lookup is tried again once connectivity returns.
 */
package com.baidu.navisdk.module.routeresult.logic.net;

import android.text.TextUtils;

import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.network.NetWorkConnectChangeType;
import com.baidu.navisdk.network.NetworkType;
import com.baidu.navisdk.util.common.AppInfoUtils;
import com.baidu.navisdk.util.common.NetworkUtils;
import inflater.ViewInflater;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.http.HttpParamUtils;
import com.baidu.navisdk.util.http.NetworkConfig;

import java.util.ArrayList;
import java.util.List;

import app.model2.ConnectChangeHolder;
import app.model2.NetworkTypeHolder;
import app.model2.ValueHolder;

import org.json.JSONException;
import org.json.JSONObject;

import app.download.ParamMapBuilder;
import app.download.HttpRequester;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import app.download.RequestConfig;
import app.download.StringCallback;

public class NewEnergyCarOwnerController {

    public static final String TAG = "BNRRHttpController";

    /**
     * A single holder instance is reused for every post, so listeners receive the same object with
     * its value replaced each time.
     */
    private ValueHolder stateModel = new ValueHolder();

    /**
     * Guards register so the listener is added to the MessageBus at most once until unregister
     * clears it.
     */
    private boolean registered;

    // -1: no state yet, 1: new energy car owner, 0: other
    private int newEnergyCarOwnerState = -1;

    /**
     * Receives the two event types given in register and routes them by runtime type; any other
     * object is ignored.
     */
    private MessageBus.MessageListener messageListener = new MessageBus.MessageListener() {

        @Override
        public void onEvent(Object o) {
            if (o instanceof NetworkTypeHolder) {
                NetworkTypeHolder networkTypeModel = (NetworkTypeHolder) o;
                onNetworkTypeChanged(networkTypeModel.networkType);

            } else if (o instanceof ConnectChangeHolder) {
                ConnectChangeHolder connectChangeModel = (ConnectChangeHolder) o;
                onNetworkConnectChanged(connectChangeModel.changeType);
            }
        }

        @Override
        public String getName() {
            return "NetworkChangeEvent";
        }
    };

    /**
     * Takes the base URL from NetworkConfig and appends "qt=" directly after it with no separator,
     * followed by the fixed maptoken, c and m pairs joined with "&".
     */
    private String buildUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(NetworkConfig.getInstance().getUrl("isNewEnergyCarOwner"));
        urlBuilder.append("qt=");
        urlBuilder.append("carplatformnavi");
        urlBuilder.append("&maptoken=");
        urlBuilder.append("YOUR_MAP_TOKEN");
        urlBuilder.append("&c=");
        urlBuilder.append("user");
        urlBuilder.append("&m=");
        urlBuilder.append("newenergy");

        if (SwitchableLog.LOGGABLE) {
            String logMsg = "getUrl --> url = " + urlBuilder;
            SwitchableLog.log(TAG, logMsg);
        }
        return urlBuilder.toString();
    }

    /**
     * Repeats the four fixed pairs of buildUrl as form parameters and adds bduss, uid and cuid
     * only when they are non-empty. HttpParamUtils then appends the common parameters. Any
     * exception yields an empty list rather than a partial one, so the request still goes out
     * carrying only the URL's own query.
     */
    public List<NameValuePair> getRequestParams() {
        try {
            List<NameValuePair> lstParams = new ArrayList<>();
            lstParams.add(new BasicNameValuePair("qt", "carplatformnavi"));
            lstParams.add(new BasicNameValuePair("maptoken", "YOUR_MAP_TOKEN"));
            lstParams.add(new BasicNameValuePair("c", "user"));
            lstParams.add(new BasicNameValuePair("m", "newenergy"));

            String bduss = NavFrameworkUtils.getBduss();
            if(!TextUtils.isEmpty(bduss)){
                lstParams.add(new BasicNameValuePair("bduss", bduss));
            }

            String uid = NavFrameworkUtils.getUid();
            if(!TextUtils.isEmpty(uid)){
                lstParams.add(new BasicNameValuePair("uid", uid));
            }

            String cuid = AppInfoUtils.getCuid();
            if(!TextUtils.isEmpty(cuid)){
                lstParams.add(new BasicNameValuePair("cuid", cuid));
            }

            HttpParamUtils.appendCommonParams(lstParams);

            return lstParams;
        } catch (Exception e) {
            if (SwitchableLog.LOGGABLE) {
                String logMsg = "getRequestParams --> e = " + e;
                SwitchableLog.log(TAG, logMsg);
            }
            return new ArrayList<>();
        }
    }

    public void requestNewEnergyCarOwnerState() {
        SwitchableLog.log(TAG, "requestNewEnergyCarOwnerState");
        // With no network the request is skipped and -1 is dispatched at once, which records "no
        // state" without posting anything.
        if (!NetworkUtils.isNetworkAvailable(ViewInflater.getContext())) {
            SwitchableLog.log(TAG, "isNetworkAvailable = false!");
            dispatchNewEnergyCarOwnerState(-1);
            return;
        }

        RequestConfig requestConfig = new RequestConfig();
        requestConfig.enabled = true;
        // The request is asynchronous, so the result arrives only through this callback, which
        // turns the body into 1, 0 or -1 and dispatches it.
        HttpRequester.getInstance().sendRequest(buildUrl(), ParamMapBuilder.build(getRequestParams()),
                new StringCallback() {
                    @Override
                    public void onSuccess(int statusCode, String responseString) {
                        if (SwitchableLog.LOGGABLE) {
                            String logMsg = "requestNewEnergyCarOwnerState-onSuccess --> statusCode = " + statusCode
                                    + ", responseString = " + responseString;
                            SwitchableLog.log(TAG, logMsg);
                        }
                        dispatchNewEnergyCarOwnerState(parseNewEnergyCarOwnerState(responseString));
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {
                        if (SwitchableLog.LOGGABLE) {
                            String logMsg = "requestNewEnergyCarOwnerState-onFailure --> statusCode = " + statusCode
                                    + ", responseString = " + responseString;
                            SwitchableLog.log(TAG, logMsg);
                        }
                        // A failed request stores -1, which lets a later reconnect of type 0 try
                        // again.
                        dispatchNewEnergyCarOwnerState(-1);
                    }
                }, requestConfig);
    }

    /**
     * 注册网络变化监听
     */
    public void register() {
        if (registered) {
            return;
        }
        //注册网络监听
        MessageBus.getInstance().register(messageListener,
                NetworkTypeHolder.class,
                ConnectChangeHolder.class);

        registered = true;
    }

    public void unregister() {
        MessageBus.getInstance().unregister(messageListener);
        registered = false;
    }

    private void onNetworkTypeChanged(@NetworkType int networkType) {

    }

    /**
     * Only change type 0 triggers a request, and only while no 1 or 0 answer is stored; once a
     * state is known, reconnects send nothing.
     */
    private void onNetworkConnectChanged(@NetWorkConnectChangeType int changeType) {
        if (changeType == 0) {
            if (newEnergyCarOwnerState == -1) {
                requestNewEnergyCarOwnerState();
            }
        }
    }

    /**
     * Returns -1 when the body is null, is not JSON, lacks a "result" object, or has a non-zero
     * result.error; a missing error counts as 0. Otherwise it reads car_platform from the top
     * level of the response, not from result. Example:
     * {"result":{"error":0},"car_platform":{"isNewEnergy":1}} gives 1, isNewEnergy 2 or a missing
     * isNewEnergy gives 0, and no car_platform gives -1.
     */
    @NewEnergyCarOwnnerState
    private int parseNewEnergyCarOwnerState(String responseStr) {
        if (SwitchableLog.LOGGABLE) {
            String logMsg = "isNewEnergy --> responseStr = " + responseStr;
            SwitchableLog.log(TAG, logMsg);
        }
        if (responseStr == null) {
            return -1;
        }
        JSONObject response = null;
        try {
            response = new JSONObject(responseStr);
        } catch (JSONException e) {
            if (SwitchableLog.LOGGABLE) {
                String logMsg = "isNewEnergy --> e = " + e;
                SwitchableLog.log(TAG, logMsg);
            }
        }

        if (SwitchableLog.LOGGABLE) {
            String logMsg = "isNewEnergy --> response = " + response;
            SwitchableLog.log(TAG, logMsg);
        }

        // A parse failure is only logged above, so it shows up here as a null response.
        if (response == null) {
            return -1;
        }

        JSONObject result = response.optJSONObject("result");
        if (result == null) {
            return -1;
        }

        int errorId = result.optInt("error");
        if (errorId != 0) {
            return -1;
        }

        JSONObject carPlatform = response.optJSONObject("car_platform");
        if (carPlatform == null) {
            return -1;
        }

        int newEnergy = carPlatform.optInt("isNewEnergy");
        if (newEnergy == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Every state, including -1, first overwrites the stored value, so a failed request after a
     * success resets it to -1 and turns reconnect retries back on. -1 stops before the post, so
     * this class only ever posts 1 or 0.
     */
    private void dispatchNewEnergyCarOwnerState(@NewEnergyCarOwnnerState int state) {
        if (SwitchableLog.LOGGABLE) {
            String logMsg = "dispatchNewEnergyCarOwnerState --> newEnergyCarOwnerState = " + state;
            SwitchableLog.log(TAG, logMsg);
        }
        //设置新能源车状态值
        newEnergyCarOwnerState = state;

        //通知有新的新能源车状态信息
        if (newEnergyCarOwnerState == -1) {
            return;
        }
        stateModel.setValue(newEnergyCarOwnerState);
        MessageBus.getInstance().post(stateModel);
    }

}
