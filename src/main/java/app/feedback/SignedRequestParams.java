/*
 * Read-only bundle that describes one request for a sender: the URL, headers, files to upload, the
 * response handler, whether to sign and with which secret and prefix, and whether to run
 * asynchronously.
 */
package app.feedback;

import com.baidu.mapframework.commonlib.network.handler.BaseHttpResponseHandler;

import java.io.File;
import java.util.HashMap;

/**
 * Bundles everything SignedRequestSender needs for one request.
 */
public interface SignedRequestParams {

    HashMap<String, String> getHeaders();

    HashMap<String, File> getFiles();

    BaseHttpResponseHandler getHandler();

    String getUrl();

    boolean isSign();

    String getSignSecret();

    boolean isAsync();

    /**
     * Only hashed into the sign header; send() never posts these values.
     */
    HashMap<String, Object> getEntity();

    String getSignPrefix();
}
