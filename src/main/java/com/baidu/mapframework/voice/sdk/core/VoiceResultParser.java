/*
 * Turns speech results into VoiceResult objects. Third-party results arrive as bytes: a fixed-size
 * header is skipped, the rest is decoded as JSON text, and the text is kept on the result.
 * Semantic results come as JSON, and their nested "semantic_form" object is what gets parsed.
 */
package com.baidu.mapframework.voice.sdk.core;

import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;

import org.json.JSONObject;

/**
 * 语音结果解析
 */

public class VoiceResultParser {

    /**
     * Count of leading bytes that bytesToString drops before decoding.
     */
    public static final int HEADER_SIZE = 12;

    /**
     * 解析第三方结果
     */
    public static VoiceResult parseThirdResult(byte[] data) {
        if (data == null) {
            return null;
        }
        VoiceResult result = null;
        try {
            String resultString = bytesToString(data);
            VoiceLogger.logMessage("handleThirdResult results = " + resultString.toString());

            JSONObject json = new JSONObject(resultString);
            // If createFromJSON gives null, the object from getInstance is used so that
            // resultsJson can still be stored.
            result = VoiceResult.getInstance().createFromJSON(json);
            if (result == null) {
                result = VoiceResult.getInstance();
            }
            result.resultsJson = resultString;
        } catch (Exception e) {
            VoiceLogger.logError(e.toString());
        }
        return result;
    }

    /**
     * 解析结构化结果
     */
    public static VoiceResult parseSemanticResult(JSONObject json) {

        VoiceLogger.logTagged("handleVoiceResult results = ", json.toString());

        //结构化结果里取
        JSONObject merged = json.optJSONObject("merged_res");
        // json must contain a "merged_res" object; optJSONObject returns null without it, and this
        // call then throws.
        JSONObject semantic = merged.optJSONObject("semantic_form");
        return VoiceResult.getInstance().createFromJSON(semantic);
    }

    public static String bytesToString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            int length = data.length - HEADER_SIZE;
            // Data of 12 bytes or fewer gives an empty string, and the JSON parse in
            // parseThirdResult then fails.
            if (length > 0) {
                // The text starts right after the header. Decoding uses the default
                // charset. Example: 20 bytes give 8 text bytes starting at offset 12.
                sb.append(new String(data, HEADER_SIZE, length));
            }
        }
        return sb.toString();
    }

}
