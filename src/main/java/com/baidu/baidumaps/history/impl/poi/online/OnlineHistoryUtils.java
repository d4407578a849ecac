/*
 * Helpers for the online history service: decoding the protobuf suggestion reply, supplying no-op
 * callbacks, writing JSON fields without propagating JSONException, and turning HTML snippets into
 * plain text.
 */
package com.baidu.baidumaps.history.impl.poi.online;

import android.text.Html;
import android.text.TextUtils;

import com.baidu.baidumaps.history.api.poi.online.OnlineErrorResult;
import com.baidu.baidumaps.history.api.poi.online.PoiOnlineCallback;
import com.baidu.baidumaps.history.api.poi.online.RecommendSugResult;
import com.baidu.entity.pb.KuangSugResponse;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.MessageMicro;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineHistoryUtils {

    /**
     * Returns null if decoding throws, yields null or holds no KuangSugResponse; otherwise it
     * returns the first such message in list order and ignores any later ones.
     */
    public static KuangSugResponse parseKuangSugResponse(byte[] payload) {
        List<MessageMicro> list;
        try {
            list = ProtobufUtils.getMessageLiteList(payload);
            if (list == null) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        for (int i = 0; i < list.size(); ++i) {
            if (list.get(i) instanceof KuangSugResponse) {
                KuangSugResponse response = (KuangSugResponse) list
                        .get(i);
                return response;
            }
        }
        return null;
    }

    /**
     * Each call makes a new callback whose methods ignore their argument, so any result sent to it
     * is dropped.
     */
    public static PoiOnlineCallback emptyCallback(){
        return new PoiOnlineCallback() {
            @Override
            public void onSuccess(RecommendSugResult recommendSugResult) {
            }

            @Override
            public void onFailure(OnlineErrorResult errorResult) {

            }
        };
    }

    /**
     * A JSONException is printed and swallowed, so the key is simply missing and the caller
     * carries on.
     */
    public static void putJson(JSONObject jsonObject, String key, Object value){
        try {
            jsonObject.put(key, value);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" as empty, so those are skipped, while " " is still
     * written.
     */
    public static void putNonEmptyJson(JSONObject jsonObject, String key, String value) {
        if(!TextUtils.isEmpty(value)){
            try {
                jsonObject.put(key, value);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes entities and drops tags, e.g. "<b>Cafe</b> &amp; Bar" becomes "Cafe & Bar".
     */
    public static String stripHtml(String html) {
        return Html.fromHtml(html).toString();
    }

    /**
     * Items are joined before stripping, so a tag split across items still parses: ("<b>",
     * "Cafe</b>") gives "Cafe". A null item is appended by StringBuilder as the text "null".
     */
    public static String joinStripped(String ...items){
        StringBuilder stringBuilder = new StringBuilder("");
        for(String s:items){
            stringBuilder.append(s);
        }

        return stripHtml(stringBuilder.toString());
    }
}
