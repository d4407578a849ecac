/*
 * Declares the one upload operation used for reports: a POST to a URL carrying string fields and
 * file parts, with the outcome delivered to the supplied response handler.
 */
package com.baidu.wnplatform.routereport.http;

import com.baidu.mapframework.commonlib.network.handler.BaseHttpResponseHandler;

import java.io.File;
import java.util.HashMap;

public interface RouteReportRequest {
    void post(String url, HashMap<String, String> postParams, HashMap<String, File> fileParams,
              BaseHttpResponseHandler responseHandler);
}
