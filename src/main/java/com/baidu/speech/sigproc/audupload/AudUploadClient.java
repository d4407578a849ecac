/*
 * Keeps one client connection to a filesystem-namespace local socket and runs a reader on its own
 * single-thread executor. The reader turns the incoming byte stream into messages for
 * BDSAudioUpload.uploadData. connect() opens the socket and, when connecting throws no exception,
 * starts the reader. close() clears the reader's flag, shuts down and closes the socket, and
 * clears the shared fields so a later connect() starts fresh. Each message is an 8-byte header,
 * split by CFun.byteToIntArray into a type and a payload length, followed by that many payload
 * bytes.
 */
package com.baidu.speech.sigproc.audupload;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.baidu.speech.utils.CFun;
import com.baidu.speech.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 音频上报连接
 */
public final class AudUploadClient {
    private static final String TAG = AudUploadClient.class.getSimpleName();

    public static final int AUD_ORI   = 0;
    public static final int AUD_AEC   = 1;
    /**
     * 消息来源不相同，编号不能相同
     */
    // 起点上报信息
    public static final int SDK_INF_MSG_RECGO_START = 100;
    // 终点上报信息
    public static final int SDK_INF_MSG_RECGO_END = 101;

    // 开始音频上报
    public static final int SDK_REQ_MSG_ENABLE_UPLOAD = 102;
    // 停止音频上报
    public static final int SDK_REQ_MSG_DISABLE_UPLOAD = 103;
    // 原始音频重置
    public static final int MSG_ORI_AUD_UPLOAD_RESET = 1001;
    // 原始音频开始
    public static final int MSG_ORI_AUD_UPLOAD_STARTING = 1000;

    /**
     * Path of the server socket in the filesystem namespace; connect() gets an IOException if
     * nothing is listening there.
     */
    private static final String SERVER_NAME = "/data/local/ipc/audio_up";

    private LocalSocket localSocketClient = null;
    private AudInThread mInThread = null;
    private ExecutorService mInThreadExecutor = null;
    /**
     * Set true only after a connect that reports isConnected(); close() does nothing while it is
     * false, and connect() does nothing while it is true.
     */
    private boolean isConnect = false;

    public AudUploadClient() {
    }

    /** 开启消息线程 */
    private void prepareStream() {
        LogUtil.i(TAG, "prepareStream");
        // The reader takes the socket's input stream when it is constructed; if that fails, its
        // running flag starts false and run() returns at once.
        mInThread = new AudInThread(localSocketClient);
        mInThreadExecutor = Executors.newSingleThreadExecutor();
        mInThreadExecutor.execute(mInThread);
    }

    /** 关闭消息线程，关闭Socket连接 */
    public void close() {
        if(!isConnect) {
            return;
        }
        // The flag is checked only between reads, so a read already blocked on the socket is ended
        // by shutting down the input side.
        mInThread.setThreadRunning(false);
        try {
            if(localSocketClient != null && localSocketClient.isConnected()) {
                localSocketClient.shutdownInput();
                localSocketClient.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The fields are cleared even when closing throws, so the client always ends
            // disconnected and the next connect() builds a new reader.
            localSocketClient =null;
            mInThread = null;
            mInThreadExecutor = null;
            isConnect = false;
        }
    }

    /** 打开Socket连接 */
    public void connect() {
        LogUtil.i(TAG, "connect:" + isConnect);
        if(isConnect) {
            return;
        }
        localSocketClient = new LocalSocket();
        LocalSocketAddress addr = new LocalSocketAddress(SERVER_NAME, LocalSocketAddress.Namespace.FILESYSTEM);
        try {
            LogUtil.i(TAG, "client socket connect");
            localSocketClient.connect(addr);
            LogUtil.i(TAG, "client socket connected");
            if(localSocketClient.isConnected()) {
                isConnect = true;
            } else {
                isConnect = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            isConnect = false;
            return;
        }

        prepareStream();
    }

    /** 接收音频上传Service 消息线程 */
    private static class AudInThread implements Runnable {
        private DataInputStream dis = null;
        private boolean isThreadRunning = true;

        public AudInThread(LocalSocket localSocket){
            try {
                this.dis = new DataInputStream(localSocket.getInputStream());
            } catch (IOException e) {
                e.printStackTrace();
                this.isThreadRunning = false;
            }
        }

        @Override
        public void run() {
            byte[] buffer = new byte[8];
            while(isThreadRunning) {
                int ret = 0;
                try {
                    LogUtil.i(TAG, "read msg");
                    // A single read may return fewer than 8 bytes; readFully then waits for the
                    // rest and throws EOFException if the stream ends first, which stops the loop
                    // like any IOException.
                    ret = dis.read(buffer);
                    if (ret > 0 && ret < buffer.length) {
                        dis.readFully(buffer, ret, buffer.length - ret);
                    }
                    // A read returning -1 means the peer closed the stream, and the loop ends.
                    if(ret > 0) {
                        int[] paramInt = CFun.byteToIntArray(buffer);
                        int msg = paramInt[0];
                        int msgLen = paramInt[1];
                        // A negative length ends the reader; a zero length gives an empty payload
                        // that is still passed on.
                        if (msgLen < 0) {
                            LogUtil.i(TAG, "type="+msg+",invalid len="+msgLen);
                            break;
                        }
                        byte[] msgData = readMessage(msgLen);
                        int retLen = msgData.length;
                        LogUtil.i(TAG, "type="+msg+",len="+msgLen+",retLen="+retLen);
                        BDSAudioUpload.uploadData(msg, msgData);
                    } else {
                        break;
                    }
                } catch (IOException e) {
                    // An I/O error is logged and stops the reader.
                    e.printStackTrace();
                    break;
                }
            }
            this.isThreadRunning = false;
        }

        public void setThreadRunning(boolean isRunning) {
            this.isThreadRunning = isRunning;
        }

        /**
         * Reads up to msgLen bytes in chunks of at most 8192; for example, 20000 bytes arrive as
         * 8192, 8192 and 3616 when each read fills its chunk. If the stream ends early, the bytes
         * read so far are returned, so the result can be shorter than msgLen (logged by the caller
         * as retLen).
         */
        private byte[] readMessage(int msgLen) throws IOException {
            byte[] chunk = new byte[Math.min(msgLen, 8192)];
            ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
            int remaining = msgLen;
            while (remaining > 0) {
                int n = dis.read(chunk, 0, Math.min(remaining, chunk.length));
                if (n < 0) {
                    break;
                }
                out.write(chunk, 0, n);
                remaining -= n;
            }
            return out.toByteArray();
        }
    }
}
