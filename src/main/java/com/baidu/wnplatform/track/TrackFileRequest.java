/*
 * Declares one upload call: a URL, text form fields, a map of files, and a handler that receives
 * the response.
 */
package com.baidu.wnplatform.track;

import com.baidu.mapframework.commonlib.network.handler.ResponseHandlerInterface;

import java.io.File;
import java.util.HashMap;

public interface TrackFileRequest {
    void uploadFile(String url, HashMap<String, String> params, HashMap<String, File> filesMap,
                    ResponseHandlerInterface responseHandlerInterface);
}
