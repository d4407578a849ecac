/*
 * Adds a vehicle type parameter to the plate limit request and parses the command response into
 * the inherited carList of plate entries. handleResponse takes the JSON "data" string from the
 * CommandResponse, passes it through decodeData, and builds one CarPlateInfo for each element of
 * its cars array.
 */
package com.baidu.navisdk.module.routeresult.logic.net;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.navisdk.cmdrequest.CommandResponse;
import com.baidu.navisdk.module.routepreference.RoutePreferenceManager;
import com.baidu.navisdk.module.routeresultbase.logic.net.CarPlateLimitController;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 限行控制类
 */
public class PlateLimitController extends CarPlateLimitController {
    private static final String TAG = "BNRRLimitController";

    private static final String CARS_KEY = "cars";

    private static final String CAR_DEFAULT_KEY = "car_default";

    /**
     * Both static accessors delegate to RoutePreferenceManager, so the flag is held there rather
     * than in any controller instance.
     */
    public static void setLimitEnabled(boolean enabled) {
        RoutePreferenceManager.getInstance().setLimitEnabled(enabled);
    }

    public static boolean isLimitEnabled() {
        return RoutePreferenceManager.getInstance().isLimitEnabled();
    }

    @Override
    protected void appendRequestParams(List<NameValuePair> lstParams) {
        if (lstParams != null) {
            lstParams.add(new BasicNameValuePair("vehicle_type",
                    Integer.toString(1)));
        }
    }

    @Override
    protected void handleResponse(Message msg) {
        String carPlateJsonStr = null;
        // These early returns, unlike the failures in the try block below, keep whatever carList
        // held before.
        if (msg == null || msg.obj == null) {
            return ;
        }

        Object response = ((CommandResponse) msg.obj).data;
        if (response == null || !(response instanceof JSONObject)) {
            return ;
        }

        carPlateJsonStr = ((JSONObject) response).optString("data");

        if(TextUtils.isEmpty(carPlateJsonStr)){
            return ;
        }

        carPlateJsonStr = decodeData(carPlateJsonStr);
        if (SwitchableLog.LOGGABLE) {
            String logMsg = "parseJson,carPlateJsonStr(decode):" + carPlateJsonStr;
            SwitchableLog.log(TAG, logMsg);
        }

        try {
            JSONArray carJsonArray = new JSONObject(carPlateJsonStr).optJSONArray(CARS_KEY);
            // A missing or empty cars array sets carList to null, never to an empty list.
            if (carJsonArray == null || carJsonArray.length() <= 0) {
                carList = null;
                return ;
            }
            carList = new ArrayList<>();
            for (int i = 0; i < carJsonArray.length(); i++) {
                JSONObject carJson = carJsonArray.getJSONObject(i);
                String plate = carJson.optString("plate");
                // Missing fields fall back to optInt's 0 and optString's empty string, so an
                // element without is_limit is built with isLimit 0.
                int carDefault = carJson.optInt(CAR_DEFAULT_KEY);
                int isLimit = carJson.optInt("is_limit");
                int tag = carJson.optInt("tag");
                carList.add(CarPlateLimitController.CarPlateInfo.create(plate, carDefault, isLimit, tag));
            }
        } catch (JSONException e) {
            // A non-object element in the middle of the loop also discards the entries already
            // parsed, leaving carList null.
            carList = null;
        }
    }
}
