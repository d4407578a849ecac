/*
 * Passes the shared capture through unchanged. Reads go straight to a PrivateMicrophoneInputStream
 * opened at 16000 Hz from the default audio source, so callers get the interleaved stereo bytes as
 * captured, and only a requested rate of 16000 is accepted.
 */
package com.baidu.speech.audio;

import android.media.MediaRecorder;

import java.io.IOException;
import java.io.InputStream;

public final class MicrophonePCM extends InputStream {

    private final InputStream in;
    private final PrivateMicrophoneInputStream micIn;
    private final int sample;

    public MicrophonePCM(int sample, InputStream audioStream, long time) throws IOException {
        this.sample = sample;
        this.micIn = new PrivateMicrophoneInputStream(
                MediaRecorder.AudioSource.DEFAULT,
                16000, audioStream,
                null,
                1,
                time,
                0
        );
        if (sample == 16000) {
        } else {
            throw new UnsupportedOperationException("bad sample, " + sample);
        }
        this.in = micIn;
    }

    public MicrophonePCM(InputStream audioStream, long time) throws IOException {
        this(16000, audioStream, time);
    }

    public void close() throws IOException {
        super.close();
        this.in.close();
    }

    public int read() throws IOException {
        throw new UnsupportedOperationException();
    }

    public int read(byte[] buffer) throws IOException {
        return this.in.read(buffer, 0, buffer.length);
    }

    public int read(byte[] buffer, int offset, int len) throws IOException{
        // Returns 0 when the shared ring does not yet hold len bytes past this stream's position,
        // rather than blocking until it does.
        return this.in.read(buffer, offset, len);
    }
}
