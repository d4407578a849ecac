/*
 * Runs echo cancellation in place on 16-bit microphone frames, using playback audio from PlayCache
 * as the reference. On the first frame after playback begins, it resets the native state and lines
 * the frame up with the playback start time by wall clock, at 32 bytes per ms. Later frames read
 * the next stretch of playback from a cursor. init, free and resetAEC manage the native instance
 * through hasInit, and isDebug appends the playback, input and output audio to PCM files.
 */
package com.baidu.speech.spil.sdk.aec;

import android.text.TextUtils;

import com.baidu.speech.PlayCache;
import com.baidu.speech.utils.LogUtil;
import com.baidu.speech.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

public class AecManager {
    public static final String TAG = AecManager.class.getSimpleName();
    /**
     * True only after AECJni.init returned without an exception; init and free both check it, so
     * each runs at most once per cycle.
     */
    private boolean hasInit = false;
    private byte[] tempBuffer = null;
    /**
     * Playback time in ms where the next PlayCache.read starts; it is set on the first aligned
     * frame and advanced by t after each non-empty read.
     */
    private long playCursor;
    private static final int KHZ16 = 16000;

    /**
     * Static and shared by all callers; init passes it to the native code and resetAEC compares
     * against it.
     */
    private static int mSampleRate = KHZ16;

    private String mOutfileTime = "";
    public static boolean isDebug = false;

    public static AecManager getInstance() {
        return AECManagerHolder.INSTANCE;
    }

    private static class AECManagerHolder {
        private static final AecManager INSTANCE = new AecManager();
    }

    /**
     * Appends to a file chosen by type (0 playback, 1 microphone input, 2 output, 3 tts), each
     * named with mOutfileTime so one playback session shares files; any other type writes nothing.
     */
    private void saveAudioData(byte[] data, int offset, int len, int type) {
        File file = new File("/sdcard/aec/");
        if (!file.exists()) {
            file.mkdirs();
        }

        switch (type) {
        case 0:
            saveOutfile(data, offset, len, (new StringBuilder("/sdcard/aec/play_")).append(mOutfileTime).append(".pcm").toString());
            break;
        case 1:
            saveOutfile(data, offset, len, (new StringBuilder("/sdcard/aec/rec_")).append(mOutfileTime).append(".pcm").toString());
            break;
        case 2:
            saveOutfile(data, offset, len, (new StringBuilder("/sdcard/aec/out_")).append(mOutfileTime).append(".pcm").toString());
            break;
        case 3:
            saveOutfile(data, offset, len, (new StringBuilder("/sdcard/aec/tts_")).append(mOutfileTime).append(".pcm").toString());
            break;
        }

    }

    private void saveOutfile(byte[] data, int offset, int len, String outfile) {
        if (null == data || TextUtils.isEmpty(outfile)) {
            return;
        }
        OutputStream output = null;
        try {
            output = new FileOutputStream(outfile, true);
            output.write(data, offset, len);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != output) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void free() {
        LogUtil.i(TAG, "[free]hasInit = " + this.hasInit);
        // Playback state is reset before the hasInit check, so every call marks the next frame as
        // a first frame, even when nothing was initialised.
        PlayCache.isPlay = false;
        PlayCache.isFirstData = true;
        if (!this.hasInit) {
            return;
        }
        try {
            AECJni.free();
            this.hasInit = false;
        } catch (Exception e) {
            LogUtil.i(TAG, "[free]hasInit = " + e.toString());
        }
    }

    public void init() {
        LogUtil.i(TAG, "[init]hasInit = " + this.hasInit);
        if (this.hasInit) {
            return;
        }
        try {
            AECJni.init(mSampleRate);
            this.hasInit = true;
        } catch (Exception e) {
            LogUtil.i(TAG, "[init]hasInit = " + e.toString());
        }
    }


    public void process(byte[] rec_buffer, int offset, int len) {
        // 首帧中播放开始之前的字节数
        int skipLen = 0;
        int tailOffset = 0;
        // 补齐到256字节整数倍后的尾部长度
        int tailLen = 0;
        if (PlayCache.isPlay && PlayCache.isFirstData) {
            AECJni.reset();
            long micEndTime = System.currentTimeMillis();
            // The frame is taken to end now, so it starts len / 32 ms earlier; for example, 1024
            // bytes span 32 ms.
            long micStartTime = micEndTime - ((long) len / 32);
            long playerStartTime = PlayCache.getTime();
            if (playerStartTime != 0 && PlayCache.isPlay) {
                // If playback starts after this frame ends, the frame is left unprocessed and
                // isFirstData stays set, so the next frame tries again.
                if (micEndTime < playerStartTime) {
                    LogUtil.d(TAG, "micEndTime > playerStartTime ");
                    return;
                }
                if (micStartTime < playerStartTime && playerStartTime < micEndTime) {
                    LogUtil.d(TAG, "micStartTime > playerStartTime > micEndTime " + len);
                    PlayCache.isFirstData = false;
                    this.playCursor = playerStartTime;
                    // skipLen is (playerStartTime - micStartTime) ms × 32 bytes, and the rest of the
                    // frame is zero-padded to a multiple of 256. Example: len 1024 with playback
                    // 10 ms before the frame end gives skipLen 704, copyLen 320 and tailLen 512
                    // (320 bytes plus 192 zero bytes).
                    skipLen = ((int) (playerStartTime - micStartTime)) * 32;
                    int copyLen = len - skipLen;
                    tailOffset = skipLen + offset;

                    int remainder = copyLen % 256;

                    if (remainder != 0) {
                        tailLen = 256 - remainder + copyLen;
                    } else {
                        tailLen = copyLen;
                    }
                    this.tempBuffer = new byte[tailLen];
                    try {
                        // Only the bytes from playback start to frame end are copied; the padding
                        // after them stays zero.
                        System.arraycopy(rec_buffer, tailOffset, this.tempBuffer, 0, copyLen);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // If playback was already running when the frame began, the cursor starts at the
                // frame's own start and the whole frame is processed, with t = len / 32.
                if (playerStartTime <= micStartTime) {
                    LogUtil.d(TAG, "playerStartTime > micStartTime  ");
                    PlayCache.isFirstData = false;
                    this.playCursor = micStartTime;
                }
            }
        }
        // t is the milliseconds of playback to fetch: 16 in the example above, 32 for a full
        // 1024-byte frame.
        int t = (tailLen != 0 ? tailLen / 32 : len / 32);
        byte[] playback_buffer = PlayCache.read(this.playCursor, t);
        // The cursor advances only when PlayCache returned data, so a miss retries the same
        // position on the next frame.
        if (playback_buffer.length > 0) {
            this.playCursor += (long) t;
        }

        if (PlayCache.isPlay && playback_buffer.length > 0) {
            long startTime = System.currentTimeMillis();
            LogUtil.d(TAG, new StringBuilder("aec isDebug").append(isDebug).toString());
            if (isDebug) {
                this.mOutfileTime = new SimpleDateFormat("MMdd_HHmmss").format(PlayCache.getTime());
                saveAudioData(playback_buffer, 0, playback_buffer.length, 0);
            }
            short[] codes;
            String statusMsg;
            if (tailLen != 0) {
                if (isDebug) {
                    saveAudioData(this.tempBuffer, 0, this.tempBuffer.length, 1);
                }
                codes = new short[tailLen];
                statusMsg = "AEC_Status: " + AECJni.process(Utility.byteToShortArray(this.tempBuffer, 0, tailLen), tailLen / 2,
                                                            Utility.byteToShortArray(playback_buffer, 0, playback_buffer.length), playback_buffer.length / 2,
                                                            codes, 1);
                LogUtil.d(TAG, statusMsg);
                byte[] bytes = Utility.shortToByteArray(codes);
                // Only len - skipLen bytes of the result are written back at tailOffset, so the
                // padding is dropped and the part before playback keeps the original microphone
                // data; in the example above, 320 bytes go back at offset + 704.
                System.arraycopy(bytes, 0, rec_buffer, tailOffset, len - skipLen);
                long costTime = System.currentTimeMillis() - startTime;
                LogUtil.d(TAG, "AEC====costTime: " + costTime + "  rate: " + ((double) costTime / (tailLen * 2 / 32)));
            } else {
                if (isDebug) {
                    saveAudioData(rec_buffer, offset, len, 1);
                }
                // The output holds 512 samples and exactly 1024 bytes are copied back, so this
                // path expects 1024-byte frames.
                codes = new short[512];
                statusMsg = "AEC_Status: " + AECJni.process(Utility.byteToShortArray(rec_buffer, offset, len), len / 2,
                                                            Utility.byteToShortArray(playback_buffer, 0, playback_buffer.length), playback_buffer.length / 2,
                                                            codes, 1);
                LogUtil.d(TAG, statusMsg);

                byte[] bytes = Utility.shortToByteArray(codes);
                System.arraycopy(bytes, 0, rec_buffer, offset, 1024);
                long costTime = System.currentTimeMillis() - startTime;
                LogUtil.d(TAG, "AEC====costTime: " + costTime + "  rate: " + ((double) costTime / 32));
            }
            if (isDebug) {
                saveAudioData(Utility.shortToByteArray(codes), 0, codes.length * 2, 2);
            }
        }
    }

    /**
     * Nothing happens when the rate is unchanged. Otherwise PlayCache gets the rate in samples per
     * ms (16000 gives 16), and free then init rebuild the native state at the new rate, which also
     * marks the next frame as a first frame.
     */
    public void resetAEC(int frequency) {
        LogUtil.i(TAG, "AECJni.resetAEC:frequency" + frequency + "preFrequency:" + mSampleRate);
        if (mSampleRate != frequency) {
            mSampleRate = frequency;
            PlayCache.playCacheFrequency = mSampleRate / 1000;
            long startTime = System.currentTimeMillis();
            // 释放aec模块资源
            free();
            // 重新初始化aec新的参数
            init();
            LogUtil.i(TAG, "AECJni.resetAEC()" + (System.currentTimeMillis() - startTime) );
        }
    }

    /**
     * Changes only the rate the next init uses; unlike resetAEC, it neither reinitialises the
     * native state nor updates PlayCache.
     */
    public void setSampleRate(int sampleRate) {
        this.mSampleRate = sampleRate;
    }
    
}
