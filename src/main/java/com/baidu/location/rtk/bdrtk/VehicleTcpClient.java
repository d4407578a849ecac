/*
 * Each connect opens one socket on a fresh thread and pushes every chunk it reads to the subclass.
 * The volatile running flag both blocks a second connect and ends the read loop. disconnect clears
 * the flag and closes the socket, which also unblocks a read that is waiting.
 */
package com.baidu.location.rtk.bdrtk;

import java.io.InputStream;
import java.net.Socket;

/**
 * TCP client for the vehicle GNSS box: reads bytes on its own thread and hands them to
 * onDataReceive until disconnected.
 */
public abstract class VehicleTcpClient {
    private final String host;
    private final int port;
    private volatile boolean running;
    private Socket socket;

    public VehicleTcpClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public abstract void onDataReceive(byte[] data, int size);

    public void connect() {
        if (running) {
            return;
        }
        // The flag is set before the thread starts, so a second connect made at once returns
        // instead of opening another socket.
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket = new Socket(host, port);
                    InputStream in = socket.getInputStream();
                    byte[] buf = new byte[4096];
                    int len;
                    while (running && (len = in.read(buf)) != -1) {
                        // The same 4096-byte buffer is reused for every read. Only the first size
                        // bytes are valid, and the next read overwrites them, so copy anything
                        // that must be kept.
                        onDataReceive(buf, len);
                    }
                } catch (Exception e) {
                    Util.log("VehicleTCPClient connect error " + e.getMessage());
                }
                // Cleared on every exit, whether end of stream or error, so connect can start a
                // new session afterwards.
                running = false;
            }
        }).start();
    }

    public void disconnect() {
        running = false;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        socket = null;
    }
}
