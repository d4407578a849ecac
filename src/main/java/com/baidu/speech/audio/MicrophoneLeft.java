/*
 * Produces one 16-bit channel from the shared stereo capture. Each read pulls interleaved bytes
 * from a PrivateMicrophoneInputStream and keeps the first sample of every 4-byte frame. All
 * constructors lead to the six-argument one, which opens the underlying stream at 16000 Hz and
 * accepts only a requested rate of 16000. The position and millisecond accessors convert between
 * byte offsets in the shared ring and time, and leave the actual seek to the underlying stream.
 */
package com.baidu.speech.audio;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

public final class MicrophoneLeft extends InputStream {

    private static final String TAG = "MicrophoneLeft";

    private static final Logger logger = Logger.getLogger(TAG);

    private final InputStream in;
    private final PrivateMicrophoneInputStream micIn;
    private final int sample;

    /**
     * Holds raw interleaved bytes, and its 2048-byte size caps one read at 1024 output bytes.
     */
    private byte[] tempBuffer = new byte[2048];

    public MicrophoneLeft(int sample, long time, int backOneshotTime) throws IOException {
        this(MediaRecorder.AudioSource.MIC, sample, time, backOneshotTime);
    }

    public MicrophoneLeft(int audioSource, int sample, long time, int backOneshotTime) throws IOException {
        this(audioSource, sample, null, time, backOneshotTime);
    }

    public MicrophoneLeft(int sample, InputStream audioStream, long time) throws IOException {
        this(MediaRecorder.AudioSource.MIC, sample, audioStream, time, 0);
    }

    public MicrophoneLeft(int audioSource, int sample, InputStream audioStream, long time, int backOneshotTime) throws IOException {
        this(audioSource, sample, audioStream, null, time, backOneshotTime);
    }

    public MicrophoneLeft(AudioRecord audioRecord) throws IOException {
        this(MediaRecorder.AudioSource.MIC, 16000, null, audioRecord, 0, 0);
    }

    public MicrophoneLeft(int audioSource, int sample, InputStream audioStream, AudioRecord audioRecord) throws IOException {
        this(audioSource, sample, audioStream, audioRecord, 0, 0);
    }

    public MicrophoneLeft(int audioSource, int sample, InputStream audioStream, AudioRecord audioRecord, long time, int backOneshotTime) throws IOException{
        this.sample = sample;
        this.micIn = new PrivateMicrophoneInputStream(audioSource, 16000, audioStream, audioRecord, 1, time, backOneshotTime);
        if (sample == 16000) {
        } else {
            throw new UnsupportedOperationException("bad sample, " + sample);
        }
        this.in = micIn;
    }

    private long globalPosition() {
        return this.micIn.globalPosition() / (16000 / this.sample);
    }

    public void close() throws IOException {
        super.close();
        this.in.close();
    }

    public long globalMills() {
        // The divisor evaluates to 32, so the total count of bytes written to the ring is reported
        // at 32 bytes per millisecond, and 32000 bytes gives 1000.
        return this.micIn.globalPosition() / (48 * 2 * 1000 / 3000);
    }

    public long mills() {
        // At 16000 Hz the divisor is 32 and is applied to the frame-aligned read position, so
        // position 6400 gives 200.
        return this.position() / (this.sample * 2/1000);
    }

    public void mills(long mills) {
        // This multiplies by 64 at 16000 Hz, and the underlying seek rounds down to a multiple of
        // 1024, so mills(100) asks for 6400 and lands on 6144.
        this.position(mills * (this.sample * 2 * 2 / 1000));
    }

    public long position() {
        long p = this.micIn.position();
        if (8000 == this.sample) {
            p /= 2;
        }
        return p;
    }

    public void position(long playoutPosition) {
        // A startTime of 0 skips the time cap, and a backOneshotTime of 0 clears any pending
        // look-back copy.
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
        // Reads up to 2048 interleaved bytes and keeps the first 16-bit sample of each 4-byte
        // frame. The target is filled from the given offset. It returns half the
        // bytes read, so 2048 read gives 1024.
        int len2 = this.in.read(this.tempBuffer, 0, Math.min(len / 2 * 4, this.tempBuffer.length));

        int count = 0;
        for (int i = 0; i <= len2; i += 2) {
            if (count < len2) {
                buffer[offset + i] = tempBuffer[count];
                buffer[offset + i + 1] = tempBuffer[count+1];
            }
            count+=4;
        }

        return len2/2;
    }
}
