/*
 * Uploads crash files over HTTP, one at a time, on the calling thread. upload adds each file's
 * absolute path to pendingFiles, skipping duplicates, then walks the whole queue, so paths left
 * from earlier calls are tried again. uploadFile builds signed query parameters and posts the file
 * as multipart form data. It reports through UploadResultHandler, which removes the path from the
 * queue and notifies the listener. The CrashType passed in sets the fileType value sent with every
 * file.
 */
package com.baidu.mapframework.stable.common;

import android.content.Context;
import android.os.Build;

import com.baidu.android.common.util.CommonParam;
import com.baidu.baidumaps.AppContextHolder;
import com.baidu.mapframework.commonlib.network.OkHttpManager;
import com.baidu.mapframework.nirvana.annotation.SignToken;
import com.baidu.mapframework.nirvana.annotation.UrlEncode;
import com.baidu.mapframework.nirvana.runtime.http.URLEncodeUtils;
import com.baidu.platform.comapi.AppContextProvider;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CrashUploader {

    private static final String UPLOAD_URL = "https://crashlog.example/client/ulog/upl";

    /**
     * Holds the CrashType whose string value is sent as the fileType parameter.
     */
    private final CrashType fileManager;

    /**
     * Absolute paths waiting for upload; adds and removes synchronize on the queue itself.
     */
    private final ConcurrentLinkedQueue<String> pendingFiles = new ConcurrentLinkedQueue<>();

    private UploadListener listener;

    private Context context;

    private OkHttpClient client;

    /**
     * 构造器
     * @param listener
     * @param crashType
     */
    public CrashUploader(UploadListener listener, CrashType crashType){
        this.context = AppContextProvider.getContext();
        this.listener = listener;
        this.client = OkHttpManager.INSTANCE.getClient();
        this.fileManager = crashType;
    }

    /**
     * 构造公共http上传参数
     *
     */
    private Map<String, String> buildCommonParams(){
        // A null value here, such as a missing CUID, is left out when the URL is built.
        Map<String, String> params = new HashMap<>();
        params.put(UploadParamKeys.KEY_VERSION, UploadParamKeys.VALUE_VERSION);
        params.put(UploadParamKeys.KEY_PD, UploadParamKeys.VALUE_PD);
        params.put(UploadParamKeys.KEY_OS, "android");
        params.put(UploadParamKeys.KEY_CUID, CommonParam.getCUID(this.context));
        params.put(UploadParamKeys.KEY_SV, AppContextHolder.INSTANCE.getSoftwareVersion());
        params.put(UploadParamKeys. KEY_CV, AppContextHolder.INSTANCE.getClientVersion());
        params.put(UploadParamKeys.KEY_MB, Build.MODEL);
        params.put(UploadParamKeys.KEY_FILE_TYPE, fileManager.getValue());
        params.put(UploadParamKeys.KEY_NEED_LINK, UploadParamKeys.VALUE_NEED_LINK_OFF);
        return params;
    }

    /**
     * 上传文件
     *
     * @param path
     * @return
     */
    private boolean uploadFile(String path){
        File file = new File(path);
        try {
            // A missing file returns false before any handler runs, so its path stays in
            // pendingFiles and is tried again on the next upload call. If the existence check
            // throws, the upload still goes ahead.
            if (!file.exists()) {
                return false;
            }
        } catch(Exception e){ // 无读写权限
        }
        long fileSize = file.length();
        Map<String, String> params = buildCommonParams();
        // The signature covers the common parameters plus fileSize. sign is added only after
        // signing, so it is not part of the signed input.
        HashMap<String, String> signRawParams = new HashMap<>(params);
        signRawParams.put(UploadParamKeys.KEY_FILE_SIZE, String.valueOf(fileSize));
        params.put(UploadParamKeys.KEY_SIGN, URLEncodeUtils.signString(signRawParams, SignToken.SignTokenType.MAP_PHPUI));
        params.put(UploadParamKeys.KEY_FILE_SIZE, String.valueOf(fileSize));

        // Each parameter is prefixed with &, so the URL reads like ...?&ver=2&pd=map&os=android.
        // Values are URL-encoded and keys are not, and entries with a null key or value are left
        // out.
        StringBuilder urlAppendParams = new StringBuilder(UPLOAD_URL);
        urlAppendParams.append("?");
        for(Map.Entry<String,String> entry : params.entrySet()){
            if(null != entry.getKey() && null != entry.getValue()){
                urlAppendParams.append("&");
                urlAppendParams.append(entry.getKey());
                urlAppendParams.append("=");
                urlAppendParams.append(URLEncodeUtils.urlEncode(UrlEncode.UrlEncodeType.ENGINE, entry.getValue()));
            }
        }
        MultipartBody.Builder multiPartBodyBuilder = new MultipartBody.Builder();
        multiPartBodyBuilder.setType(MultipartBody.FORM);
        multiPartBodyBuilder.addFormDataPart(UploadParamKeys.KEY_DATAFILE, file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(urlAppendParams.toString()).post(multiPartBodyBuilder.build());
        UploadResultHandler uploadResHandler = new UploadResultHandler(path);
        Call call;
        try {
            call = client.newCall(requestBuilder.build());
            // execute blocks the calling thread until the server answers, so upload must be called
            // off the Android main thread.
            Response response = call.execute();
            try {
                if (response.isSuccessful()) {
                    // Only a successful HTTP status counts as success; any other status or any
                    // exception counts as failure. The response is closed in every case.
                    uploadResHandler.onSuccess(response.toString(), response.body().toString());
                } else {
                    uploadResHandler.onFailure();
                }
            } finally {
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            uploadResHandler.onFailure();
        }
        // true means an attempt was made, not that it succeeded.
        return true;
    }

    private void uploadPending(){
        // ConcurrentLinkedQueue iteration is weakly consistent, so the handlers can remove paths
        // while this loop runs without causing an exception.
        for(String path: pendingFiles){
            uploadFile(path);
        }
    }

    /**
     * 批量上传
     * @param files
     * @return
     */
    public boolean upload(List<File> files){
        // Returns false only for a null or empty list; otherwise it returns true whatever the
        // upload results are.
        if(null == files || files.size() == 0){
            return false;
        }
        // The lock is held for the whole batch, so concurrent upload calls run one after another.
        synchronized(pendingFiles) {
            for (File file : files) {
                if (!pendingFiles.contains(file.getAbsolutePath())) {
                    pendingFiles.add(file.getAbsolutePath());
                }
            }
            uploadPending();
        }
        return true;
    }

    /**
     * One handler is created per upload attempt. It removes its path from the queue and passes the
     * outcome to the listener, with an empty response text on failure and the response's toString
     * on success.
     */
    private class UploadResultHandler{

        private String filePath;

        public UploadResultHandler(String filePath){
            this.filePath = filePath;
        }

        public void onFailure() {
            synchronized (pendingFiles) {
                pendingFiles.remove(this.filePath);
            }
            if(null != listener){
                listener.onUploadFailure(filePath, "");
            }
        }

        public void onSuccess(String header, String responseString) {
            System.out.println("UploaderResHandler-onSuccess-" + header + ", " + responseString);
            synchronized (pendingFiles) {
                pendingFiles.remove(this.filePath);
            }
            if(null != listener){
                listener.onUploadSuccess(filePath, header);
            }
        }
    }

    private static final class UploadParamKeys {
        static final String KEY_VERSION = "ver";
        static final String KEY_PD = "pd";
        static final String KEY_CUID = "cuid";
        static final String KEY_OS = "os";
        static final String KEY_MB = "mb";              // Build.MODEL
        static final String KEY_SV = "sv";
        static final String KEY_CV = "cv";
        static final String KEY_DATAFILE = "datafile"; // upload file
        static final String KEY_FILE_TYPE = "fileType"; // file type
        static final String KEY_FILE_SIZE = "fileSize"; // file size
        static final String KEY_NEED_LINK = "needLink"; // 是否需要返回回链地址
        static final String KEY_SIGN = "sign";
        static final String VALUE_VERSION = "2";
        static final String VALUE_PD = "map";
        static final String VALUE_NEED_LINK_OFF = "0";
    }

    /**
     * The value of each constant is sent as the fileType parameter.
     */
    public enum CrashType{
        UICRASH("uicrash"), STABLE("stable"), ENGERROR("engerror"), NACRASH("nacrash");

        private String value;

        CrashType(String value){
            this.value = value;
        }

        public String getValue(){
            return this.value;
        }
    }

    public interface UploadListener {
        void onUploadFailure(String filePath, String response);
        void onUploadSuccess(String filePath, String response);
    }
}
