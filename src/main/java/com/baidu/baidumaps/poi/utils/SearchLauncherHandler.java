/*
 * Turns SearchLauncher contents into Messages for one Handler. Each allowed "jumpto" content is
 * mapped from its cfTag to a PoiMessageWhat code. Each allowed "browser" content posts its URL.
 * Other actions and disallowed contents show a toast instead. Payloads travel as Message.obj or
 * the Message Bundle depending on the tag, and messages are queued in content-list order.
 */
package com.baidu.baidumaps.poi.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.cards.CardConfig;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.entity.pb.SearchLauncher;
import com.baidu.mapframework.widget.MToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchLauncherHandler {
    public void dispatchLauncherContent(SearchLauncher searchLauncher, Handler handler) {
        // Does nothing without a launcher or a target handler.
        if (null == searchLauncher || handler == null) {
            return;
        }
        //加载每个content
        List<SearchLauncher.Content> contentList = searchLauncher.getContentList();
        if (contentList == null || contentList.isEmpty()) return;
        for (int i = 0; i < contentList.size(); i++) {
            SearchLauncher.Content content = contentList.get(i);
            if (content == null) {
                continue;
            }
            String action = content.getAction();
            // A new CardConfig is built for each content to check its action. A disallowed action
            // shows the toast and moves on to the next content.
            if (new CardConfig().isAllowed(action)) {
                //打开客户端组件
                if (action.equals("jumpto")) {
                    SearchLauncher.Content.ExtParam.Jumpto jumpto = content.getExtParam().getJumpto();

                    // A jumpto content without a Jumpto block is skipped with no toast.
                    if (jumpto == null) {
                        continue;
                    }

                    String cfTag = jumpto.getCfTag();
                    if (cfTag.equals("cf_taxi")) {
                        Message msg = Message.obtain(handler, PoiMessageWhat.MSG_TAXI);
                        msg.sendToTarget();
                    } else if (cfTag.equals("cf_subway")) {
                        // 地铁查询指定城市
                        String params = jumpto.getParams();
                        // parseCityParams may return null, in which case the message is sent with
                        // a null obj.
                        Map<String, String> cityParams = parseCityParams(params);
                        Message msg = Message.obtain(handler, PoiMessageWhat.MSG_SUBWAY, cityParams);
                        msg.sendToTarget();
                    } else if (cfTag.equals("cf_recommend")) {
                        // 周边推荐
                        String params = jumpto.getParams();
                        // The raw params string is passed through unparsed.
                        Message msg = Message.obtain(handler, PoiMessageWhat.MSG_RECOMMEND, params);
                        msg.sendToTarget();
                    } else if (cfTag.equals("cf_trackweb")) {
                        //足迹
                        Message msg = Message.obtain(handler, PoiMessageWhat.MSG_TRACKWEB);
                        msg.sendToTarget();
                    } else if (cfTag.equals("cf_openmap")) {
                        Message msg = Message.obtain(handler, PoiMessageWhat.MSG_OPENMAP);
                        //参数处理，参数格式是 key=value&key=value
                        Bundle bundle = new Bundle();
                        // Splits params on '&' and each pair on '='. A pair without '=' is
                        // dropped, and only the text between the first and second '=' is kept.
                        // Example: "a=1&b&c=x=y" gives a→1, c→x.
                        String params = jumpto.getParams();
                        if (params != null) {
                            String[] parts = params.split("&");
                            if (parts != null && parts.length > 0) {
                                for (int partIndex = 0; partIndex < parts.length; partIndex++) {
                                    String[] p = parts[partIndex].split("=");
                                    if (p != null && p.length > 1) {
                                        bundle.putString(p[0], p[1]);
                                    }
                                }
                            }
                        }
                        msg.setData(bundle);
                        msg.sendToTarget();
                    } else if (cfTag.equals("cf_myloc")) {
                        //我的位置
                        Message msg = Message.obtain(handler, PoiMessageWhat.MSG_MYLOC);
                        msg.sendToTarget();
                    } else if (cfTag.equals("cf_oplayer")) {
                        //oplayer
                        JSONObject obj = new JSONObject();
                        //参数处理，参数格式：key=value&key=value
                        String params = jumpto.getParams();
                        // Uses the same key=value parsing but collects pairs into a JSONObject and
                        // sends its string form. A JSONException on a pair is swallowed, so that
                        // pair is dropped.
                        if (params != null) {
                            String[] parts = params.split("&");
                            if (parts.length > 0) {
                                for (int partIndex = 0; partIndex < parts.length; partIndex++) {
                                    String[] p = parts[partIndex].split("=");
                                    if (p.length > 1) {
                                        try {
                                            obj.put(p[0], p[1]);
                                        } catch (JSONException e) {
                                        }
                                    }
                                }
                            }
                        }
                        Message msg = Message.obtain(handler, PoiMessageWhat.MSG_OPLAYER, obj.toString());
                        msg.sendToTarget();
                    } else if (cfTag.equals("cf_gooutnews")) {
                        Message msg = Message.obtain(handler, PoiMessageWhat.MSG_GOOUTNEWS);
                        msg.sendToTarget();
                    } else {
                        // Any unrecognised tag becomes a generic jump carrying the tag as
                        // "component" and the unparsed params.
                        String params = jumpto.getParams();
                        Message msg = Message.obtain(handler, PoiMessageWhat.MSG_GENERIC_JUMP);
                        Bundle extras = new Bundle();
                        extras.putString("component", cfTag);
                        extras.putString("params", params);
                        msg.setData(extras);
                        msg.sendToTarget();
                    }
                } else {
                    if (action.equals("browser")) {
                        //内嵌浏览
                        SearchLauncher.Content.ExtParam.Browser browser = content.getExtParam().getBrowser();
                        String url = null;
                        if (browser != null) {
                            url = browser.getUrl();
                        }
                        // Only non-empty URLs outside the map-scheme prefix checked here are
                        // opened. Others are dropped silently, with no toast.
                        if (!TextUtils.isEmpty(url) && !url.startsWith("baidumap://map/")) {
                            Message msg = Message.obtain(handler, PoiMessageWhat.MSG_BROWSER,url);
                            msg.sendToTarget();
                        }
                    } else {
                        // An allowed action that is neither jumpto nor browser shows the same
                        // toast string as a disallowed one.
                        MToast.show(BaiduMapApplication.getInstance(),
                                BaiduMapApplication.getInstance().getString(2131822640));
                    }
                }
            } else {
                MToast.show(BaiduMapApplication.getInstance(),
                        BaiduMapApplication.getInstance().getString(2131822640));
            }
        }
    }




    /**
     * Expects exactly two '&' fragments and takes the value after '=' in the first as city_id and
     * in the second as city_name. Example: "id=131&name=X" gives {city_id=131, city_name=X}. Any
     * other fragment count returns null.
     */
    public Map<String, String> parseCityParams(String params) {
        String fragments[] = params.split("&");
        if (fragments.length == 2) {
            Map<String, String> map = new HashMap<>();
            String[] parts = fragments[0].split("=");
            map.put("city_id", parts[1]);
            parts = fragments[1].split("=");
            map.put("city_name", parts[1]);
            return map;
        }
        return null;
    }
}
