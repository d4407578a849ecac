/*
 * Reads fixed-size frames from the local socket and turns them into MessageListener callbacks.
 * Each frame starts with an 8-byte header that CFun.byteToIntArray splits into a type and a value.
 * Type 2 carries a direction, type 5 a direction followed by a 1204-byte DCI block, and type 300 a
 * package index. The loop runs until it sees setStart(false) or hits a non-retryable IOException,
 * then detaches the listener. The latest DCI string is kept for getDciResult and, when
 * ConfigUtil.saveDCIData is set, appended to /sdcard/dci.log, which the constructor empties.
 */
package com.baidu.speech.client;

import android.net.LocalSocket;
import android.text.TextUtils;

import com.baidu.speech.utils.CFun;
import com.baidu.speech.utils.ConfigUtil;
import com.baidu.speech.utils.LogUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketTimeoutException;

public class InputThread extends Thread {
    
    private static final String TAG = "InputThread";

    private String result;
    private byte[] buffer;
    private MessageListener messageListener;
    /**
     * volatile so the read loop sees setStart(false) from the closing thread.
     */
    private volatile boolean isThreadStart = true;
    private DataInputStream dis = null;

    private static final int MSG_DIR_8MS_TYPE = 1;      // 方向
    private static final int MSG_WAKEUP_DIR_TYPE = 2;   // 唤醒
    private static final int MSG_SCANDATA_STATE_TYPE = 3; // 扫描数据
    private static final int MSG_SEND_ONE_ONE_SHOT_TYPE = 4; // 1比1模式下，1次唤醒词的识别结果
    private static final int MSG_SEND_WAKDIR_DIC_TYPE = 5;   // 方向和base64

    private static final int MSG_PKG_INDEX = 300;

    private String mDciResult = "";

    /**
     * Opening without append and writing nothing truncates the log, so each new reader starts with
     * an empty file.
     */
    private void clearOutFile() {
        File outputFile = new File("/sdcard/dci.log");
        if (outputFile.equals("")) {
            return;
        }

        OutputStream out = null;
        try {
            out = new FileOutputStream(outputFile);
            out.write("".getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Formats each float as Java prints it: {1.0, 2.5} with ',' gives "1.0,2.5", and null gives an
     * empty string.
     */
    private String join(float[] vector, char delim) {
        if (vector == null) {
            return "";
        }

        int length = vector.length;
        StringBuilder sb = new StringBuilder(length * 3);
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                sb.append(delim);
            }

            sb.append(vector[i]);
        }

        return sb.toString();
    }

    private void saveOutFile(byte[] content) {
        File outputFile = new File("/sdcard/dci.log");
        if (outputFile.equals("")) {
            return;
        }
        if (content == null) {
            return;
        }

        OutputStream out = null;
        try {
            // Append mode, so each DCI vector becomes its own CRLF-terminated line.
            out = new FileOutputStream(outputFile, true);
            out.write(content);
            out.write("\r\n".getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public InputThread(LocalSocket socket) {
        if (ConfigUtil.saveDCIData) {
            clearOutFile();
        }
        setName("InputThread");
        try {
            // If the stream cannot be obtained, dis stays null and run returns at once without
            // reading.
            this.dis = new DataInputStream(socket.getInputStream());
        } catch (Exception e) {
            e.toString();
        }
        this.buffer = new byte[256];
    }

    public String getDciResult() {
        return mDciResult;
    }

    public void run() {
        String tmpStr = null;
        byte[] firstBuff = new byte[8];
        byte[] dciBuffer = null;
        if (this.dis == null) {
            LogUtil.i(TAG, "input stream unavailable");
            this.messageListener = null;
            return;
        }
        while (isThreadStart) {
            try {

                // read may return fewer than 8 bytes. readFully then blocks for the rest so a
                // half-filled header is never parsed, and it throws EOFException, ending the loop,
                // if the stream closes midway.
                int ret = this.dis.read(firstBuff);
                if (ret > 0 && ret < firstBuff.length) {
                    this.dis.readFully(firstBuff, ret, firstBuff.length - ret);
                    ret = firstBuff.length;
                }
                // Checked after the blocking read, so a close that unblocked it ends the thread
                // without dispatching anything.
                if (!isThreadStart) {
                    return;
                }

                // -1 means end of stream; the loop keeps polling every 50 ms until setStart(false)
                // stops it.
                if (ret <= 0) {
                    new StringBuilder().append("read ret <= 0 : ret = ").append(ret);
                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                } else {

                    int[] dataArray = CFun.byteToIntArray(firstBuff);
                    int wrdNum = -1;
                    int firstType = dataArray[0];
                    new StringBuilder().append("firstType=").append(firstType);
                    if (firstType == MSG_WAKEUP_DIR_TYPE) {
                        wrdNum = dataArray[1];
                    } else if (firstType == MSG_SEND_WAKDIR_DIC_TYPE) {
                        wrdNum = dataArray[1];
                        // 180 * 4  = 720
                        if (dciBuffer == null) {
                            dciBuffer = new byte[720 + 484];
                        }
                        int ret2 = this.dis.read(dciBuffer);
                        if (ret2 > 0 && ret2 < dciBuffer.length) {
                            this.dis.readFully(dciBuffer, ret2, dciBuffer.length - ret2);
                            ret2 = dciBuffer.length;
                        }
                        new StringBuilder().append("read ret2, ret2 = ").append(ret2);
                        if (ConfigUtil.supportDCI) {
                            if (ret2 > 0) {
                                float[] imBuff = CFun.byteToFloatArray(dciBuffer);
                                mDciResult = join(imBuff, ',');
                                if (ConfigUtil.saveDCIData) {
                                    if (!TextUtils.isEmpty(mDciResult)) {
                                        saveOutFile(mDciResult.getBytes());
                                    }
                                }
                                LogUtil.i(TAG, "mDciResult=" + mDciResult);

                                MessageListener localMessageListener1 = this.messageListener;
                                if (localMessageListener1 != null) {
                                    localMessageListener1.message(ClientManager.DIR_MSG_DCI, mDciResult);
                                }
                            }
                        }

                    } else if (firstType == MSG_PKG_INDEX) {

                        // 按无符号32位整数解析索引值
                        long ret2intValue = dataArray[1] & 0xffffffffL;
                        // Read as unsigned, so a raw value of -1 is reported as "4294967295"; the
                        // continue below skips the direction callback.
                        String pkgIndexString = String.valueOf(ret2intValue);
                        LogUtil.i(TAG, "pkgIndexString=" + pkgIndexString);
                        MessageListener localMessageListener1 = this.messageListener;
                        if (localMessageListener1 != null) {
                            localMessageListener1.message(ClientManager.DIR_MSG_PKG, pkgIndexString);
                        }
                        continue;
                    } else {
                        // Unknown header types are dropped without reading any further bytes.
                        continue;
                    }

                    /* 执行原有的方向回调 */
                    if (wrdNum < 0) {
                        // Negative angles are shifted by one turn, so -90 becomes 270. Anything
                        // still outside 0 to 360, such as -400 or 400, is replaced by 270 below.
                        wrdNum += 360;
                    }
                    if ((wrdNum < 0) || wrdNum > 360) {
                        wrdNum = 270;
                    }
                    this.result = String.valueOf(wrdNum);
                    new StringBuilder().append("received msg:").append(this.result).append(" length:").append(ret);
                    // The constructor allocates buffer with 256 bytes, so the callback runs
                    // whenever a listener is set.
                    if (this.buffer.length != 0) {
                        MessageListener localMessageListener1 = this.messageListener;
                        if (localMessageListener1 != null) {
                            localMessageListener1.message(ClientManager.DIR_MSG_ANGLE, this.result);
                        }
                    }
                }

            } catch (SocketTimeoutException e) {
                new StringBuilder().append("read catch SocketTimeoutException : ").append(e.getMessage());
            } catch (IOException e) {
                tmpStr = e.getMessage();
                new StringBuilder().append("read catch IOException : ").append(e.getMessage());
                // A "Try again" message is treated as transient and the read is retried; any other
                // IOException ends the loop.
                if (tmpStr != null && tmpStr.equals("Try again")) {
                    continue;
                }
                break;
            }

        }
        // Cleared whenever the loop ends, so no callback fires after the reader stops.
        this.messageListener = null;
    }

    public void setListener(MessageListener listener) {
        new StringBuilder().append("setMessageListener").append(listener);
        this.messageListener = listener;
    }

    /**
     * Only sets a flag; a read that is already blocked keeps waiting until data arrives or the
     * socket is shut down.
     */
    public void setStart(boolean flag) {
        isThreadStart = flag;
    }

}
