/*
 * Writes byte messages to the local socket from a waiting loop. setMsg stores a message in a
 * single slot and notifies; run waits on this object's monitor while the slot is empty, writes the
 * message, and clears the slot. setStart(false) wakes the loop so it exits.
 */
package com.baidu.speech.client;

import android.net.LocalSocket;

import java.io.DataOutputStream;

public class OutputThread extends Thread {
    private DataOutputStream dos = null;
    private volatile boolean isThreadStart;
    /**
     * A single pending message; a newer setMsg replaces one that has not yet been written.
     */
    private byte[] msg;
    
    private static final String TAG = "outputThread";

    public OutputThread(LocalSocket socket) {
        this.setName("OutputThread");
        try {
            this.dos = new DataOutputStream(socket.getOutputStream());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isThreadStart() {
        return isThreadStart;
    }

    @Override
    public void run() {
        while (isThreadStart) {
            // The write happens while the monitor is held, so setMsg blocks until the current
            // write finishes.
            synchronized (this) {
                while (msg == null) {
                    if (isThreadStart) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        return;
                    }
                }
                if (msg != null) {
                    new StringBuilder().append("WakeUpControl send msg length:").append(msg.length);
                    try {
                        dos.write(msg);
                    } catch (Exception e) {
                        // Write errors are only printed, and the message is still cleared and
                        // lost.
                        e.printStackTrace();
                    }
                    msg = null;
                }
            }
        }
    }

    public void setMsg(byte[] msg) {
        // null is ignored, because a null slot means there is nothing to send.
        if (msg != null) {
            synchronized (this) {
                this.msg = msg;
                new StringBuilder().append("OutputThread setMsg length:").append(this.msg.length);
                notify();
            }
        }
    }

    public void setStart(boolean isThreadStart) {
        this.isThreadStart = isThreadStart;
        if (!this.isThreadStart) {
            synchronized (this) {
                notify();
            }
        }
    }
}
