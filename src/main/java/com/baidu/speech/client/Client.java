/*
 * Opens a connection to a filesystem-namespace local socket and runs one reader and one writer
 * over it, each on its own single-thread executor. start connects, then hands a ClientThread to
 * this object's executor; that task sets both run flags and submits the writer and the reader.
 * close clears both flags, shuts down and closes the socket, and detaches the reader's listener.
 * hasStart records whether start last succeeded and gates close.
 */
package com.baidu.speech.client;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Client {
    
    private static final String TAG = "client";
    private static final String SERVER_NAME = "/data/local/ipc/bf_dir";
    private LocalSocket clientSocket = null;
    private ClientThread clientThread = null;
    /**
     * ClientThread.run is queued on this single background thread, so start returns without
     * waiting for the reader and writer to be submitted.
     */
    private ExecutorService mClientThreadExecutor = Executors.newSingleThreadExecutor();
    public static final int TYPE_DEFAULT_COMMAND = 0;
    public static final int TYPE_SINGLE_COMMAND = 2;
    boolean hasStart = false;

    public Client() {
    }

    public void close() {
        if (!hasStart) {
            return;
        }
        // The flags are cleared before the socket is shut down. When its blocked read returns, the
        // reader then sees its flag off and exits, and setStart(false) wakes the writer so it
        // returns instead of waiting.
        clientThread.getIn().setStart(false);
        clientThread.getOut().setStart(false);
        try {
            if (clientSocket != null && clientSocket.isConnected()) {
                clientSocket.shutdownInput();
                clientSocket.shutdownOutput();
                clientSocket.close();
            }
            hasStart = false;
        } catch (IOException e) {
            e.printStackTrace();
            e.getMessage();
        } finally {
            // This runs even if closing fails, so the reader can no longer call back into the
            // listener and a later start builds fresh objects.
            clientThread.getIn().setListener(null);
            clientSocket = null;
            clientThread = null;
            hasStart = false;
        }
    }

    public InputThread getClientInputThread() {
        return clientThread.getIn();
    }

    public OutputThread getClientOutputThread() {
        return clientThread.getOut();
    }

    public boolean isStart() {
        return hasStart;
    }

    public boolean start(int socketType, String packageName) {
        try {
            clientSocket = null;
            clientSocket = new LocalSocket();
            // connect throws IOException on failure, which the catch below turns into a false
            // result.
            clientSocket.connect(new LocalSocketAddress(SERVER_NAME, LocalSocketAddress.Namespace.FILESYSTEM));
            if (clientSocket.isConnected()) {
                clientThread = new ClientThread(clientSocket);
                mClientThreadExecutor.execute(clientThread);
            } else {
                hasStart = false;
            }
        } catch (IOException e) {
            new StringBuilder().append("exception").append(e.getMessage());
            e.printStackTrace();
            hasStart = false;
            return false;
        }
        hasStart = true;
        return true;
    }

    /**
     * Owns the reader and writer built over one socket, plus a separate single-thread executor for
     * each, so the blocking read and the waiting write loop run in parallel.
     */
    private static class ClientThread implements Runnable {

        private InputThread in;
        private OutputThread out;
        private ExecutorService mInputThreadExecutor = Executors.newSingleThreadExecutor();
        private ExecutorService mOutputThreadExecutor = Executors.newSingleThreadExecutor();

        public ClientThread(LocalSocket socket) {
            in = new InputThread(socket);
            out = new OutputThread(socket);
        }

        public InputThread getIn() {
            return in;
        }

        public ExecutorService getIputThreadExecutor() {
            return mInputThreadExecutor;
        }

        public OutputThread getOut() {
            return out;
        }

        public ExecutorService getOutPutThreadExecutor() {
            return mOutputThreadExecutor;
        }

        public void run() {
            // The flags are set before submitting because the writer's flag starts false and its
            // loop would otherwise end at once.
            in.setStart(true);
            out.setStart(true);
            mOutputThreadExecutor.execute(out);
            mInputThreadExecutor.execute(in);
        }
    }
}
