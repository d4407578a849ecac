/*
 * Reads a frame number that is embedded in recorded audio. getFrameNum maps a 1-based frame id to
 * a 2048-byte window of the shared buffer PrivateMicrophoneInputStream.sData. It keeps the second
 * 16-bit channel of each interleaved 4-byte frame and scans that channel in blocks of 32 samples.
 * In each block the low bit of every sample is one bit: the first 16 must spell TAG_HEADER_PCM and
 * the next 16 give the frame number. When no block matches, the result is -1.
 */
package com.baidu.speech.utils.audioproc;

import com.baidu.speech.audio.PrivateMicrophoneInputStream;
import com.baidu.speech.utils.LogUtil;

/**
 * 信号通信管理类：按帧号取音频并解析出帧序号
 */
public final class SigCommManager {
    private static final String TAG = "SigCommManager";
    private static final int TAG_HEADER_PCM = 0x7FFD;
    private static final int TAG_PCM_LEN = 32;
    private static final int TAG_SEQ_OFFSET = 16;
    private static final int TAG_HEADER_BEGIN = 0;
    private static final int TAG_HEADER_END = 16;

    private static class SigCommManagerHolder {
        private static final SigCommManager INSTANCE = new SigCommManager();
    }

    public static SigCommManager getInstance() {
        return SigCommManagerHolder.INSTANCE;
    }

    private SigCommManager() {
    }

    private byte[] getPCMData(long startPos) {
        final int FRAME_LENGTH = 2048;
        final int DATA_LENGTH = 3932160;
        byte[] data = new byte[FRAME_LENGTH];
        // Ids start at 1 and wrap every 1920 frames: id 1921 gives (1920 * 2048) % 3932160 = 0,
        // the buffer start. Id 0 gives -2048, so the copy throws and the zero-filled buffer is
        // returned.
        startPos = (startPos - 1) * FRAME_LENGTH;
        startPos = startPos % DATA_LENGTH;
        try {
            System.arraycopy(PrivateMicrophoneInputStream.sData, (int) startPos, data, 0,
                    data.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;

    }

    private byte[] getRightPCMData(byte[] leftAndRightData) {
        if (null == leftAndRightData) {
            return null;
        }
        final int leftAndRightDataLen = leftAndRightData.length;
        byte[] data = new byte[leftAndRightDataLen / 2];
        // Only bytes 2 and 3 of each 4-byte group are kept. For 2048 input bytes, 512 groups fill
        // 1024 output bytes, and the i < len check stops the loop after the last group.
        for (int i = 0, j = 0; j <= leftAndRightDataLen; j = j + 2) {
            if (i < leftAndRightDataLen) {
                data[j] = leftAndRightData[i + 2];
                data[j + 1] = leftAndRightData[i + 3];
                i = i + 4;
            }
        }
        return data;
    }

    /**
     * byte[]转short[]-小端模式
     *
     * @param src src
     * @return short[]
     */
    private short[] byteArrayToShortArraySmallEnd(byte[] src) {
        int len = src.length;
        int count = len / 2;
        short[] shortArray = new short[count];
        int i;
        for (i = 0; i < count; i++) {
            short temp1 = (short) (src[i * 2] & 0xff);
            short temp2 = (short) (src[i * 2 + 1] & 0xff);
            shortArray[i] = (short) ((temp2 << 8) | temp1);
        }
        return shortArray;
    }

    private int getTagFromPCM(byte[] waveData) {
        int frameNumFromPCM = -1;
        if (null == waveData) {
            return frameNumFromPCM;
        }
        short[] pcmShortData = byteArrayToShortArraySmallEnd(waveData);
        final int pcmShortDataLen = pcmShortData.length;
        LogUtil.i(TAG, "[getTagFromPCM] len = " + pcmShortDataLen);

        if (pcmShortDataLen >= TAG_PCM_LEN) {
            // 1024 bytes give 512 samples and so 16 blocks. The blocks are tried in order, and the
            // first one whose header matches supplies the result.
            int num = (pcmShortDataLen / TAG_PCM_LEN);
            int header = 0;
            for (int j = 0; j < num; j++) {
                int index = 0;
                // The low bits of the block's first 16 samples must form exactly TAG_HEADER_PCM
                // before a frame number is read.
                for (int k = 0; k < TAG_SEQ_OFFSET; k++) {
                    // Sample k supplies bit k, least significant first: low bits 1, 0, 1 in
                    // samples 0 to 2 set bits 0 and 2 and leave bit 1 clear.
                    index = index | ((pcmShortData[j * TAG_PCM_LEN + k] & 1) << k);
                }
                if (index == TAG_HEADER_PCM) { //判断是否为遵从规则的pcm
                    LogUtil.i(TAG, "getTagFromPCM j = " + j);
                    header = 0;
                    for (int k = 0; k < TAG_SEQ_OFFSET; k++) { //提取帧号
                        // The frame number is the low bits of the block's samples 16 to 31,
                        // assembled the same way as the header.
                        header = header | ((pcmShortData[j * TAG_PCM_LEN + TAG_SEQ_OFFSET + k] & 1) << k);
                    }
                    frameNumFromPCM = header; //给出最新的帧号
                    break;
                }
            }
        } else {
            LogUtil.i(TAG, "getTagFromPCM break");
        }
        return frameNumFromPCM;
    }

    public int getFrameNum(long frameId) {
        byte[] originData = getPCMData(frameId);
        byte[] rightData = getRightPCMData(originData);
        return getTagFromPCM(rightData);
    }
}
