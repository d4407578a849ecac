/*
 * Sends a POST described by a SignedRequestParams and can sign it. Call setParams before send,
 * because send does nothing while params is null. When isSign is true, computeSign passes the
 * entity map, secret and prefix to md5Sign. md5Sign hashes prefix + buildQuery(map) + secret, and
 * that hash goes into the header map under "sign" before the request is posted.
 */
package app.feedback;

import com.baidu.mapframework.commonlib.network.handler.BaseHttpResponseHandler;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.platform.comapi.util.MD5;
import com.baidu.wnplatform.routereport.http.RouteReportRequest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SignedRequestSender {

    private final static int TIMEOUT_MS = 15 * 1000;
    private static final String SIGN_KEY = "sign";
    /**
     * Null until setParams is called; send and computeSign both check it first.
     */
    private SignedRequestParams params;

    // Builds the URL-encoded "key=value" pairs, sorted and joined by '&'.
    private static String buildQuery(HashMap<String, Object> map) {
        Iterator<String> iterator = map.keySet().iterator();
        List<String> keys = new ArrayList<String>();
        while (iterator.hasNext()) {
            String key = iterator.next();
            keys.add(key);
        }

        if (map.size() > 0) {
            String[] args = new String[map.size()];
            for (int i = 0; i < map.size(); i++) {
                String key;
                try {
                    key = URLEncoder.encode(keys.get(i), "utf-8") + "=";
                    // String.valueOf turns a null value into the text "null", which is then
                    // encoded like any other value.
                    args[i] = key + URLEncoder.encode(String.valueOf(map.get(keys.get(i))), "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    // One failed encoding drops the whole query and returns null, just as an empty
                    // map does below.
                    return null;
                }
            }

            // Sorting whole pairs removes HashMap order from the result, so {b=2, a=1} always
            // yields "a=1&b=2".
            Arrays.sort(args);

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < args.length; i++) {
                sb.append(args[i]);
                if (i != args.length - 1) {
                    sb.append("&");
                }
            }

            return sb.toString();
        }

        return null;
    }

    private String computeSign() {
        if (params != null) {
            return md5Sign(params.getEntity(), params.getSignSecret(), params.getSignPrefix());
        }
        return null;
    }

    // MD5 of prefix + sorted query + secret.
    private static String md5Sign(HashMap<String, Object> map, String secretKey, String prefix) {
        return MD5.getMD5String(prefix + buildQuery(map) + secretKey);
    }

    public void setParams(SignedRequestParams params) {
        this.params = params;
    }

    public void send() {
        if (params != null) {

            String url = params.getUrl();
            HashMap<String, String> headers = params.getHeaders();
            if (params.isSign()) {
                // The sign is written into the same map getHeaders returned, so it is posted along
                // with the other headers.
                headers.put(SIGN_KEY, computeSign());
            }

            BaseHttpResponseHandler handler = params.getHandler();

            HttpProxy httpProxy = HttpProxy.getDefault();
            RouteReportRequest req = httpProxy.create(RouteReportRequest.class);
            req.post(url, headers, params.getFiles(), handler);
        }
    }
}
