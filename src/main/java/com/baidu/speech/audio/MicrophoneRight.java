/*
 * Produces the second 16-bit channel of the shared stereo capture. Each read pulls interleaved
 * bytes from a PrivateMicrophoneInputStream, keeps the latter sample of every 4-byte frame and
 * appends the result to a PCM dump file. Every constructor reaches the five-argument one, which
 * opens the underlying stream at 16000 Hz with no look-back request and rejects any requested rate
 * other than 16000. The millisecond accessors convert to and from ring byte offsets at 32 bytes
 * per millisecond.
 */
package com.baidu.speech.audio;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Logger;

/**
 * 右声道录音
 */
public final class MicrophoneRight extends InputStream {

    private static final String TAG = "MicrophoneRight";

    private static final Logger logger = Logger.getLogger(TAG);

    private final InputStream in; // 需要的声道数据
    private final PrivateMicrophoneInputStream micIn; // 原生数据
    private final int sample; // 期望采样率

    /**
     * Holds raw interleaved bytes, and 2048 bytes caps one read at 1024 output bytes.
     */
    private byte[] tempBuffer = new byte[2048];

    public MicrophoneRight(int sample) throws IOException {
        this(MediaRecorder.AudioSource.MIC, sample, null, null);
    }

    public MicrophoneRight(int sample, InputStream audioStream) throws IOException {
        this(MediaRecorder.AudioSource.MIC, sample, audioStream, null);
    }

    public MicrophoneRight(AudioRecord audioRecord) throws IOException {
        this(MediaRecorder.AudioSource.MIC, 16000, null, audioRecord);
    }

    public MicrophoneRight(int audioSource, int sample) throws IOException {
        this(audioSource, sample, null);
    }

    public MicrophoneRight(int audioSource, int sample, InputStream audioStream) throws IOException {
        this(audioSource, sample, audioStream, null);
    }

    public MicrophoneRight(int audioSource, int sample, InputStream audioStream, AudioRecord audioRecord) throws IOException {
        this(audioSource, sample, audioStream, audioRecord, 0);
    }

    public MicrophoneRight(int audioSource, int sample, InputStream audioStream, AudioRecord audioRecord, long time) throws IOException{
        this.sample = sample;
        this.micIn = new PrivateMicrophoneInputStream(audioSource, 16000, audioStream, audioRecord, 0, time, 0);
        if (sample == 16000) {
        } else {
            throw new UnsupportedOperationException("bad sample, " + sample);
        }
        this.in = micIn;
    }

    private long globalPosition() {
        return this.micIn.globalPosition() / (16000 / this.sample);
    }

    private long position() {
        long p = this.micIn.position();
        if (8000 == this.sample) {
            p /= 2;
        }
        return p;
    }

    public void close() throws IOException {
        super.close();
        this.in.close();
    }

    public long globalMills() {
        // Counts every byte ever written to the shared ring, not only the bytes this stream has
        // read, at 32 bytes per millisecond.
        return this.micIn.globalPosition() / (32);
    }

    public long mills() {
        return this.position() / (this.sample * 2/1000);
    }

    public void mills(long mills) {
        // This multiplies by 32 at 16000 Hz, and the underlying seek rounds down to a multiple of
        // 1024, so mills(100) asks for 3200 and lands on 3072.
        this.position(mills * (this.sample * 2/1000));
    }

    public void position(long playoutPosition) {
        this.micIn.position(playoutPosition, 0, 0);
    }

    public int read() throws IOException {
        throw new UnsupportedOperationException();
    }

    /**
     * Same as the three-argument read over the whole buffer, so this returns the one channel too.
     */
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    public int read(byte[] buffer, int offset, int len) throws IOException{
        //跳过左声道前16位
        int len2 = this.in.read(this.tempBuffer, 0, Math.min(this.tempBuffer.length, (len / 2) * 4));

        // Starting at 2 selects bytes 2 and 3 of each frame, so frame 0 yields raw bytes 2 and 3
        // and frame 1 yields raw bytes 6 and 7.
        int count = 2;
        for (int i = 0; i <= len2; i += 2) {
            if (count <= len2) {
                buffer[offset + i] = tempBuffer[count];
                buffer[offset + i + 1] = tempBuffer[count+1];
            }
            count+=4;
        }
        // The dump file is opened in append mode on every call. A write failure is only logged and
        // does not change the returned count.
        try {
            OutputStream fileOutputStream = new FileOutputStream("/sdcard/duya/rig.pcm", true);
            fileOutputStream.write(buffer, offset, len2/2);
            fileOutputStream.close();
        } catch (IOException e) {
            logger.warning("pcm dump failed: " + e.getMessage());
        }
        return len2/2;
    }
}
