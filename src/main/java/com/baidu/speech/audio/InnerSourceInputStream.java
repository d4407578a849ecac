/*
 * Adapts one audio source, either an InputStream or an AudioRecord, to the plain read and close
 * calls that the shared microphone stream uses. Negative recorder result codes become
 * IOExceptions, and closing a recorder releases it and clears the shared recording flag.
 */
package com.baidu.speech.audio;

import android.media.AudioRecord;

import com.baidu.speech.client.ClientManager;
import com.baidu.speech.utils.ConfigUtil;

import java.io.IOException;
import java.io.InputStream;

class InnerSourceInputStream {

    private InputStream source;

    /**
     * Static, so building another instance from an AudioRecord replaces the recorder seen by every
     * recorder-backed instance.
     */
    private static AudioRecord audioRecorder;

    InnerSourceInputStream(InputStream source) {
        this.source = source;
    }
    InnerSourceInputStream(AudioRecord source) {
        audioRecorder = source;
    }

    public void close() throws IOException {
        if (source != null) {
            source.close();
        } else if (audioRecorder != null) {
            if(ConfigUtil.enableIPC && !ConfigUtil.sinkRom) {
                ClientManager.getInstance(null, 0).closeClient();
            }
            audioRecorder.release();
            audioRecorder = null;
            PrivateMicrophoneInputStream.mIsRecordRun = false;
        }
    }
    public int read(byte[] buffer) throws IOException {
        if (source == null) {
            int len = 0;
            try{
                len = audioRecorder.read(buffer, 0, buffer.length);
            } catch (Exception e) {
                // Exceptions other than IOException are swallowed, which leaves len at 0, so the
                // call returns 0.
                if(e instanceof  IOException){
                    throw new IOException("recorder error #" + e.getMessage());
                }
            }
            if (len < 0) {
                throw new IOException("recorder error #" + len);
            }
            return len;
        } else {
            return source.read(buffer);
        }
    }

}
