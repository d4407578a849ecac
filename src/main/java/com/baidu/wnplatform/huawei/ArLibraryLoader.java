/*
 * Fetches the AR native library on demand through a shared downloader and reports the result to
 * one registered listener. download starts the fetch, and the downloader callbacks do no UI work
 * themselves: they only post START, FINISH or ERROR messages to the handler. The handler turns
 * each message into UI work: it shows or dismisses a progress dialog, shows an error toast, calls
 * the listener and sends an AR-mode statistics event. The downloading flag, the listener and the
 * downloader are shared state read and changed by download, the handler and releaseDownloader.
 */
package com.baidu.wnplatform.huawei;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.baidu.ar.NavigationType;
import com.baidu.ar.baidumap.DownloadListener;
import com.baidu.ar.baidumap.EglCoreDownloader;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.wnplatform.statistics.FootStatistics;
import com.baidu.wnplatform.statistics.IndexReporter;

import org.json.JSONObject;

public class ArLibraryLoader {
    private static final String TAG = "b";
    private EglCoreDownloader downloader;
    /**
     * Set only when the handler processes MSG_START and cleared on FINISH or ERROR; while it is
     * set, download starts no new fetch.
     */
    private boolean downloading = false;
    private boolean ready = false;
    /**
     * Replaced on every download call, even one that starts no fetch, so the most recent caller is
     * the one notified.
     */
    private DownloadFinishListener listener;
    /**
     * Holder idiom: the instance is built on the first call, and JVM class initialization makes
     * that happen once.
     */
    public static ArLibraryLoader getInstance() {
    	return SingletonHolder.INSTANCE;
    }
    private static class SingletonHolder {
        static final ArLibraryLoader INSTANCE = new ArLibraryLoader();
    }

    private class MessageCodes {
        /**
         * 下载开始
         */
        public static final int MSG_START = 0;
        /**
         * 下载完毕
         */
        public static final int MSG_FINISH = 1;
        /**
         * 下载出错
         */
        public static final int MSG_ERROR = 2;
    }


    /**
     * When no context is available or a download is marked in progress, this only stores the
     * listener.
     */
    public void download(DownloadFinishListener finishListener) {
        listener = finishListener;
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context != null && !downloading) {
            // Reused across calls until releaseDownloader clears it.
            if (downloader == null) {
                downloader = EglCoreDownloader.getInstance(context);
            }
            SwitchableLog.log(TAG, "call downLoadSo:");
            downloader.download(new DownloadListener() {
                @Override
                public void onDownloadStart(boolean status) {
                    SwitchableLog.log(TAG, "onDownloadStart :" + status);
                    if (handler != null) {
                        // Callbacks only post messages, so the dialog, toast and listener work all
                        // runs in handleMessage.
                        Message msg = new Message();
                        msg.what = MessageCodes.MSG_START;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onDownloadProcess(int process) {
                    SwitchableLog.log(TAG, "onDownloadProcess :" + process);
                }

                @Override
                public void onDownloadComplete(boolean status) {
                    SwitchableLog.log(TAG, "onDownloadComplete :" + status);
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = MessageCodes.MSG_FINISH;
                        // Boxed for the message; a false status is delivered too and only ends the
                        // progress state.
                        msg.obj = new Boolean(status);
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onDownloadError(int errCode, String errMsg) {
                    SwitchableLog.log(TAG, "onDownloadError :" + errCode +"s:"+ errMsg);
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = MessageCodes.MSG_ERROR;
                        msg.obj = errMsg;
                        handler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * Releases and drops the downloader, so the next download gets it again from
     * EglCoreDownloader.getInstance; the listener and the downloading flag are left unchanged.
     */
    public void releaseDownloader() {
        if (downloader != null) {
            downloader.release();
            downloader = null;
        }
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the Looper of the thread
     * that first calls getInstance, and that thread must have a Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MessageCodes.MSG_START) {
                downloading = true;
                // The dialog stays up until a FINISH or ERROR message dismisses it.
                MProgressDialog.show((FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity(),
                        "", "初始化中，请稍后~");
            } else if (msg.what == MessageCodes.MSG_FINISH) {
                Boolean finished = (Boolean) msg.obj;
                downloading = false;
                MProgressDialog.dismiss();
                // Example: onDownloadComplete(false) clears downloading and dismisses the dialog,
                // but it neither calls the listener nor shows a toast.
                if (listener != null && finished) {
                    listener.onDownLoadFinish();

                    // The listener has already run, so any failure while building or sending the
                    // statistics event is dropped without affecting it.
                    try {
                        // ARCore and AREngine send the six-dof show event and ARIMU sends the
                        // three-dof one; other navigation types send nothing.
                        if (HuaweiMapDrawer.getInstance().getNavigationType() == NavigationType.ARCore
                                || HuaweiMapDrawer.getInstance().getNavigationType() == NavigationType.AREngine) {
                            JSONObject json = new JSONObject();
                            json.put("three_idx", IndexReporter.getInstance().serialize());
                            FootStatistics.getInstance().sendFootEventWithJson("FootNaviPGSixDof.show", json);
                        } else if (HuaweiMapDrawer.getInstance().getNavigationType() == NavigationType.ARIMU) {
                            JSONObject json = new JSONObject();
                            json.put("three_idx", IndexReporter.getInstance().serialize());
                            FootStatistics.getInstance().sendFootEventWithJson("FootNaviPGThreeDof.show", json);
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (msg.what == MessageCodes.MSG_ERROR) {
                String errMsg = (String) msg.obj;
                downloading = false;
                MProgressDialog.dismiss();
                // The error text is appended directly after the fixed message, with no separator.
                MToast.show(TaskManagerFactory.getTaskManager().getContext(),
                        "库文件下载失败，AR导航暂时不可用" + errMsg);
            }
        }
    };

    /**
     * Called on the handler's thread after each successful completion, and it stays registered for
     * later downloads.
     */
    public interface DownloadFinishListener {
        void onDownLoadFinish();
    }
}
