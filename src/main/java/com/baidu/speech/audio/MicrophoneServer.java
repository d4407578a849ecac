/*
 * Reads audio from the wrapped stream one block at a time on a single worker thread, and readBlock
 * blocks the caller until that block is read. The ring sData and its counter sLimit are static, so
 * all instances write into one ring and share one position. Only the "" mode writes the ring; the
 * other modes fill per-instance buffers that their users read after readBlock returns.
 */
package com.baidu.speech.audio;

import com.baidu.speech.spil.sdk.aec.AecManager;
import com.baidu.speech.utils.ConfigUtil;
import com.baidu.speech.utils.LogUtil;
import com.baidu.speech.utils.audioproc.HPFManager;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves microphone audio to the recognizer. mInfile picks how each block is read: "micDouble"
 * reads both channels into bufferDouble, "" appends 1024 bytes to the ring sData (with echo
 * cancellation when enabled), anything else reads 1024 bytes of one channel into bufferLeft.
 * sLimit counts the bytes ever put into the ring.
 */
public class MicrophoneServer {
    static final String TAG = "MicrophoneServer";

    static final byte[] sData = new byte[PrivateMicrophoneInputStream.S_DATA_LENGTH];
    /**
     * Grows by 1024 for each ring block and is never wrapped; the write offset in the ring is
     * derived from it modulo the ring length.
     */
    static long sLimit = 0;

    final String mInfile;
    final DataInputStream mIn;
    final byte[] bufferDouble = new byte[PrivateMicrophoneInputStream.S_BUFFER_SIZE];
    byte[] bufferLeft = new byte[1024];

    /**
     * A single thread, so blocks are read strictly in the order they are submitted.
     */
    private final ExecutorService mReader = Executors.newSingleThreadExecutor();

    public MicrophoneServer(InputStream in, String infile) {
        this.mIn = new DataInputStream(in);
        this.mInfile = infile;
    }

    /** The recognizer's position in the ring, in bytes. */
    public static long getAsrPosition() {
        return sLimit;
    }

    /**
     * Reads one block from mIn on the reader thread and returns its byte count.
     */
    public int readBlock() throws Exception {
        // Carries the byte count out of the task, for logging and for the return value.
        final int[] len = new int[1];
        // get waits for the task, and a read failure, such as the stream ending before a full
        // block, comes back wrapped in an ExecutionException.
        return mReader.submit(new Callable<Integer>() {
            public Integer call() throws Exception {
                Thread.currentThread().setName("mic-server-rf");

                if ("micDouble".equals(mInfile)) {
                    // Waits until the whole stereo buffer has arrived.
                    mIn.readFully(bufferDouble, 0, bufferDouble.length);
                    len[0] = bufferDouble.length;
                } else if ("".equals(mInfile)) {
                    // The write position is sLimit wrapped to the ring length. readFully needs the offset
                    // plus 1024 to fit inside sData, so the ring length must be a multiple of 1024.
                    int upstreamWriteOffset = (int) (sLimit % (long) sData.length);
                    // For a ring of 4096 bytes and an sLimit of 5120, the block lands at offset
                    // 1024.
                    mIn.readFully(sData, upstreamWriteOffset, 1024);
                    if (ConfigUtil.enableAEC) {
                        // Echo cancellation works in place on the block just written, before sLimit is
                        // advanced past it.
                        AecManager.getInstance().process(sData, upstreamWriteOffset, 1024);
                    }
                    // Advanced only after the block is written and processed, so the count covers
                    // finished blocks.
                    sLimit += 1024;
                    len[0] = 1024;
                } else {
                    mIn.readFully(bufferLeft, 0, 1024);
                    bufferLeft[0] = 0;
                    if (HPFManager.getInstance().getEnableHpf()) {
                        // The filter's result replaces bufferLeft, which may then be a different array.
                        bufferLeft = HPFManager.getInstance().process(bufferLeft);
                    }
                    len[0] = 1024;
                }
                LogUtil.d(TAG, "mIn.read len = " + len[0] + "infile : " + mInfile);
                return len[0];
            }
        }).get();
    }
}
