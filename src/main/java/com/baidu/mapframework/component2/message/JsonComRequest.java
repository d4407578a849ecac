/*
 * Builds a component request from a JSON message that has a "category" naming the component, a
 * "method" and a "param" object. It runs the request by converting the param object to
 * Bundle-based ComParams and handing it to BundleComRequest. Parse problems are logged, never
 * thrown, and make handle return null.
 */
package com.baidu.mapframework.component2.message;

import com.baidu.mapframework.component2.message.base.ComParams;
import com.baidu.mapframework.component2.message.base.RequestHandler;
import com.baidu.platform.comapi.util.SwitchableLog;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonComRequest implements IComRequest {
    private final static String TAG = "com.baidu.mapframework.component2.message.JsonComRequest";

    private String category;
    private Method method;
    private JSONObject json;
    private RequestHandler handler;

    public JsonComRequest(String message, RequestHandler handler) {
        this(message);
        this.handler = handler;
    }

    /**
     * If the text parses but lacks a category, json is set while category and method stay null, so
     * handle returns null. Only dispatch, request and invoke, in any letter case, give a method.
     */
    public JsonComRequest(String message) {

        try {
            SwitchableLog.debug(TAG, "build request " + message);
            json = new JSONObject(message);
            category = json.getString("category");
            method = MessageHelper.createMethodByString(json.optString("method"));
        } catch (JSONException e) {
            SwitchableLog.error(TAG, "JsonComRequest create", e);
        }
    }

    /**
     * The "param" object is required, and getJSONObject throws when it is missing; the four
     * sub-keys are optional. Example: {"param":{"base_params":{"k":1}}} gives base parameters
     * holding int k=1 and nothing else.
     */
    private ComParams buildParams(JSONObject json) throws JSONException {
        ComParams comParams = new ComParams();
        JSONObject paramsJson = json.getJSONObject("param");
        if(paramsJson.has("target")){
            comParams.setTargetParameter(paramsJson.getString("target"));
        }

        if(paramsJson.has("base_params")){
            comParams.setBaseParameters(MessageHelper.jsonToBundle(paramsJson.getJSONObject("base_params")));
        }

        if(paramsJson.has("entities_params")){
            comParams.setEntityParameters(MessageHelper.jsonToBundle(paramsJson.getJSONObject("entities_params")));
        }

        if(paramsJson.has("ext_params")){
            comParams.setExtParameters(MessageHelper.jsonToBundle(paramsJson.getJSONObject("ext_params")));
        }
        return comParams;
    }

    @Override
    public String getComId() {
        return category;
    }

    public Method getMethod() {
        return method;
    }

    @Override
    public Object handle(IComEntity entity, Method method) {
        SwitchableLog.debug(TAG, "handle request " + category + " " + this.method + " ");
        if (entity != null && json != null && this.method != null) {
            try {
                // Parameters are rebuilt from the stored JSON on each call, so the same request
                // can be handled more than once.
                return new BundleComRequest(category, buildParams(json), handler).handle(entity, this.method);
            } catch (JSONException e) {
                SwitchableLog.error(TAG, "JsonComRequest handle", e);
            }
        }
        return null;
    }
}
