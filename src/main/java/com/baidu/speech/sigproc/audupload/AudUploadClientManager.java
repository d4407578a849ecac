/*
 * Runs all audio-upload control on one background thread. uploadAud turns uploading on or off by
 * connecting or closing the shared AudUploadClient and sending the matching enable or disable code
 * through ClientManager.sendDataToRom. startRec and stopRec send the recognition start and end
 * codes, but only while uploading is on. Every task goes to the same single-thread executor, so
 * tasks run in the order submitted: an enable task connects before a later startRec task sends its
 * code, and audUploadReset's BDSAudioUpload.reset call is ordered with them.
 */
package com.baidu.speech.sigproc.audupload;

import com.baidu.speech.client.ClientManager;
import com.baidu.speech.utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AudUploadClientManager {
    public static final String TAG = AudUploadClientManager.class.getSimpleName();

    private AudUploadClient audUploadClient = new AudUploadClient();
    private ExecutorService mThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Updated on the caller's thread as soon as uploadAud is called, before its task runs, so a
     * startRec or stopRec that follows is submitted right away.
     */
    private boolean isUploading = false;

    public static AudUploadClientManager getInstance() {
        return AudUploadClientManagerHolder.INSTANCE;
    }

    private AudUploadClientManager() {
    }

    private static class AudUploadClientManagerHolder {
        private static final AudUploadClientManager INSTANCE = new AudUploadClientManager();
    }

    public void audUploadReset(final boolean bFinal) {
        mThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "[AudUploadReset]start,bFinal=" + bFinal);
                BDSAudioUpload.reset(bFinal);
                LogUtil.i(TAG, "[AudUploadReset]end");
            }
        });
    }

    public void startRec() {
        LogUtil.i(TAG, "[startRec]isUploading:" + isUploading);
        if (!isUploading) {
            return;
        }
        mThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "[startRec]start...");
                ClientManager clientManager = ClientManager.getClientManager();
                if (clientManager != null) {
                    clientManager.sendDataToRom(AudUploadClient.SDK_INF_MSG_RECGO_START, 0);
                }
                LogUtil.i(TAG, "[startRec]end");
            }
        });
    }

    public void stopRec() {
        if (!isUploading) {
            return;
        }
        mThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "[stopRec]start...");
                ClientManager clientManager = ClientManager.getClientManager();
                if (clientManager != null) {
                    clientManager.sendDataToRom(AudUploadClient.SDK_INF_MSG_RECGO_END, 0);
                }
                LogUtil.i(TAG, "[stopRec]end");
            }
        });
    }

    public void uploadAud(final boolean enableFinal) {
        LogUtil.i(TAG, "[uploadAud]isUploading=" + isUploading + ",enable=" + enableFinal);
        // Asking for the current state submits nothing, so enable never connects twice in a row
        // and disable never closes twice.
        if (this.isUploading == enableFinal) {
            return;
        }
        this.isUploading = enableFinal;
        mThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "[uploadAud]enableFinal=" + enableFinal);
                if (enableFinal) {

                    audUploadClient.connect();

                    ClientManager clientManager = ClientManager.getClientManager();
                    if (clientManager != null) {
                        // The enable code is sent after connect() returns, whether or not the
                        // connection succeeded.
                        clientManager.sendDataToRom(AudUploadClient.SDK_REQ_MSG_ENABLE_UPLOAD, 0);
                    }
                } else {
                    ClientManager clientManager = ClientManager.getClientManager();
                    if (clientManager != null) {
                        // On disable, the code is sent first and the socket is closed afterwards.
                        clientManager.sendDataToRom(AudUploadClient.SDK_REQ_MSG_DISABLE_UPLOAD, 0);
                    }

                    audUploadClient.close();
                }
                LogUtil.i(TAG, "[uploadAud]end");
            }
        });
    }
}
