// Stand-in for the native search engine: answers each request from the local search server (SearchServer) and reports it as the engine does.
package com.baidu.platform.comjni.map.searchengine;

import android.os.Handler;
import android.os.Looper;

import com.baidu.entity.pb.TrafficCitys;
import com.baidu.entity.pb.TrafficPois;
import com.baidu.platform.comapi.newsearch.exception.SearchResultException;
import com.baidu.platform.comjni.engine.MessageProxy;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request is answered at once and announced on the main looper: message 2008 (protobuf) or 2000
 * (JSON), arg1 the result type (7 for a city list, 23 for an address list), arg2 the error code
 * (0, 11 for the server's "no result", or 404 for a service the server lacks), obj the request id as a Long. Offline requests get
 * negative ids. A request cancelled before its message goes out is never announced. The last
 * "cachecnt" results stay readable.
 */
public class NASearchEngine {
    private final AtomicInteger lastId = new AtomicInteger();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Integer> pending = Collections.synchronizedSet(new HashSet<Integer>());
    private Map<Integer, byte[]> results = cache(100);

    private static Map<Integer, byte[]> cache(final int size) {
        return Collections.synchronizedMap(new LinkedHashMap<Integer, byte[]>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Integer, byte[]> eldest) {
                return size() > size;
            }
        });
    }

    public void init(String config) {
        try {
            results = cache(new JSONObject(config).getInt("cachecnt"));
        } catch (JSONException e) {
            // the default cache stays
        }
    }

    /** Returns the new request's id (never 0). */
    public int request(String json) throws SearchResultException {
        try {
            JSONObject req = new JSONObject(json);
            JSONObject query = req.getJSONObject("uri_param");
            String qt = query.optString("qt");
            // Both kinds take ids from one counter. For example, after id 3 an offline request
            // gets -4 and the next online one gets 5.
            final int id = req.optBoolean("offline") ? -lastId.incrementAndGet() : lastId.incrementAndGet();
            final int what = "JSON".equals(req.optString("data_format")) ? 2000 : 2008;
            int type = req.optInt("result_type");
            MessageMicro answer = null;
            boolean noResult = false;
            try {
                // JSON-format requests (2000) are never answered here, so they always report 404.
                answer = what == 2008 ? SearchServer.get().answer(qt, query) : null;
            } catch (SearchServer.NoResult e) {
                noResult = true;
            }
            final int resultType = answer instanceof TrafficCitys ? 7 : answer instanceof TrafficPois ? 23 : type != 0 ? type
                    : "bus".equals(qt) ? 14 : "walkplan".equals(qt) ? 31 : "cycleplan".equals(qt) ? 926 : 0;
            if (answer != null) {
                MessageMicro voice = SearchServer.get().voice(query, answer);
                results.put(id, voice == null ? ProtobufUtils.toMessageList(answer) : ProtobufUtils.toMessageList(answer, voice));
            }
            final int error = answer != null ? 0 : noResult ? 11 : 404;
            pending.add(id);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A cancelRequest that runs before this has already removed the id, so the
                    // message is dropped.
                    if (pending.remove(id)) {
                        MessageProxy.dispatchMessage(what, resultType, error, Long.valueOf(id));
                    }
                }
            });
            return id;
        } catch (JSONException | IOException e) {
            throw new SearchResultException(e);
        }
    }

    public void requestData(byte[] data) {
    }

    public void cancelRequest(int requestId) {
        pending.remove(requestId);
        results.remove(requestId);
    }

    public void updateOfflineSearchPath(String path) {
    }

    public String getJsonResult(int requestId) {
        // Always null: no JSON result is ever stored.
        return null;
    }

    public byte[] getByteArrayResult(int requestId) throws SearchResultException {
        byte[] result = results.get(requestId);
        if (result == null) {
            throw new SearchResultException("no result for request " + requestId);
        }
        return result;
    }
}
