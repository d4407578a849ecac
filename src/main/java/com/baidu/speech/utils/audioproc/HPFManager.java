/*
 * Runs 16-bit little-endian PCM through a native high-pass filter, reached through one lazily
 * created instance. process unpacks the bytes into a short buffer, has HPFProcessJni filter it in
 * place, and packs the result back into a byte buffer. init and free bracket the native state with
 * hasInit, so a repeated call is ignored. The enable flag is only stored and read back; process
 * checks neither it nor hasInit.
 */
package com.baidu.speech.utils.audioproc;

import com.baidu.speech.easr.HPFProcessJni;
import com.baidu.speech.utils.LogUtil;

public final class HPFManager {
    private static final String TAG = "HPFManager";

    private static volatile HPFManager mInstance;

    public static HPFManager getInstance() {
        if (null == mInstance) {
            synchronized (HPFManager.class) {
                if (null == mInstance) {
                    mInstance = new HPFManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Both buffers are kept between calls and replaced only when the needed length changes, so the
     * array that process returns is overwritten by the next call of the same size.
     */
    private short[] shortArray = null;
    private byte[] byteArray = null;

    private HPFManager() {
    }

    /**
     * byte[]转short[]-小端模式
     *
     * @param src src
     * @return short[]
     */
    private short[] byteArrayToShortArraySmallEnd(byte[] src) {
        // An odd trailing byte is dropped: 5 input bytes give count 2.
        int len = src.length;
        int count = len / 2;
        if(this.shortArray == null || this.shortArray.length != count){
            this.shortArray = new short[count];
        }
        int i;
        for (i = 0; i < count; i++) {
            // Masking with 0xff stops sign extension, so the bytes 0x34 and 0x12 become the sample
            // 0x1234.
            short temp1 = (short) (src[i * 2] & 0xff);
            short temp2 = (short) (src[i * 2 + 1] & 0xff);
            this.shortArray[i] = (short) ((temp2 << 8) | temp1);
        }
        return this.shortArray;
    }

    /**
     * short[]转byte[]-小端模式
     *
     * @param src src
     * @return byte[]
     */
    private byte[] shortArrayToByteArraySmallEnd(short[] src) {
        int len = src.length;
        if(this.byteArray == null || this.byteArray.length != 2 * len){
            this.byteArray = new byte[2 * len];
        }
        int i;
        for (i = 0; i < len; i++) {
            short temp = src[i];
            this.byteArray[i * 2] = (byte) (temp & 0xff);
            // The short is widened with sign extension first, and the mask keeps only bits 8 to
            // 15, so -1 (0xFFFF) yields the two bytes 0xFF, 0xFF.
            this.byteArray[i * 2 + 1] = (byte) ((temp & 0xff00) >> 8);
        }
        return this.byteArray;
    }


    private boolean enableHpf;
    private boolean hasInit = false;

    public void init() {
        LogUtil.i(TAG, "[init]hasInit = " + hasInit);
        if (hasInit) {
            return;
        }
        HPFProcessJni.HPFInit();
        hasInit = true;
    }

    public void free() {
        LogUtil.i(TAG, "[free]hasInit = " + hasInit);
        if (!hasInit) {
            return;
        }
        HPFProcessJni.HPFUninit();
        hasInit = false;
    }

    /**
     * HPFProcess
     *
     * @param data data
     * @return byte[]
     */
    public byte[] process(byte[] data) {
        short[] sData = byteArrayToShortArraySmallEnd(data);
        // The count passed is the number of samples, half the input byte count.
        HPFProcessJni.HPFProcess(sData, sData.length);
        return shortArrayToByteArraySmallEnd(sData);
    }

    public void reset() {
        HPFProcessJni.HPFReset();
    }

    public void setEnableHpf(boolean enabled) {
        enableHpf = enabled;
    }

    public boolean getEnableHpf() {
        return enableHpf;
    }
}
