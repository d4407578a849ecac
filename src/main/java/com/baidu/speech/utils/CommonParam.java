/*
 * Pulls stretches of recorded audio out of the ring buffer PrivateMicrophoneInputStream.sData for
 * speech recognition and wakeup. Positions move between byte offsets, 2048-byte package numbers
 * and frame sequence numbers, which SigCommManager maps and which wrap near 65536. Audio is stored
 * as 4-byte frames: ASR output keeps bytes 0 and 1 of each frame, and wakeup output keeps bytes 2
 * and 3. getBackAudio instead reads the static sBackAudioData, using backOneshotBytes as its
 * length.
 */
package com.baidu.speech.utils;

import com.baidu.speech.audio.MicrophoneServer;
import com.baidu.speech.audio.PrivateMicrophoneInputStream;
import com.baidu.speech.utils.audioproc.SigCommManager;

public class CommonParam {
    public static String AGENT_URL = "";
    public static long Audio_MILS = 0L;
    public static int BackOneshotTime = 0;
    public static String REQUEST_URL = "";
    /**
     * Sets the size of sBackAudioData.
     */
    public static final int S_BACK_LENGTH = 40960;
    public static String TAG_TIME_ASR = "[JAVA_LOG_TIME_ASR]";
    public static int TAG_TIME_TYPE_ASR = 1, TAG_TIME_TYPE_WP = 0;
    public static String TAG_TIME_WP = "[JAVA_LOG_TIME_WP]";
    /**
     * Number of bytes of sBackAudioData that getBackAudio splits.
     */
    public static int backOneshotBytes;
    private static final String TAG = CommonParam.class.getSimpleName();
    public static byte[] sBackAudioData = new byte[S_BACK_LENGTH];
    private static final boolean DEBUG = false;

    public static byte[] fetchAsrAudio(int begin_seq, long expected_pkg_no) {
        // A negative frame number means the package has no known frame, and nothing is returned.
        int real_seq_num = SigCommManager.getInstance().getFrameNum(expected_pkg_no);
        LogUtil.i(TAG, new String[]{"beginSeq=" + begin_seq + ",packageNum=" + expected_pkg_no + ",frameNum=" + real_seq_num});
        if (real_seq_num < 0)
            return null;
        int seq_interval;
        // The gap wraps when the begin sequence is ahead, e.g. begin 65530 and frame 5 give 65535
        // + 5 - 65530 = 10.
        if (begin_seq < real_seq_num) {
            seq_interval = real_seq_num - begin_seq;
        } else if (begin_seq > real_seq_num) {
            seq_interval = 65535 + real_seq_num - begin_seq;
        } else {
            seq_interval = 0;
        }
        int back_length = 0;
        // Only gaps under 375 frames are fetched, and every 4 frames add one 2048-byte package,
        // e.g. a gap of 10 gives 4096 bytes and a gap under 4 gives nothing.
        if (8 * seq_interval < 3000) {
            back_length = 2048 * (seq_interval / 4);
        }
        if (back_length > 0) {
            // The copy ends where package expected_pkg_no starts; if its start falls before byte 0
            // the length is trimmed, e.g. package 3 with 20480 bytes starts at -16384 and shrinks
            // to 4096.
            long nCopyBeginPos = 2048L * (expected_pkg_no - 1L) - back_length;
            if (nCopyBeginPos < 0L) {
                LogUtil.i(TAG, new String[]{"size=" + back_length + ",startOffset=" + nCopyBeginPos});
                back_length = (int) (back_length + nCopyBeginPos);
                nCopyBeginPos = 0L;
            }
            int nCopyEndPos = SigCommManager.getInstance().getFrameNum(1L + nCopyBeginPos / 2048L);
            LogUtil.i(TAG, new String[]{"size=" + back_length + ",startOffset=" + nCopyBeginPos, ",startOffsetFrameNum=" + nCopyEndPos});
            byte[] backPcmData = new byte[back_length];
            // Read from the ring buffer, wrapping around its end if needed.
            int nBacktemp = (int) (nCopyBeginPos % 3932160L);
            // nOverRate is how far the copy runs past byte 3932160; that many bytes come from the
            // front of sData.
            int nOverRate = nBacktemp + back_length - 3932160;
            if (nOverRate > 0) {
                byte[] ringData = PrivateMicrophoneInputStream.sData;
                System.arraycopy(ringData, nBacktemp, backPcmData, 0, back_length - nOverRate);
                System.arraycopy(ringData, 0, backPcmData, back_length - nOverRate, nOverRate);
            } else {
                System.arraycopy(PrivateMicrophoneInputStream.sData, nBacktemp, backPcmData, 0, back_length);
            }
            int m = back_length / 2;
            byte[] audioData = new byte[m];
            // Keep the first 16-bit sample of every 4-byte frame.
            int j = 0;
            // i moves by two and j by four per copy, so the output holds half the input bytes.
            for (int i = 0; i <= back_length; i++) {
                if (j < back_length) {
                    audioData[i] = backPcmData[j];
                    audioData[i + 1] = backPcmData[j + 1];
                    j += 4;
                    i++;
                }
            }
            LogUtil.i(TAG, new String[]{"leftBuffer, ret=" + m / 1024});
            return audioData;
        }
        return null;
    }

    public static byte[] fetchWpAudio(int wordStartPoint, int wordStopPoint) {
        // Negative or equal sequence numbers give null.
        if (wordStartPoint < 0 || wordStopPoint < 0 || wordStartPoint == wordStopPoint) {
            return null;
        }
        long audioRightTagTmep = PrivateMicrophoneInputStream.sLimit;
        // sLimit is a byte position; dividing by 2048 gives the package whose frame number marks
        // the newest audio.
        int audioRightTag = SigCommManager.getInstance().getFrameNum(audioRightTagTmep / 2048L);
        LogUtil.d(TAG, new String[]{"[fetchWpAudio]wpBeginSeq:" + wordStartPoint + "  wpEndSeq:" + wordStopPoint + "  audioRightTag:" + audioRightTag});

        // The word covers stop - start + 1 frames modulo 65536 at 512 bytes each, e.g. start 10
        // and stop 13 give 2048 bytes; a stop below start wraps through 65536.
        int wpwordsLength = ((65536 + wordStopPoint - wordStartPoint) % 65536 + 1) * 2 * 256;

        if (wpwordsLength <= 0)
            return null;
        LogUtil.d(TAG, new String[]{"wpWordsLength:" + wpwordsLength});

        byte[] wpWordsData = new byte[wpwordsLength];
        // Bytes back from the newest frame to the word start; a start ahead of the newest frame
        // makes it negative and gives null.
        int wpWordsOffset = (audioRightTag - wordStartPoint + 1) * 2 * 256;
        if (wpWordsOffset < 0) {
            LogUtil.i(TAG, new String[]{"error, backPcmAudio < 0"});
            return null;
        }
        int wpWordsIndex = (int) (audioRightTagTmep % PrivateMicrophoneInputStream.sData.length);
        // When the start needs no wrap, the copy is one block, and a block running past the buffer
        // end returns null; otherwise the start wraps back from 3932160 and the copy may split in
        // two.
        if (wpWordsIndex >= wpWordsOffset) {
            if((wpWordsIndex - wpWordsOffset + wpwordsLength) > PrivateMicrophoneInputStream.sData.length){
                LogUtil.i(TAG, "wpWordsBegin + wpWordsLength bigger than buffer_lenth, audioRightTag - wpEndSeq = %d", audioRightTag - wordStopPoint);
                return null;
            }
            System.arraycopy(PrivateMicrophoneInputStream.sData, wpWordsIndex - wpWordsOffset, wpWordsData, 0, wpwordsLength);
        } else {
            wpWordsIndex = 3932160 + wpWordsIndex - wpWordsOffset;
            if (wpwordsLength <= 3932160 - wpWordsIndex) {
                System.arraycopy(PrivateMicrophoneInputStream.sData, wpWordsIndex, wpWordsData, 0, wpwordsLength);
            } else {
                int temp = 3932160 - wpWordsIndex;
                System.arraycopy(PrivateMicrophoneInputStream.sData, wpWordsIndex, wpWordsData, 0, temp);
                System.arraycopy(PrivateMicrophoneInputStream.sData, 0, wpWordsData, temp, wpwordsLength - temp);
            }
        }

        int m = wpwordsLength / 2;
        byte[] wpAudioData = new byte[m];
        // Keep the second 16-bit sample of every 4-byte frame.
        int j = 0;
        for (int i = 0; i <= wpwordsLength; i++) {
            if (j < wpwordsLength) {
                wpAudioData[i] = wpWordsData[j + 2];
                wpAudioData[i + 1] = wpWordsData[j + 3];
                j += 4;
                i++;
            }
        }
        return wpAudioData;
    }

    public static long getAudioPos(){
        long currentAsrPosition = MicrophoneServer.getAsrPosition();
        LogUtil.d(TAG, new String[]{"getAudioPos" + currentAsrPosition});
        return currentAsrPosition;
    }

    public static byte[] getBackAudio() {
        // Halves sBackAudioData in the same way as fetchAsrAudio, keeping bytes 0 and 1 of each
        // 4-byte frame.
        int backLengthHalf = backOneshotBytes / 2;
        byte[] audioData = new byte[backLengthHalf];
        int j = 0;
        for (int i = 0; i <= backOneshotBytes; i++) {
            if (j < backOneshotBytes) {
                audioData[i] = sBackAudioData[j];
                audioData[i + 1] = sBackAudioData[j + 1];
                j += 4;
                i++;
            }
        }
        return audioData;
    }


    public static int getFrameNum(long expected_pkg_no){
        LogUtil.i(TAG, new String[]{"getFrameNum:" +expected_pkg_no});
        int real_seq_num = SigCommManager.getInstance().getFrameNum(expected_pkg_no);
        LogUtil.i(TAG, new String[]{"packageNum=" + expected_pkg_no + ",frameNum=" + real_seq_num});
        return real_seq_num;
    }

    public static long getWakeupTime(int wp_end_seq) {

        // Both audioRightTag and the returned value are package numbers of 2048 bytes each.
        long audioRightTag = PrivateMicrophoneInputStream.sLimit / 2048L;

        int wpEndSeq = wp_end_seq;
        if (wpEndSeq > 0) {
            int audioRightSeq = getFrameNum(audioRightTag);
            // diff is how many frames the newest frame lies past the wakeup end, wrapped at 65536;
            // within 8 frames each 4 step back one package, e.g. newest 20 and end 14 give diff 6
            // and one step back.
            int diff = (audioRightSeq + 65536 - wpEndSeq) % 65536;
            if ((diff >= 0) && (diff <= 8)) {
                LogUtil.d(TAG, new String[]{"curSeq:" + audioRightSeq + " wpSeq:" + wp_end_seq + " diff:" + diff});
                audioRightTag -= (diff / 4);
            }
        }
        return audioRightTag;
    }
}
