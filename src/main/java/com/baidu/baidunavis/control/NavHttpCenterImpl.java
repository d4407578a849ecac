/*
 * Declares the HTTP operations a host must supply: fetching a video file, a GET with parameters,
 * and an upload of parameters with named files, each reporting results through a response handler.
 */
package com.baidu.baidunavis.control;

import androidx.annotation.Keep;

import com.baidu.mapframework.commonlib.network.handler.ResponseHandlerInterface;

import java.io.File;
import java.util.HashMap;

/**
 * Keep stops shrinking tools from removing or renaming this interface.
 */
@Keep
public interface NavHttpCenterImpl {

    void downloadVideoFile(String serverUrl, ResponseHandlerInterface callback);

    void get(boolean dealProtocolHead, String serverUrl, HashMap<String, String> params,
            ResponseHandlerInterface callback);

    void uploadFile(boolean dealProtocolHead, String serverUrl, HashMap<String, String> params,
            HashMap<String, File> files, ResponseHandlerInterface callback);

}
