/*
 * Shares one audio capture among any number of readers through a static ring buffer. The first
 * instance opens the source, which is a given InputStream, a given AudioRecord or a newly started
 * stereo 16-bit recorder. It wraps the source and runs run() on its executor, and run() repeatedly
 * calls ready() to append chunks to sData and advance sLimit. Each instance keeps its own position
 * against sLimit and copies from the ring at that position, so readers never consume data from one
 * another. A static reference count, guarded by the class lock, lets the last close() release the
 * source and reset the ring.
 */
package com.baidu.speech.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.util.Log;

import com.baidu.speech.utils.CommonParam;
import com.baidu.speech.utils.ConfigUtil;
import com.baidu.speech.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PrivateMicrophoneInputStream extends InputStream implements Runnable {

    /**
     * The ring holds 120*16*2*1024 = 3,932,160 bytes, and positions map into it modulo this
     * length.
     */
    public static final int S_DATA_LENGTH = 120 * 16 * 2 * 1024;
    public static final int S_BUFFER_SIZE = 1024 * 2;

    private static final String TAG = "PrivateInputStream";
    private static final Logger logger = Logger.getLogger(TAG);

    /**
     * Counts the open instances. The constructor increments it and close() decrements it once per
     * instance, both under the class lock.
     */
    private static int sUsingCount = 0;

    private static final int DEFAULT_BUFFER_SIZE = 1024 * 160;

    private static InnerSourceInputStream sInnerSourceInputStream;

    public static final byte[] sData = new byte[S_DATA_LENGTH];
    /**
     * Total bytes written since the source opened. It only grows until the last close() resets it
     * to 0, and a ring offset is this value modulo sData.length.
     */
    public static long sLimit = 0;
    private static byte[] buffer = new byte[S_BUFFER_SIZE];
    /**
     * The reader loop stores a chunk failure here and every read() rethrows it, until the next
     * construction or the final close clears it.
     */
    private static IOException throwedException = null;

    protected static boolean mIsRecordRun = false;

    public static boolean isRecordRun() {
        return mIsRecordRun;
    }

    private int bufferSize = 0;
    private int streamType = AudioManager.STREAM_VOICE_CALL; //默认为通话音量
    private long position;
    /**
     * A non-zero value means read() must still copy the look-back bytes that come before the
     * start, and it is cleared after the first such copy.
     */
    private int backPosition;
    private int sample;
    private volatile boolean closed;

    private ExecutorService mThreadExecutor = Executors.newSingleThreadExecutor();

    private InnerSourceInputStream mSource;
    private final byte[] mReadBuffer = new byte[S_BUFFER_SIZE];

    public PrivateMicrophoneInputStream(int audioSource, int sample, long time , int backOneshotTime)
            throws IOException {
        this(audioSource, sample, null, null, AudioManager.STREAM_VOICE_CALL, time, backOneshotTime);
    }

    public PrivateMicrophoneInputStream(int audioSource, int sample, InputStream audioStream, AudioRecord audioRecord, int streamType, long time, int backOneshotTime)
            throws IOException {
        this.sample = sample;
        this.streamType = streamType;

        long nowLimit = 0;

        synchronized (PrivateMicrophoneInputStream.class) {
            if (null == sInnerSourceInputStream) {

                AudioRecord ar = audioRecord;

                if (audioStream == null) {
                    if (ar == null) {
                        try {
                            bufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
                            // Captures interleaved stereo 16-bit PCM, which is 4 bytes per frame,
                            // with a fixed 163840-byte buffer.
                            ar = new AudioRecord(audioSource, sample, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, DEFAULT_BUFFER_SIZE);
                            if (ar.getState() != AudioRecord.STATE_INITIALIZED) {
                                throw new IOException("bad recorder, Recorder init failed...");
                            }
                            ar.startRecording();
                            mIsRecordRun = true;
                        } catch (Exception e) {
                            throw new IOException("bad recorder,start Recorder failed...");
                        }
                    }

                    // This check also covers a recorder passed in by the caller: it must already
                    // be recording, or it is released and construction fails.
                    int state = ar.getRecordingState();
                    if (state != AudioRecord.RECORDSTATE_RECORDING) {
                        ar.release();
                        throw new IOException("recorder start failed, RecordingState=" + ar.getRecordingState());
                    }
                    sInnerSourceInputStream = new InnerSourceInputStream(ar);

                    // first pck test
                    if (ConfigUtil.enableIPC && ConfigUtil.sinkRom) {
                        LogUtil.i(TAG, "sink read first pck begin");

                        int len = -1000;
                        try {
                            len = sInnerSourceInputStream.read(buffer);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (len <= 0) {
                            InnerSourceInputStream failed = sInnerSourceInputStream;
                            sInnerSourceInputStream = null;
                            failed.close();
                            throw new IOException("AudioRecorder No Data Error");
                        }
                        System.arraycopy(buffer, 0, sData, 0, buffer.length);
                        // Seeding the ring and starting this reader at 0 lets the first caller
                        // receive that first chunk.
                        sLimit = buffer.length;
                        nowLimit = 0;
                        LogUtil.i(TAG, "sink read first pck end");
                    } else {
                        // New readers start at the current write head, and position() may then
                        // move them back by the time cap.
                        nowLimit = sLimit;
                    }

                } else {
                    sInnerSourceInputStream = new InnerSourceInputStream(audioStream);
                    nowLimit = sLimit;
                }

                sUsingCount++;
                mSource = sInnerSourceInputStream;
                // Only the instance that opens the source starts the background loop. Later
                // instances share the source and only bump the count.
                mThreadExecutor.execute(this);
            } else {
                sUsingCount++;
                nowLimit = sLimit;
            }
            // Every construction clears a stored failure, so a new reader does not inherit an
            // earlier error.
            throwedException = null;
        }
        this.position(nowLimit, time, backOneshotTime);
        logger.info("new instance(), sUsingCount=" + sUsingCount + ", sInnerSourceInputStream="
                + sInnerSourceInputStream);
    }

    private void ready() throws IOException {

        // The source is read outside the class lock, so a blocking recorder read does not hold up
        // construction or close().
        InnerSourceInputStream source = mSource;
        if (null == source) {
            return;
        }

        int len = -1000;
        try {
            len = source.read(mReadBuffer);
            LogUtil.v(CommonParam.TAG_TIME_TYPE_ASR, "ASR TimeCostPeriod(Recorder Readdata)，" + "read len =" + len);
        } catch (IOException e) {
            e.printStackTrace();
        }
        synchronized (PrivateMicrophoneInputStream.class) {
            // A source that has been closed or replaced no longer writes to the ring.
            if (source != sInnerSourceInputStream) {
                return;
            }
            if (len <= 0) {
                throw new IOException("AudioRecorder No Data Error");
            }

            // 计算偏移
            int offset0 = (int) (sLimit % sData.length);
            int size0 = Math.min(sData.length - offset0, mReadBuffer.length);
            int size1 = mReadBuffer.length - size0;

            if (size0 > 0 && offset0 >= 0) {
                System.arraycopy(mReadBuffer, 0, sData, offset0, size0);
            }
            if (size1 > 0) {
                System.arraycopy(mReadBuffer, 0, sData, 0, size1);
            }
            sLimit += len;
        }
    }

    public void close() throws IOException {

        super.close();

        // This is a fast path. The check is repeated under the instance lock so that concurrent
        // calls decrement the count only once.
        if (this.closed) {
            return;
        }

        synchronized (this) {
            if (!this.closed) {
                synchronized (PrivateMicrophoneInputStream.class) {
                    // The last open instance closes the shared source and resets sLimit, and the
                    // count reaching 0 also ends the background loop.
                    if (--sUsingCount == 0) {
                        if (null != sInnerSourceInputStream) {
                            logger.info("synchronized close(), sUsingCount=" + sUsingCount + ", sInnerSourceInputStream=" + sInnerSourceInputStream);
                            sInnerSourceInputStream.close();
                            sInnerSourceInputStream = null;
                            sLimit = 0;
                            throwedException = null;
                        }
                    }
                }
                logger.info("close(), sUsingCount=" + sUsingCount + ", sInnerSourceInputStream=" + sInnerSourceInputStream);
            }
            this.closed = true;
        }
    }

    /**
     * Closes the shared source without changing the reference count or the static field. It
     * returns 0 on success and -1 when there is no source or close fails.
     */
    public static int stopRecorder() {
        if (null == sInnerSourceInputStream) {
            return -1;
        }
        try {
            sInnerSourceInputStream.close();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Always returns 0 and leaves the buffer unchanged.
     */
    public int getBackAudio(byte buffer[]){
        return 0;
    }

    public long globalPosition() {
        return sLimit;
    }

    public long position() {
        // Rounds down to a whole 4-byte stereo frame, so 6402 becomes 6400.
        long tmp = this.position;
        while (tmp % 4 != 0) {
            tmp--;
        }
        return tmp;
    }

    /**
     * Sets the start offset. A negative value becomes 0, a positive startTime caps it at
     * startTime*2048, and the result is rounded down to a multiple of 1024. Raw 100000 with
     * startTime 10 gives 20480, and raw 5000 with startTime 0 gives 4096.
     */
    public PrivateMicrophoneInputStream position(long rawPosition, long startTime , int backOneshotTime) {

        long position = rawPosition;
        if (position < 0) {
            logger.warning("error position: " + position);
            position = 0;
        }
        long time = startTime * 1024 * 2;
        if (0 < time) {
            if (time < position) {
                position = time;
            }
        }

        while (0 != position % 1024) { // 16bit
            position--;
        }
        long aligned = position;
        if (aligned < 0) {
            aligned = 0;
        }

        this.position = aligned;

        // 短语音
        if(backOneshotTime > 0){
            CommonParam.backOneshotBytes = 2048;
            int offset = (int)(this.position -CommonParam.backOneshotBytes);
            while(0 != offset % 1024) { // 16bit
                offset--;
            }
            if(offset < 0){
                offset = 0;
            }
            this.backPosition = offset;
        }else{
            this.backPosition = 0;
        }

        logger.info("position to: " + position + ", by raw postion: " + rawPosition);

        if (Log.isLoggable(TAG, Log.DEBUG) || logger.isLoggable(Level.ALL)) {
            logger.info("position to: " + position + ", by raw postion: " + rawPosition);
        }

        return this;

    }

    public int read() throws IOException {
        throw new UnsupportedOperationException();
    }

    public int read(byte[] buffer, int offset, int len) throws IOException {

        if (len > sData.length) {
            throw new IOException("buffer too long");
        }

        if (null != throwedException) {
            throw throwedException;
        }

        if (this.closed) {
            throw new IOException("mic stream closed");
        }

        int cnt = 0;
        // 最大等待时间
        while (cnt < 30 && sLimit - position < len) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new InterruptedIOException("" + e);
            }
            cnt++;
        }

        if (sLimit - position >= len) {
            // 取当前上下文起始位置
            int offset0 = (int) (this.position % sData.length);

            // 记录短语音补发语音
            if(0 < backPosition){
                if(CommonParam.backOneshotBytes > offset0){
                    System.arraycopy(sData, sData.length - CommonParam.backOneshotBytes + offset0, CommonParam.sBackAudioData, 0, CommonParam.backOneshotBytes - offset0);
                    System.arraycopy(sData, 0, CommonParam.sBackAudioData, CommonParam.backOneshotBytes - offset0, offset0);
                }else{
                    System.arraycopy(sData, offset0-CommonParam.backOneshotBytes, CommonParam.sBackAudioData, 0, CommonParam.backOneshotBytes);
                }
                backPosition = 0;
            }

            // The copy also wraps at the ring end, so a successful read always returns exactly len
            // bytes.
            int size0 = Math.min(len, sData.length - offset0);
            int size1 = len - size0;

            System.arraycopy(sData, offset0, buffer, offset, size0);
            if (size1 > 0) {
                System.arraycopy(sData, 0, buffer, offset + size0, size1);
            }

            this.position += size0;
            this.position += size1;

            return size0 + size1;
        }

        return 0;

    }

    /**
     * Keeps reading while any instance is open and the source it started with is still the
     * current one. An IOException is stored for read() to rethrow,
     * and the loop carries on.
     */
    public void run() {
        LogUtil.v(CommonParam.TAG_TIME_TYPE_ASR, "ASR TimeCostPeriod(Recorder run)");
        Thread.currentThread().setName("mic-server-read");
        // Priority -19 is the platform's urgent-audio thread priority.
        android.os.Process.setThreadPriority(-19);

        LogUtil.d(TAG, "record run");

        while (sUsingCount > 0 && mSource == sInnerSourceInputStream) {
            LogUtil.d(TAG, "record ready, sUsingCount= " + sUsingCount);
            try {
                this.ready();
            } catch (IOException e) {
                throwedException = e;
                e.printStackTrace();
            }
        }
    }

}
