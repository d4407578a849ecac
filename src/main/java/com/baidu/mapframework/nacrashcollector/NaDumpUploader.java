/*
 * Uploads local files one at a time as multipart POST requests and keeps a persisted set of paths
 * whose upload failed, so they are tried again later. upload() reloads that failed set from
 * SharedPreferences, merges the new paths and the failed ones into pendingFiles without
 * duplicates, and walks the queue on the calling thread. Each uploadFile() builds the form fields
 * from option and blocks on an OkHttp call. It then hands the outcome to an UploaderResHandler,
 * which removes the path from the queue, updates and saves the failed set, and notifies the
 * listener.
 */
package com.baidu.mapframework.nacrashcollector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.android.common.util.CommonParam;
import com.baidu.mapframework.commonlib.network.OkHttpManager;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NaDumpUploader {
    /**
     * Absolute paths waiting for upload; a concurrent queue, so the handlers can remove entries
     * while uploadPending() is iterating it without a ConcurrentModificationException.
     */
    private final ConcurrentLinkedQueue<String> pendingFiles = new ConcurrentLinkedQueue<>();
    /**
     * Paths whose last upload failed; replaced by a fresh copy from SharedPreferences on every
     * upload() call and written back after every change by saveFailedFiles().
     */
    private Set<String> failedFiles = new HashSet<>();
    /**
     * Set lazily by initClient() from the shared OkHttpManager client.
     */
    private OkHttpClient client;
    /**
     * When null, getParamValue() falls back to ReqParams constants instead of reading option
     * fields, and the CUID is not fetched.
     */
    private Option option;
    private UploaderListener listener;
    private Context context;

    /**
     * Static, so it is computed once by initClient() and shared by every instance.
     */
    private static String uploadUrl;
    private static final String defaultUploadUrl = "https://newclient.map.example/client/ulog/upl";
    private static final int timeoutMillis = 5000; // 超时时间
    private static final int maxConnections = 3;
    private static final int maxRetries = 5;

    /**
     * Preferences file and key under which the failed paths are stored as one string set.
     */
    private static final String prefsName = "nacrash_uploader";
    private static final String failedFilesKey = "failed_files";

    private static final String defaultVersionTime = "197001010000" + "NC";

    /**
     * Takes the application context from AppContextProvider rather than from the caller; with a
     * null listener, results are only recorded in the failed set.
     */
    public NaDumpUploader(UploaderListener listener) {
        this.context = AppContextProvider.getContext();
        this.listener = listener;
    }

    /**
     * 读取上传失败的文件列表，并剔除已不存在的文件
     */
    @SuppressLint("NewApi")
    private Set<String> loadFailedFiles() {
        Set<String> files = new HashSet<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // Copied into a new HashSet because a set returned by getStringSet must not be
            // modified; with no stored value the empty default comes back.
            files = new HashSet<>(sharedPreferences.getStringSet(failedFilesKey, files));
        }

        // Paths whose files were deleted are dropped so they are not queued again; they are
        // collected first and removed after the loop, because removing while iterating a HashSet
        // would throw ConcurrentModificationException.
        ArrayList<String> delFiles = new ArrayList<>();
        for (String filePath : files) {
            File file = new File(filePath);
            if (!file.exists()) {
                delFiles.add(filePath);
            }
        }
        files.removeAll(delFiles);

        return files;
    }

    /**
     * 获取参数值
     *
     * @param key 参数名
     * @return 获取的参数值
     */
    private String getParamValue(String key) {
        String value = "";

        // im and sv keep the initial value; sv is never looked up here because buildParams()
        // supplies the parsed file version directly.
        switch (key) {
            case ReqParams.KEY_IM:
            case ReqParams.KEY_SV:
                break;
            case ReqParams.KEY_VER:
                value = ReqParams.VALUE_VER;
                break;
            case ReqParams.KEY_PD:
                if (option != null) {
                    value = option.pd;
                } else {
                    value = ReqParams.VALUE_PD;
                }
                break;
            case ReqParams.KEY_OS:
                if (option != null) {
                    value = option.os;
                } else {
                    value = ReqParams.VALUE_OS;
                }
                break;
            case ReqParams.KEY_CPU_ABI:
                value = Build.CPU_ABI;
                break;
            // The device CUID is only requested once an option has been set.
            case ReqParams.KEY_CUID:
                if (option != null) {
                    value = CommonParam.getCUID(context);
                } else {
                    value = ReqParams.EMPTY_2;
                }
                break;
            case ReqParams.KEY_VERSION:
                if (option != null) {
                    value = option.version;
                } else {
                    value = ReqParams.EMPTY_3;
                }
                break;
            // Without an option, mb uses VALUE_OS, the same fallback as os.
            case ReqParams.KEY_MB:
                if (option != null) {
                    value = option.mb;
                } else {
                    value = ReqParams.VALUE_OS;
                }
                break;
            case ReqParams.KEY_VERTIME:
                value = getVerTime();
                break;
            // cv, datafile and unknown keys get no value here; the file part is added separately
            // by uploadFile().
            case ReqParams.KEY_CV:
            case ReqParams.KEY_DATAFILE:
            default:
                value = "";
                break;
        }
        return value;
    }

    /**
     * 构造参数
     *
     * @param svStr 参数值
     * @return 返回参数的map集合
     */
    private Map<String, String> buildParams(String svStr) {
        // Ten form fields in total; fields read from option are null when the matching setter was
        // never called, and uploadFile() leaves those out.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put(ReqParams.KEY_VER, getParamValue(ReqParams.KEY_VER));
        paramsMap.put(ReqParams.KEY_PD, getParamValue(ReqParams.KEY_PD));
        paramsMap.put(ReqParams.KEY_OS, getParamValue(ReqParams.KEY_OS));
        paramsMap.put(ReqParams.KEY_CPU_ABI, getParamValue(ReqParams.KEY_CPU_ABI));
        paramsMap.put(ReqParams.KEY_IM, getParamValue(ReqParams.KEY_IM));
        paramsMap.put(ReqParams.KEY_CUID, getParamValue(ReqParams.KEY_CUID));
        paramsMap.put(ReqParams.KEY_VERSION, getParamValue(ReqParams.KEY_VERSION));
        paramsMap.put(ReqParams.KEY_SV, svStr);
        paramsMap.put(ReqParams.KEY_MB, getParamValue(ReqParams.KEY_MB));
        paramsMap.put(ReqParams.KEY_VERTIME, getParamValue(ReqParams.KEY_VERTIME));
        return paramsMap;
    }

    /**
     * 初始化客户端
     */
    private synchronized void initClient() {
        if (client == null) {
            client = OkHttpManager.INSTANCE.getClient();
        }

        if (uploadUrl == null) {
            // The URL is the ulog base from the URL provider with a fixed path suffix appended,
            // fetched once and kept for the life of the process.
            uploadUrl = UrlProviderFactory.getUrlProvider().getUlogUrl() + "/upc";
        }
    }

    /**
     * 持久化存储：上传失败的文件列表
     */
    @SuppressLint("NewApi")
    private void saveFailedFiles() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // An empty set removes the key instead of storing an empty set, so loadFailedFiles()
            // then falls back to its default; apply() writes in the background.
            if (failedFiles.size() > 0) {
                editor.putStringSet(failedFilesKey, failedFiles);
                editor.apply();
            } else {
                editor.remove(failedFilesKey);
                editor.apply();
            }
        }
    }

    /**
     * 上传一个文件
     *
     * @param filePath
     * @return
     */
    private boolean uploadFile(final String filePath) {
        // Client and URL must exist before the request is built, so they are resolved first.
        initClient();

        // Default sv used when the file name does not carry a version.
        String svStr = "0.0.0";
        File datafile = new File(filePath);
        try {
            if (datafile.exists()) {
                String fileName = datafile.getName();
                // For version_1.2.3_x.dmp, splitting on underscores gives [version, 1.2.3, x.dmp]
                // and sv becomes 1.2.3; a name with no second piece throws inside this try and sv
                // stays 0.0.0.
                if (fileName.startsWith("version")) {
                    String[] name = fileName.split("_");
                    String tempStr = name[1];
                    if (!TextUtils.isEmpty(tempStr)) {
                        svStr = tempStr;
                    }
                }
            } else {
                // A missing file can never be sent, so it is dropped from the persisted failed set
                // and the call returns false without notifying the listener.
                if (failedFiles.contains(datafile.getAbsolutePath())) {
                    failedFiles.remove(datafile.getAbsolutePath());
                    saveFailedFiles();
                }

                return false;
            }
        } catch (Exception e) {
        }

        Map<String, String> reqParams = buildParams(svStr);

        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);
        // Pairs with a null value, such as option fields never set, are left out of the form.
        Iterator<String> iterator = reqParams.keySet().iterator();
        while (iterator.hasNext()){
            String key = iterator.next();
            String value = reqParams.get(key);
            if(key != null && value != null){
                requestBody.addFormDataPart(key, reqParams.get(key));
            }
        }
        // The file part uses the absolute path as its filename and sends the file contents as
        // octet-stream.
        requestBody.addFormDataPart(ReqParams.KEY_DATAFILE, datafile.getAbsolutePath(), RequestBody.create(MediaType.parse("application/octet-stream"), datafile));

        Request.Builder builder = new Request.Builder();
        builder.post(requestBody.build()).url(uploadUrl);

        final UploaderResHandler uploaderResHandler = new UploaderResHandler(filePath);
        try {
            // execute() blocks the calling thread, so upload() does not return until every queued
            // request has finished.
            Call call = client.newCall(builder.build());
            Response execute = call.execute();
            execute.close();
            // Success means an HTTP 2xx status; the listener receives the Response's toString()
            // summary, not its body.
            if(execute.isSuccessful()){
                String response = execute.toString();
                uploaderResHandler.success(response);
            }else{
                uploaderResHandler.failure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Thrown exceptions, including network errors, are handled the same way as a non-2xx
            // reply.
            uploaderResHandler.failure();
        }

        // True means a request was attempted, whatever its outcome.
        return true;
    }

    /**
     * Per-file callback target that ties one outcome back to the queue, the failed set and the
     * listener; it runs on the uploading thread before uploadFile() returns.
     */
    private class UploaderResHandler {
        private String filePath;

        public UploaderResHandler(String filePath) {
            this.filePath = filePath;
        }

        public void failure() {
            // The path stays on disk and in the failed set, so the next upload() call queues it
            // again even if the caller does not pass it.
            failedFiles.add(filePath);
            synchronized (pendingFiles) {
                pendingFiles.remove(filePath);
            }

            saveFailedFiles();

            if (listener != null) {
                listener.onUploadFailure(filePath, "");
            }
        }

        public void success(String s) {
            System.out.println("UploaderResHandler-onSuccess-" + s);
            synchronized (pendingFiles) {
                // On success the path leaves both the queue and the failed set; the save that
                // follows persists the smaller set, or clears the key once it is empty.
                pendingFiles.remove(filePath);
                failedFiles.remove(filePath);
            }

            saveFailedFiles();

            if (listener != null) {
                listener.onUploadSuccess(filePath, s);
            }
        }
    }

    /**
     * Walks the live queue, and the handlers' removals during the walk do not disturb the
     * iteration; a missing file never reaches a handler, so it stays queued.
     */
    private void uploadPending() {
        for (String file : pendingFiles) {
            uploadFile(file);
        }
    }

    public void setOption(Option option) {
        this.option = option;
    }

    /**
     * Returns false only for a null or empty list; otherwise it returns true after every queued
     * path has been attempted.
     */
    public boolean upload(List<File> files) {
        if (files == null || files.size() == 0) {
            return false;
        }

        // Reloaded each time, so paths that failed in an earlier session and whose files still
        // exist are retried along with the new ones.
        failedFiles = loadFailedFiles();

        // Holding the queue lock through the whole walk keeps a second upload() call from
        // interleaving; the handlers reenter the same lock on this thread.
        synchronized (pendingFiles) {
            for (File file : files) {
                // Paths are compared as absolute strings, so the same file passed twice is queued
                // once.
                if (!pendingFiles.contains(file.getAbsolutePath())) {
                    pendingFiles.add(file.getAbsolutePath());
                }
            }

            for (String failedFile : failedFiles) {
                if (!pendingFiles.contains(failedFile)) {
                    pendingFiles.add(failedFile);
                }
            }

            uploadPending();
        }

        return true;
    }

    /**
     * Always returns the fixed defaultVersionTime constant.
     */
    private String getVerTime() {
        return defaultVersionTime;
    }

    // 请求参数类
    private static final class ReqParams {
        private static final String KEY_VER = "ver";
        private static final String KEY_PD = "pd";
        private static final String KEY_IM = "im";
        private static final String KEY_CUID = "cuid";
        private static final String KEY_CPU_ABI = "cpu_abi";
        private static final String KEY_OS = "os";
        private static final String KEY_MB = "mb";
        private static final String KEY_VERSION = "version";
        private static final String KEY_SV = "sv";
        private static final String KEY_CV = "cv";
        private static final String KEY_VERTIME = "vertime";
        private static final String KEY_DATAFILE = "datafile";

        private static final String VALUE_VER = "2";
        private static final String VALUE_PD = "map";
        private static final String EMPTY_1 = "";
        private static final String EMPTY_2 = "";
        private static final String VALUE_OS = "android";
        private static final String EMPTY_3 = "";
        private static final String EMPTY_4 = "";
    }

    /**
     * Called synchronously from UploaderResHandler after the failed set has been saved.
     */
    public interface UploaderListener {
        /**
         * 上传成功
         *
         * @param path    文件路径
         * @param message 消息
         */
        public void onUploadSuccess(String path, String message);

        /**
         * 上传失败
         *
         * @param path    文件路径
         * @param message 消息
         */
        public void onUploadFailure(String path, String message);
    }
}
