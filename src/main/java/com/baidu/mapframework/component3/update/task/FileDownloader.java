/*
 * Downloads a URL into a file through the ComUpdateRequest HTTP proxy and relays the result to a
 * DownloadListener. download builds the request and hands it a FileDownloadHandler. The handler's
 * callbacks write the whole response body to the target file and forward progress, success or
 * failure. Failures are also posted to StatisticsLogger under "com_download".
 */
package com.baidu.mapframework.component3.update.task;

import com.baidu.mapframework.commonlib.network.handler.BinaryHttpResponseHandler;
import com.baidu.mapframework.component2.base.StatisticsLogger;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Headers;

import com.baidu.mapframework.voice.widget.StreamUtils;

// 通过{@link ComUpdateRequest}下载文件
public class FileDownloader {

    /**
     * useBlock is passed unchanged as the request's second argument. Callers such as
     * RemoteComponentDownloader read the target file as soon as this method returns.
     */
    public static void download(String url, DownloadListener callback, boolean useBlock, File file) {
        ComUpdateRequest request = HttpProxy.getDefault().create(ComUpdateRequest.class);
        request.downloadFile(url, useBlock, new FileDownloadHandler(file, callback));
    }

    public interface DownloadListener {

        void onProgress(long current, long total);

        void onDownloaded(File file);

        void onFailure();
    }

    static class FileDownloadHandler extends BinaryHttpResponseHandler {

        private File file;
        private DownloadListener listener;

        public FileDownloadHandler(File filePath, DownloadListener listener) {
            super(Module.COM_PLATFORM_MODULE, ScheduleConfig.forData());
            this.file = filePath;
            this.listener = listener;
        }

        /**
         * The statistics point is posted only when a throwable is supplied.
         */
        @Override
        public void onFailure(int i, Headers headers, byte[] bytes, Throwable throwable) {
            SwitchableLog.debug("Downloader", "onFailure");
            listener.onFailure();

            if(throwable != null){
                StatisticsLogger.postExpPoint("com_download", throwable.getMessage());
            }
        }

        /**
         * Progress with a total of zero is not forwarded, so listeners only ever receive a nonzero
         * total.
         */
        @Override
        public void onProgress(long current, long totalCount) {
            super.onProgress(current, totalCount);
            SwitchableLog.debug("Downloader", "onProgress " + current + " / " + totalCount);
            if (listener != null && totalCount != 0) {
                listener.onProgress(current, totalCount);
            }
        }

        /**
         * A null file returns without any listener call. Otherwise any existing file is deleted
         * first and the body is written in a single write, so the file holds exactly this
         * response. On FileNotFoundException or IOException the listener gets onFailure instead of
         * onDownloaded, and the stream is closed in either case.
         */
        @Override
        public void onSuccess(int i, Headers headers, byte[] bys) {
            if (file == null) {
                return;
            }
            SwitchableLog.debug("Downloader", "onSuccess " + file.getPath());
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = null;
            try {
                file.createNewFile();
                fos = new FileOutputStream(file);
                fos.write(bys);
                listener.onDownloaded(file);
            } catch (FileNotFoundException e) {
                listener.onFailure();
                StatisticsLogger.postExpPoint("com_download", e.getMessage());
            } catch (IOException e) {
                listener.onFailure();
                StatisticsLogger.postExpPoint("com_download", e.getMessage());
            } finally {
                StreamUtils.closeQuietly(fos);
            }
        }
    }

}
