/*
 * Uploads files together with form parameters to a URL through one shared instance. getInstance
 * returns the holder-created object, and each uploadFile call copies the given maps and passes
 * them, with the caller's response handler, to a fresh request built from the single retrofit
 * field.
 */
package com.baidu.wnplatform.track.generate;

import androidx.annotation.Keep;

import com.baidu.mapframework.commonlib.network.BMRetrofit;
import com.baidu.mapframework.commonlib.network.handler.ResponseHandlerInterface;
import com.baidu.wnplatform.track.TrackFileRequest;

import java.io.File;
import java.util.HashMap;

@Keep
public final class TrackFileRequestImpl implements TrackFileRequest {
    
    private BMRetrofit mRetrofit = new BMRetrofit();
    
    public static TrackFileRequest getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    /**
     * Loaded only on the first getInstance call, so the instance is created lazily and exactly
     * once under JVM class-initialization locking.
     */
    private static final class InstanceHolder {
        static final TrackFileRequest INSTANCE = new TrackFileRequestImpl();
    }
    
    private TrackFileRequestImpl(){}
    
    @Override
    public void uploadFile(String url,HashMap<String, String> params, HashMap<String, File> filesMap,ResponseHandlerInterface responseHandlerInterface) {
        // Null params or files become empty maps, and changes the caller makes to its own maps
        // after this call do not reach these copies.
        HashMap<String, String> param = new HashMap<>();
        if(params != null){
            param.putAll(params);
        }
        HashMap<String, File> files = new HashMap<>();
        if(filesMap != null){
            files.putAll(filesMap);
        }
        mRetrofit.build().postRequest(false,url,null,param,files,responseHandlerInterface);
    }
    
}
