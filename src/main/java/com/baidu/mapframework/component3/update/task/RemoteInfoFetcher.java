/*
 * Requests the component list from the update server and parses it into RemoteComponent entries.
 * fetchRemoteInfos builds the query URL and sends it with responseHandler. The handler stores the
 * text body, or an empty string on failure, in the responseBody field. The method then parses that
 * field and reports the URL and raw response through ComUpdater. Each instance keeps a single
 * responseBody, so a fetch's result is read from shared state rather than returned by the request.
 */
package com.baidu.mapframework.component3.update.task;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapframework.commonlib.network.handler.TextHttpResponseHandler;
import com.baidu.mapframework.component3.update.ComUpdater;
import com.baidu.mapframework.component3.update.ComponentUpdateUtils;
import com.baidu.mapframework.component3.update.RemoteComponent;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

import app.constants2.AppConstants;

/**
 * 拉取远程组件信息
 */
public class RemoteInfoFetcher {
    private static final String logTag = "RCP";
    private String responseBody;

    private final Context context;

    public RemoteInfoFetcher(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    private String buildUrl() {
        // The query has fixed qt, key and cate parameters, psv set to the library version and
        // mapsv set to the app version, with the statistics parameters appended directly after.
        return String.format("%s?qt=upv&key=map.android.baidu&cate=components&psv=%s&mapsv=%s%s",
                AppConstants.UpdateConfig.COM_UPDATE_URL,
                ComponentUpdateUtils.getLibraryVersion(),
                ComponentUpdateUtils.getAppVersion(context),
                ComponentUpdateUtils.buildStatParams());
    }

    /**
     * A null input gives an empty list. The "result" object must exist or JSONException is thrown,
     * and a missing or nonzero "error" also gives an empty list. With error 0, each key of
     * "packages" is parsed on its own. For example, a "packages" object with keys "a" and "b"
     * yields up to two entries, and an entry that fails to parse is logged and skipped.
     */
    @NonNull
    public static LinkedList<RemoteComponent> parseComponents(@Nullable String json)
            throws JSONException {
        LinkedList<RemoteComponent> components = new LinkedList<>();
        if (json == null) {
            SwitchableLog.debug(logTag, "JSON return null, can't parse.");
            return components;
        }
        SwitchableLog.debug(logTag, json);
        JSONObject responseJson = new JSONObject(json);
        JSONObject errorObject = responseJson.getJSONObject("result");
        // error: 0
        int error = errorObject.optInt("error", -1);
        if (error == 0) {
            JSONObject packages = responseJson.getJSONObject("packages");
            Iterator<String> names = packages.keys();
            if (names == null) {
                return components;
            }
            while (names.hasNext()) {
                String name = names.next();
                if (name == null) {
                    continue;
                }
                try {
                    components.add(RemoteComponent.parse(name, packages.getJSONObject(name)));
                } catch (Exception e) {
                    // 容错打印，不报错
                    SwitchableLog.printException(logTag, "parseRemoteInfos", e);
                }
            }
        }
        return components;
    }

    private void checkInfos(List<RemoteComponent> components) {
        if (components == null || components.size() <= 0) {
            return;
        }
        List<String> idList = new ArrayList<>();
    }

    /**
     * 向服务器请求远程组件
     *
     * @return 远程组件列表
     */
    @NonNull
    public LinkedList<RemoteComponent> fetchRemoteInfos() throws IOException, JSONException {
        String url = buildUrl();
        ComUpdateRequest request = HttpProxy.getDefault().create(ComUpdateRequest.class);
        // The response is read from responseBody right after this call, so the code relies on the
        // request finishing and the handler running before the call returns. The true argument is
        // the same blocking flag that FileDownloader passes as useBlock.
        request.downloadFile(url, true, responseHandler);
        SwitchableLog.info(logTag,url);
        String response = responseBody;
        LinkedList<RemoteComponent> components = parseComponents(response);
        checkInfos(components);
        ComUpdater.sendComListUpdate(context, url, response);
        return components;
    }

    private TextHttpResponseHandler responseHandler = new TextHttpResponseHandler(
            Module.COM_PLATFORM_MODULE, ScheduleConfig.forData()) {
        @Override
        public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
            super.onFailure(statusCode, headers, responseBody, error);
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
            super.onSuccess(statusCode, headers, responseBody);
        }

        // Failure stores an empty string rather than null. parseComponents then throws
        // JSONException from the JSONObject constructor, so fetchRemoteInfos propagates it before
        // sending the list update.
        @Override
        public void onFailure(int statusCode, Headers headers, String responseString, Throwable error) {
            RemoteInfoFetcher.this.responseBody = "";
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, String response) {
            RemoteInfoFetcher.this.responseBody = response;
        }
    };

}
