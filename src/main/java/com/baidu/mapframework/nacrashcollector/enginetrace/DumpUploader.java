/*
 * Uploads files as form posts through a SyncHttpClient and records the paths whose upload failed
 * in SharedPreferences so they are retried. uploadFiles() reloads the failed set and merges it
 * with the new paths into pendingFiles. uploadPending() then posts each path only when the current
 * network mode is 1, 3 or 4. DumpResponseHandler turns each reply into queue and failed-set
 * updates and a listener callback. The preferences name and key are the same strings
 * NaDumpUploader uses, so both classes read and overwrite one stored set.
 */
package com.baidu.mapframework.nacrashcollector.enginetrace;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.android.common.util.CommonParam;
import com.baidu.mapframework.commonlib.asynchttp.RequestParams;
import com.baidu.mapframework.commonlib.asynchttp.SyncHttpClient;
import com.baidu.mapframework.commonlib.asynchttp.TextHttpResponseHandler;
import com.baidu.mapframework.nacrashcollector.Option;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.http.Header;

/**
 * dmp文件上传类
 */
class DumpUploader {
    /**
     * Form field names and fallback values read by getParamValue() and buildParams().
     */
    private static final class UploadParamKeys {
        private static final String KEY_VER = "ver";
        private static final String KEY_PD = "pd";
        private static final String KEY_IM = "im";
        private static final String KEY_CUID = "cuid";
        private static final String KEY_CPU_ABI = "cpu_abi";
        private static final String KEY_OS = "os";
        private static final String KEY_MB = "mb";
        private static final String KEY_VERSION = "version";
        private static final String KEY_SV = "sv";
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
     * Fixed endpoint for every post; unlike NaDumpUploader, it is not looked up from a URL
     * provider.
     */
    private static final String uploadUrl = "https://devmap.example/ulog/public/upaanr.php";
    /**
     * Applied to the client in initClient(): at most 3 connections, 5 retries and a 5000 ms
     * timeout.
     */
    private static final int timeoutMillis = 5000; // 超时时间
    private static final int maxConnections = 3;
    private static final int maxRetries = 5;

    /**
     * The failed paths live in one string set under this key; saveFailedFiles() replaces the whole
     * set each time.
     */
    private static final String prefsName = "nacrash_uploader";
    private static final String failedFilesKey = "failed_files";

    private static final String defaultVersionTime = "197001010000" + "NC";

    /**
     * Invoked from DumpResponseHandler after the failed set has been saved; the failure callback
     * receives the server's response text.
     */
    public interface UploaderListener {
        /**
         * 上传成功
         * @param path 文件路径
         * @param message 消息
         */
         public void onUploadSuccess(String path, String message);

        /**
         * 上传失败
         * @param path 文件路径
         * @param message 消息
         */
        public void onUploadFailure(String path, String message);
    }

    /**
     * Absolute paths waiting for upload; the handler's removals under the queue lock do not
     * disturb a walk in progress, because the queue's iterator is weakly consistent.
     */
    private final ConcurrentLinkedQueue<String> pendingFiles = new ConcurrentLinkedQueue<>();
    /**
     * Replaced by a fresh copy from preferences on each uploadFiles() call.
     */
    private Set<String> failedFiles = new HashSet<>();
    /**
     * Created on first use by initClient().
     */
    private SyncHttpClient client;
    private Option option;
    private UploaderListener listener;
    private Context context;

    /**
     * The context comes from AppContextProvider; a null listener just skips the callbacks.
     */
    public DumpUploader(UploaderListener listener) {
        context = AppContextProvider.getContext();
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
            // Copied because a set returned by getStringSet must not be modified.
            files = new HashSet<>(sharedPreferences.getStringSet(failedFilesKey, files));
        }

        // Paths of files that no longer exist are gathered, then removed after the loop, so they
        // are not queued again.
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

        // sv is supplied by buildParams() directly, so its case and im's keep the initial value.
        switch (key) {
            case UploadParamKeys.KEY_IM:
            case UploadParamKeys.KEY_SV:
                break;
            case UploadParamKeys.KEY_VER:
                value = UploadParamKeys.VALUE_VER;
                break;
            case UploadParamKeys.KEY_PD:
                if (option != null) {
                    value = option.pd;
                } else {
                    value = UploadParamKeys.VALUE_PD;
                }
                break;
            case UploadParamKeys.KEY_OS:
                if (option != null) {
                    value = option.os;
                } else {
                    value = UploadParamKeys.VALUE_OS;
                }
                break;
            case UploadParamKeys.KEY_CPU_ABI:
                value = Build.CPU_ABI;
                break;
            // The CUID is only fetched when an option is set; EngineTraceCollector always sets one
            // in init().
            case UploadParamKeys.KEY_CUID:
                if (option != null) {
                    value = CommonParam.getCUID(context);
                } else {
                    value = UploadParamKeys.EMPTY_2;
                }
                break;
            case UploadParamKeys.KEY_VERSION:
                if (option != null) {
                    value = option.version;
                } else {
                    value = UploadParamKeys.EMPTY_3;
                }
                break;
            // Without an option, mb falls back to VALUE_OS.
            case UploadParamKeys.KEY_MB:
                if (option != null) {
                    value = option.mb;
                } else {
                    value = UploadParamKeys.VALUE_OS;
                }
                break;
            case UploadParamKeys.KEY_VERTIME:
                value = getVerTime();
                break;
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
        // Ten fields; option fields that were never set are null here and are passed on to
        // RequestParams as they are.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put(UploadParamKeys.KEY_VER, getParamValue(UploadParamKeys.KEY_VER));
        paramsMap.put(UploadParamKeys.KEY_PD, getParamValue(UploadParamKeys.KEY_PD));
        paramsMap.put(UploadParamKeys.KEY_OS, getParamValue(UploadParamKeys.KEY_OS));
        paramsMap.put(UploadParamKeys.KEY_CPU_ABI, getParamValue(UploadParamKeys.KEY_CPU_ABI));
        paramsMap.put(UploadParamKeys.KEY_IM, getParamValue(UploadParamKeys.KEY_IM));
        paramsMap.put(UploadParamKeys.KEY_CUID, getParamValue(UploadParamKeys.KEY_CUID));
        paramsMap.put(UploadParamKeys.KEY_VERSION, getParamValue(UploadParamKeys.KEY_VERSION));
        paramsMap.put(UploadParamKeys.KEY_SV, svStr);
        paramsMap.put(UploadParamKeys.KEY_MB, getParamValue(UploadParamKeys.KEY_MB));
        paramsMap.put(UploadParamKeys.KEY_VERTIME, getParamValue(UploadParamKeys.KEY_VERTIME));
        return paramsMap;
    }

    /**
     * 初始化客户端
     */
    private void initClient() {
        // Configured only once, with the limits taken from the class constants.
        if (client == null) {
            client = new SyncHttpClient();
            client.setMaxConnections(maxConnections);
            client.setMaxRetriesAndTimeout(maxRetries, timeoutMillis);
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
            // An empty set removes the key rather than storing an empty set; apply() writes in the
            // background.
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
     * @param filePath
     * @return
     */
    private boolean uploadFile(String filePath) {
        // Default sv used unless the file name carries one.
        String svStr = "0.0.0";
        File datafile = new File(filePath);
        try {
            if (datafile.exists()) {
                String fileName = datafile.getName();
                // For version_2.0.1_a.zip, the second underscore piece, 2.0.1, becomes sv; a name
                // without a second piece throws here, is caught and printed, and sv stays 0.0.0.
                if (fileName.startsWith("version")) {
                    String[] name = fileName.split("_");
                    String tempStr = name[1];
                    if (!TextUtils.isEmpty(tempStr)) {
                        svStr = tempStr;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> reqParams = buildParams(svStr);
        RequestParams params = new RequestParams(reqParams);
        DumpResponseHandler dumpResHandler = new DumpResponseHandler(filePath);

        // The client is created after the parameters are built and before the post, so the first
        // call on an instance configures it.
        initClient();

        try {
            // A missing file is turned into FileNotFoundException so it shares the cleanup below
            // with a failure from params.put().
            if (!datafile.exists()) {
                throw (new FileNotFoundException());
            } else {
                params.put(UploadParamKeys.KEY_DATAFILE, datafile, "application/octet-stream");
            }

            client.post(uploadUrl, params, dumpResHandler);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The missing path is dropped from the persisted failed set, but it stays in
            // pendingFiles and the listener is not called.
            if (failedFiles.contains(datafile.getAbsolutePath())) {
                failedFiles.remove(datafile.getAbsolutePath());
                saveFailedFiles();
            }

            return false;
        }
        // True means the post was issued; the outcome reaches DumpResponseHandler.
        return true;
    }

    /**
     * Ties one post's outcome back to its path: it updates the queue and failed set, saves the set
     * and notifies the listener.
     */
    private class DumpResponseHandler extends TextHttpResponseHandler {
        private String filePath;

        public DumpResponseHandler(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            System.out.println("UploaderResHandler-onFailure-"+responseString);
            // A failed path is kept for retry; it stays on disk and is reloaded by the next
            // uploadFiles() call.
            failedFiles.add(filePath);
            synchronized (pendingFiles) {
                pendingFiles.remove(filePath);
            }

            saveFailedFiles();

            if (listener != null) {
                listener.onUploadFailure(filePath, responseString);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            System.out.println("UploaderResHandler-onSuccess-"+responseString);
            // Success clears the path from both the queue and the failed set before the set is
            // saved.
            synchronized (pendingFiles) {
                pendingFiles.remove(filePath);
                failedFiles.remove(filePath);
            }

            saveFailedFiles();

            if (listener != null) {
                listener.onUploadSuccess(filePath, responseString);
            }
        }
    }

    private void uploadPending() {
        // The network mode is parsed as an integer; uploads run only for modes 1, 3 or 4, and
        // otherwise every path stays queued until a later uploadFiles() call finds a matching
        // mode.
        int nmode = Integer.valueOf(NetworkUtil.getCurrentNetMode(context));
        // 仅在网络类型为1、3、4时上传
        if(nmode == 1 || nmode ==3 || nmode ==4){
            for (String file : pendingFiles) {
                uploadFile(file);
            }
        }
    }

    /**
     * 设置上传参数选项
     * @param option
     */
    public void setOption(Option option) {
        this.option = option;
    }

    /**
     * 上传一组dmp文件
     * @param files
     * @return
     */
    public boolean uploadFiles(File[] files) {
        // Null or empty input returns false without touching the queue; otherwise true is returned
        // whether or not anything was posted.
        if (files != null && files.length != 0) {
            failedFiles = loadFailedFiles();

            // The queue lock is held while merging and posting, so concurrent uploadFiles() calls
            // do not interleave their merges and posts.
            synchronized (pendingFiles) {
                for (File file : files) {
                    // Duplicates are skipped by absolute path, and persisted failures are appended
                    // after the new files.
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
        } else {
            return false;
        }
    }

    /**
     * 获取版本号（version）时间
     * @return
     */
    private String getVerTime(){
        // Always the fixed defaultVersionTime constant.
        return defaultVersionTime;
    }
}
