/*
 * Keeps one long-lived socket, plain or TLS, to a push server, and runs a "business connection" on
 * top of it through control messages. startLcService creates the singleton and starts
 * ConnectSocketThread, which opens the socket, sends a cmd 1 control frame from connRunnable, and
 * starts ReadThread plus a 30-second heartbeat. ReadThread parses frames made of a length, a type,
 * a JSON header and a payload, and hands them to dispatchLcMessage or dispatchSDKMessage, which
 * report to the single LcMessageListener. The threads coordinate through plain fields, chiefly
 * mSocketConnectStatus, mSetupSocket, mUserDisconnect and userLc; only socket access is locked.
 * connect and disConnect act on the running singleton, so they must follow startLcService.
 */
package com.baidu.speech.dcs.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;
import android.text.TextUtils;

import com.baidu.speech.utils.DownloadUtil;
import com.baidu.speech.utils.LogUtil;
import com.baidu.speech.utils.Policy;
import com.baidu.speech.utils.PreferenceSetting;
import com.baidu.speech.utils.Util;
import com.baidu.speech.utils.Utility;
import com.baidu.speech.utils.quic.QuicEngine;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one instance is kept, in mLConnectionService, and every public static entry point acts on
 * it; each does nothing, or returns a sentinel value, when that instance is null.
 */
public class DcsLongConnectionService {

    private static final String TAG = "DcsLS";
    private static final int LOG_LEVEL = 1;
    /**
     * Set by startLcService and cleared by resetLongConnStatus; static callers treat null as
     * "service not started".
     */
    private static DcsLongConnectionService mLConnectionService;
    private Context mContext;
    /**
     * Request id of the pending user connect or disconnect. It is stamped into replies and reset
     * to "0" once the server answers or a control send fails.
     */
    private static String mUserRequestId = "0";
    /**
     * Never reassigned in this class, so every message built with it carries "0". Replies use it
     * instead of mUserRequestId when no user operation is pending.
     */
    private static String mRequestId = "0";
    /**
     * Session id. connRunnable and disconnRunnable replace it with a fresh random UUID before each
     * control message, and every status or error JSON echoes it.
     */
    private static String mConnSn = "";
    /**
     * True after a user disconnect. It stops reconnection, heartbeats and normal reading.
     * ReadThread still reads while the status is 3, so the server's reply to the disconnect can
     * arrive.
     */
    private boolean mUserDisconnect;
    /**
     * These stop flags are checked only at the top of each loop pass, so the threads exit on their
     * next pass after onDestroy, not at once.
     */
    private boolean mStopConnectThread = false;
    /**
     * False means the connect thread should build a socket; connectSocket and ReleaseSocketThread
     * clear it, and a successful setup sets it. Both loops also use it to pick their sleep: 100 ms
     * when true, a longer back-off when false.
     */
    private boolean mSetupSocket = false;
    private boolean mStopReadThread = false;
    private ConnectSocketThread mConnectSocket;
    private ReadThread mReadThread;
    private ScheduledExecutorService activeThreadService;
    private Socket mSocket;
    private LcMessageListener mConnMessageListener;
    /**
     * Time of the last heartbeat reply or socket setup. ReadThread compares it with a 38-second
     * limit to decide whether a read failure means the link is dead.
     */
    private long mLastActiveTime = 0;
    /**
     * Counts failed socket setups in a row. After 10 failures the connect delay switches from
     * random to exponential; a successful setup resets it to 0.
     */
    private int retryTime = 0;
    private int mSocketConnectStatus = -2; //-2未连接,-1socket连接成功,0业务连接已断开,1业务连接成功,2socket连接中,3业务断开中
    /**
     * True while a connect or disconnect the caller asked for is waiting for its answer. connect
     * and disConnect reject a second request while it is set.
     */
    private static boolean userLc;

    /**
     * These two flags stop repeated error callbacks: callbackConnErrorMsg and
     * callbackConnDisErrorMsg set them after the first report, and any control (0xA1) frame clears
     * both.
     */
    private boolean mCallbackConnError = false;
    private boolean mCallbackConnDisError = false;
    /**
     * Exponent for the back-off delay once retryTime reaches 10. It is capped at 5, so the delay
     * stops growing at 32 seconds.
     */
    private int initialDelayTime = 0;
    /**
     * Shared error template filled by initConnError. errorDataReceived overwrites its fields on
     * every call, so onStartCommand must have created it first.
     */
    private JSONObject mConnErrorJson = null;

    /**
     * 注册回调
     *
     * @param msgListener
     */
    public static void addConnMessageListener(LcMessageListener msgListener) {
        // Replaces the single listener. It has no effect until startLcService has created the
        // instance.
        LogUtil.i(TAG, "addMessageListener");
        if (mLConnectionService != null) {
            mLConnectionService.mConnMessageListener = msgListener;
        }
    }

    /**
     * Owns all reads from mSocket. Each pass reads one frame (4-byte length, 1-byte type, JSON
     * header, optional payload) and dispatches it; on failure it decides whether to tear the link
     * down and reconnect.
     */
    class ReadThread extends Thread {

        private String reponse = "";

        public ReadThread() {
        }

        @Override
        public void run() {
            super.run();
            while (true) {
                if (mStopReadThread) {
                    break;
                }
                // After a user disconnect, reading continues only while the status is 3
                // (disconnect in progress), so the server's cmd 0 reply can still be received and
                // dispatched.
                if (!mUserDisconnect || mSocketConnectStatus == 3) {
                    LogUtil.d(TAG, "debug 5301");
                    long currTime = System.currentTimeMillis();
                    // With no socket yet, the thread asks for one instead of reading, unless the
                    // user has disconnected.
                    if (mSocket == null) {
                        LogUtil.d(TAG, "ReadThread run 554 ");
                        if (!mUserDisconnect) {
                            connectSocket();
                        }
                    } else {
                        LogUtil.d(TAG, "debug 5302");
                        boolean retry = false;
                        boolean forceRetry = false;
                        try {
                            if (!isSocketClose()) {
                                DataInputStream dataInputStream;
                                // The stream is taken under the socket's lock, the same lock
                                // ReleaseSocketThread and sendMessage hold, so it is never taken
                                // in the middle of a close. The blocking read itself runs outside
                                // the lock.
                                synchronized (mSocket) {
                                    dataInputStream = new DataInputStream(
                                            mSocket.getInputStream());
                                }
                                // The length counts the type byte plus the JSON header: a 40-byte
                                // header gives 41. It must lie between 1 and 1048575 before
                                // anything is allocated; any other value drops the socket.
                                int dataLen = parseLength(dataInputStream);
                                LogUtil.i(TAG, "readData dataLen : " + dataLen);
                                if (dataLen < 1048576 && dataLen >= 1) {
                                    int dataType = parseType(dataInputStream);
                                    LogUtil.i(TAG, "readData dataType : " + dataType);
                                    // Only types 0xA0 through 0xA3 are accepted. Any other value
                                    // means the stream is out of step, so the socket is released
                                    // and rebuilt.
                                    if (dataType < 0xA0 || dataType > 0xA3) {
                                        errorDataReceived(-201, "Socket close, readMessage failed!");
                                        releaseSocket(false);
                                        continue;
                                    }
                                    String responseJson = parseV(dataInputStream, dataLen);
                                    LogUtil.i(TAG, "response: " + reponse);
                                    // A heartbeat reply has no payload, so only the liveness
                                    // timestamp is refreshed.
                                    if (dataType == 0xA0) { //心跳
                                        LogUtil.d(TAG, "MESSAGE_RESPONSE_ACTIVE");
                                        mLastActiveTime = System.currentTimeMillis();
                                    } else {
                                        // After the header, data_len more raw bytes follow.
                                        // parseData reads them so that the next frame starts at
                                        // the right offset.
                                        byte[] responseThirdData = parseData(responseJson, dataInputStream);
                                        JSONObject jsonObject = new JSONObject(responseJson);
                                        int isInnerPush = jsonObject.optInt("is_inner_push");
                                        String msgId = jsonObject.optString("msg_id");
                                        int pushDataLen = jsonObject.optInt("data_len");
                                        // Inner pushes on a push-data frame go to
                                        // dispatchSDKMessage and never reach the listener
                                        // directly. All other frames get their payload copied into
                                        // third_data as a string and are dispatched.
                                        if (isInnerPush != 0 && dataType == 0xA3) {
                                            dispatchSDKMessage(isInnerPush, new String(responseThirdData));
                                        } else {
                                            if (responseThirdData != null && responseThirdData.length > 0) {
                                                String thirdData = new String(responseThirdData);
                                                jsonObject.put("third_data", thirdData);
                                                LogUtil.i(TAG, "readData responseThirdData : " + thirdData);
                                            } else {
                                                LogUtil.i(TAG, "no thirdData");
                                            }
                                            dispatchLcMessage(dataType, jsonObject.toString(), responseThirdData, pushDataLen, msgId);
                                        }
                                    }
                                } else {
                                    errorDataReceived(-201, "Socket close, readMessage failed!");
                                    releaseSocket(false);
                                    continue;
                                }
                            } else {
                                // The socket is closed or the network is down: report -200 and
                                // reset the status to -2 before reconnecting.
                                errorDataReceived(-200, "Socket close, readMessage failed!");
                                mSocketConnectStatus = -2;
                                if (!mUserDisconnect) {
                                    connectSocket();
                                }
                            }
                        } catch (SSLProtocolException sslProtocolException) {
                            LogUtil.i(TAG, "SSLProtocolException ");
                            // A broken TLS record, the end of the stream, an oversized allocation
                            // or a bad array index all mean the frame stream is unusable. The link
                            // is torn down at once (forceRetry), and status 3 marks the business
                            // connection as lost.
                            mSocketConnectStatus = 3;
                            retry = true;
                            forceRetry = true;
                        } catch (EOFException eofException) {
                            LogUtil.i(TAG, "EOFException");
                            mSocketConnectStatus = 3;
                            retry = true;
                            forceRetry = true;
                        } catch (OutOfMemoryError outOfMemoryError) {
                            LogUtil.e(TAG, "长连接读数据失败(OutOfMemoryError)!");
                            outOfMemoryError.printStackTrace();
                            mSocketConnectStatus = 3;
                            retry = true;
                            forceRetry = true;
                        } catch (ArrayIndexOutOfBoundsException exception) {
                            exception.printStackTrace();
                            mSocketConnectStatus = 3;
                            retry = true;
                            forceRetry = true;
                        } catch (Exception e) {
                            // Other failures, including the read timeout set by
                            // setSoTimeout(8000), trigger a reconnect only when no heartbeat has
                            // arrived for 38 seconds.
                            LogUtil.i(TAG, "debug 692");
                            retry = true;
                            e.printStackTrace();
                        }

                        if (retry) {
                            long nowTime = System.currentTimeMillis();
                            // Example: with the last heartbeat at t=0, a timeout at t=16 s gives
                            // 16000 < 38000 and reading simply resumes; at t=40 s, 40000 >= 38000
                            // and the link is rebuilt. A zero mLastActiveTime never qualifies on
                            // its own.
                            if (forceRetry || (mLastActiveTime != 0 && nowTime - mLastActiveTime >= 38 * 1000)) {
                                LogUtil.i(TAG, "mSocketConnectStatus=" + mSocketConnectStatus);
                                // Status 3 (set by the forced cases or by a pending disconnect) is
                                // reported as a disconnect status event. Any other status is
                                // reported as error 103 through callbackConnErrorMsg, which
                                // suppresses repeats.
                                if (mSocketConnectStatus == 3) {
                                    mSocketConnectStatus = 0;
                                    // Marking the error as reported suppresses a later error 104
                                    // from a failed reconnect, because userLc is cleared just
                                    // below.
                                    mCallbackConnError = true;
                                    if (mConnMessageListener != null) {
                                        reponse = "{\"cmd\":0, \"err_msg\":\"业务连接已经断开!\",\"err_no\":0,\"sn\":\""
                                                + mConnSn
                                                + "\",\"userRequestId\":\""
                                                + (userLc ? mUserRequestId : mRequestId) + "\",\"time\":"
                                                + "\"" + System.currentTimeMillis() + "\"}";
                                        mConnMessageListener.onEvent("lc.connect.status", reponse, new byte[0], 0, 0, "0");
                                    }
                                } else {
                                    mSocketConnectStatus = 0;
                                    reponse = "{\"cmd\":1, \"err_msg\":\"业务连接建立失败!\","
                                            + "\"err_no\":" + 103
                                            + ",\"sn\":\"" + mConnSn + "\",\"userRequestId\":\"" + (userLc ? mUserRequestId : mRequestId) + "\","
                                            + "\"time\":" + "\"" + System.currentTimeMillis() + "\"}";
                                    callbackConnErrorMsg(reponse);

                                }
                                try {
                                    errorDataReceived(-200, "ReadThread, Socket close, connect retry!");
                                } catch (JSONException jsonException) {
                                    jsonException.printStackTrace();
                                }

                                // Any pending user operation counts as finished, so connect and
                                // disConnect will accept new requests again.
                                if (userLc) {
                                    userLc = false;
                                }
                                LogUtil.i(TAG, "debug 695," + "time=" + (nowTime - mLastActiveTime));
                                // The close runs in the background; connectSocket then clears
                                // mSetupSocket so the connect thread builds a new socket.
                                releaseSocket(false);
                                if (!mUserDisconnect) {
                                    connectSocket();
                                }
                            }
                        }
                    }
                }
                try {
                    // While no socket is set up, the thread waits a random 1 to 10 seconds so a
                    // dead link is not polled in a tight loop; otherwise it polls every 100 ms.
                    if (!mSetupSocket) {
                        LogUtil.d(TAG, "read retry time:" + retryTime + " mSetupSocket:" + mSetupSocket);
                        int internalTime = new Random().nextInt(10) + 1;
                        LogUtil.d(TAG, "read internal:" + internalTime);
                        Thread.sleep(internalTime * 1000);
                    } else {
                        Thread.sleep(100);
                    }
                } catch (InterruptedException e) {
                    LogUtil.e(TAG, "ReadThread InterruptedException!");
                }
            }
        }
    }

    /**
     * Runs for the life of the service and is the only place sockets are created. Each pass builds
     * a socket when one is wanted and, on success, starts the handshake, the reader and the
     * heartbeat.
     */
    class ConnectSocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            LogUtil.i(TAG, "ConnectSocketThread run");
            while (true) {
                if (mStopConnectThread) {
                    break;
                }
                // Does nothing while the user has disconnected, a socket is already set up, or a
                // connect is already in progress (status 2).
                if (!mUserDisconnect && !mSetupSocket && mSocketConnectStatus != 2) {
                    try {
                        // Status -1 means a socket exists but the business handshake is not yet
                        // confirmed. In that case only the reader and heartbeat checks below run.
                        if (mSocketConnectStatus != -1) {
                            mSocketConnectStatus = 2;
                            LogUtil.d(TAG, "ConnectSocketThread");
                            int isOnline = Util.isDcsLCSSlSocket();
                            QuicEngine.ipAddress = "";
                            String quicIp = QuicEngine.getInstance().getDnsResult(Util.getDcsLCUrl());
                            LogUtil.d(TAG, "dnsResult:" + quicIp);
                            String CONNECT_URL = quicIp;
                            if (TextUtils.isEmpty(quicIp)) { // QUIC dns解析失败时使用默认域名
                                CONNECT_URL = Util.getDcsLCUrl();
                            }
                            // Util.isDcsLCSSlSocket() returning 1 selects TLS; any other value
                            // opens a plain socket to the same host and port.
                            if (isOnline == 1) {
                                SSLSocketFactory sslLs = (SSLSocketFactory) SSLSocketFactory.getDefault();
                                SSLSocket sslSocket = (SSLSocket) sslLs.createSocket(Util.getDcsLCUrl(),
                                        Util.getDcsLCPort());
                                LogUtil.i(TAG, "isOnline= " + isOnline + ", SERVER_HOST="
                                        + Util.getDcsLCUrl() + ", SERVER_PORT=" + Util.getDcsLCPort()
                                        + ", CONNECT_URL:" + CONNECT_URL);
                                // The 8-second read timeout keeps ReadThread from blocking
                                // forever. Each timeout surfaces there as an exception and is
                                // weighed against the age of the last heartbeat.
                                sslSocket.setSoTimeout(8000);
                                String[] protocol = new String[1];
                                protocol[0] = "TLSv1.2";
                                // Only TLSv1.2 is enabled. The session's host name is then checked
                                // explicitly against the configured host with the default
                                // verifier; a mismatch closes the socket and falls into the
                                // failure path below.
                                sslSocket.setEnabledProtocols(protocol);
                                if (!HttpsURLConnection.getDefaultHostnameVerifier()
                                        .verify(Util.getDcsLCUrl(), sslSocket.getSession())) {
                                    sslSocket.close();
                                    throw new SSLPeerUnverifiedException("host name mismatch");
                                }
                                mSocket = sslSocket;
                            } else {
                                Socket socket = new Socket(Util.getDcsLCUrl(), Util.getDcsLCPort());
                                socket.setSoTimeout(8000);
                                mSocket = socket;
                                LogUtil.i(TAG, "isOnline= " + isOnline + ", SERVER_HOST="
                                        + Util.getDcsLCUrl() + ", SERVER_PORT_QA=" + Util.getDcsLCPort());
                            }
                            LogUtil.i(TAG, "Socket连接成功。。。。。。");
                            mSocketConnectStatus = -1;
                            // The cmd 1 handshake is sent on its own thread, so this loop is not
                            // held up by the write.
                            new Thread(connRunnable).start();
                        }

                        // The reader and the heartbeat scheduler are created once and reused
                        // across reconnects; later passes find them already running.
                        if (mReadThread == null) {
                            LogUtil.d(TAG, "mReadThread == null");
                            mReadThread = new ReadThread();
                            mReadThread.start();
                        }
                        if (activeThreadService == null) {
                            mLastActiveTime = System.currentTimeMillis();
                            activeThreadService = Executors.newSingleThreadScheduledExecutor();
                            // Heartbeats start 3 s after setup and repeat every 30 s. Seeding
                            // mLastActiveTime first gives ReadThread's 38-second check a starting
                            // point.
                            activeThreadService.scheduleAtFixedRate(activeRunnable, 3000, 1000 * 30, TimeUnit.MILLISECONDS);
                        }
                        mSetupSocket = true;
                        retryTime = 0;
                        initialDelayTime = 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed setup counts toward the back-off and reports error 104 through
                        // callbackConnErrorMsg, which suppresses repeats. It then releases
                        // whatever socket was assigned, so the next pass starts clean.
                        retryTime++;
                        mSocketConnectStatus = -2;

                        String reponse = "{\"cmd\":1,\"err_msg\":\"长连接建立失败!\",\"err_no\":"
                                + 104 + ",\"sn\":\""
                                + mConnSn + "\",\"userRequestId\":\"" + mRequestId + "\", \"time\":" + "\""
                                + System.currentTimeMillis() + "\"}";
                        LogUtil.d(TAG, "LC_CONTROL_ERROR onEvent callback1.");
                        if (mConnMessageListener != null) {
                            // 告诉上层建立连接失败
                            if (userLc) {
                                userLc = false;
                            }
                            callbackConnErrorMsg(reponse);
                        }

                        LogUtil.i(TAG, reponse);
                        releaseSocket(false);
                        mSetupSocket = false;

                    }
                }
                try {
                    if (!mSetupSocket) {
                        LogUtil.d(TAG, "connect retry time:" + retryTime + " mSetupSocket:" + mSetupSocket);
                        int internalTime = 0;
                        // For the first 10 failures the delay is a random 1 to 10 seconds, so
                        // repeated attempts are spread out.
                        if (retryTime < 10) {
                            internalTime = new Random().nextInt(10) + 1;// 随机重试
                            LogUtil.d(TAG, "connect internal:" + internalTime);
                        } else {
                            // Exponential delays in seconds run 1, 2, 4, 8, 16, then 32 for every
                            // later attempt, because the exponent is incremented after use and
                            // then held at 5.
                            internalTime = (int) Math.pow(2, initialDelayTime++); // 指数级重试
                            if (initialDelayTime > 5) {
                                initialDelayTime = 5;
                            }
                            LogUtil.d(TAG, "connect internal:" + internalTime);
                        }
                        Thread.sleep(internalTime * 1000);
                    } else {
                        Thread.sleep(100);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Creates the singleton on first use and starts it, or restarts an existing one. If no
     * instance exists and Utility.getWifiOr2gOr3G reports 0, it sends LC_CONTROL_ERROR to the
     * given listener and creates nothing, so the listener must be non-null in that case.
     */
    public static synchronized void startLcService(Context context, LcMessageListener listener) {
        if (context == null) {
            LogUtil.i(TAG, "context==null，长链接启动失败！");
            return;
        }

        LogUtil.d(TAG, "startLcService network state (0 : not available) + %d", Utility.getWifiOr2gOr3G(context));
        if (mLConnectionService == null && Utility.getWifiOr2gOr3G(context) == 0) {
            listener.onEvent("LC_CONTROL_ERROR", "network is unavailable", null, 0, 0,
                    null);
            return;
        }

        if (mLConnectionService == null) {
            mLConnectionService = new DcsLongConnectionService();
        }

        mLConnectionService.onStartCommand(context, listener);
    }

    public static String getConnSn() {
        return mConnSn;
    }

    /**
     * Asks the server for a business connection under requestId. It is refused with err_no 5 while
     * another user operation is pending, when already connected (1), while connecting (2), or
     * while a socket waits for its handshake (-1). Otherwise it clears the disconnect flag and
     * requests a fresh socket, whose setup sends cmd 1.
     */
    public static void connect(String requestId) {
        LogUtil.i(TAG, "connectSocket");
        // 防止重复业务连接
        if (userLc || isConnected() == 1 || (mLConnectionService != null && mLConnectionService.mSocketConnectStatus == 2)
                || (mLConnectionService != null && mLConnectionService.mSocketConnectStatus == -1)) {
            String response = "{\"cmd\":1, \"err_msg\":\"非法操作(connect)!\","
                    + "\"err_no\":" + 5
                    + ",\"sn\":\"" + mConnSn + "\",\"userRequestId\":\"" + requestId + "\",\"time\":\""
                    + System.currentTimeMillis() + "\"}";

            if (mLConnectionService != null && mLConnectionService.mConnMessageListener != null) {
                mLConnectionService.mConnMessageListener.onEvent("lc.error", response, new byte[0], 0, 0, "0");
                LogUtil.i(TAG, "connect, reponse=" + response);
            }
            return;
        }
        // Set before connecting, so a second call is rejected until the server answers or the
        // attempt fails.
        userLc = true;
        mUserRequestId = requestId;
        if (mLConnectionService != null) {
            mLConnectionService.mUserDisconnect = false;
            LogUtil.i(TAG, "connect, mUserDisconnect="
                    + mLConnectionService.mUserDisconnect);
            mLConnectionService.connectSocket();
        }
    }

    /**
     * Asks the server to end the business connection. A pending user operation gets err_no 5. If
     * the status is already 0, the caller just gets a disconnected status event; otherwise cmd 0
     * is sent on a new thread.
     */
    public static void disConnect(String requestId) {
        LogUtil.i(TAG, "disConnectSocket");
        // 防止重复业务断开
        if (userLc) {
            String response = "{\"cmd\":0, \"err_msg\":\"非法操作(disConnect)！\",\"err_no\":"
                    + 5
                    + ",\"sn\":\"" + mConnSn
                    + "\",\"userRequestId\":\"" + requestId
                    + "\",\"time\":\"" + System.currentTimeMillis()
                    + "\"}";
            if (mLConnectionService != null && mLConnectionService.mConnMessageListener != null) {
                mLConnectionService.mConnMessageListener.onEvent("lc.error", response, new byte[0], 0, 0, "0");
                LogUtil.i(TAG, "disConnectSocket, reponse=" + response);
            }
            return;
        }
        if (isDisConnected() == 1) {
            if (mLConnectionService != null) {
                // The flag is set even when already disconnected, so reconnection and heartbeats
                // stay off.
                mLConnectionService.mUserDisconnect = true;
            }

            String response = "{\"cmd\":0,\"err_msg\":\"业务连接已经断开\",\"err_no\":0,\"sn\":\""
                    + mConnSn
                    + "\",\"userRequestId\":\""
                    + requestId
                    + "\",\"time\":\""
                    + System.currentTimeMillis() + "\"}";
            if (mLConnectionService != null && mLConnectionService.mConnMessageListener != null) {
                mLConnectionService.mConnMessageListener.onEvent("lc.connect.status",
                        response, new byte[0], 0, 0, "0");
                LogUtil.i(TAG, "disConnectSocket, reponse=" + response);
            }
            return;
        }
        // The reply to cmd 0 arrives through ReadThread, which keeps reading while the status is
        // 3.
        userLc = true;
        mUserRequestId = requestId;
        if (mLConnectionService != null) {
            mLConnectionService.mUserDisconnect = true;
            LogUtil.i(TAG, "disConnect, mUserDisconnect="
                    + mLConnectionService.mUserDisconnect);
            new Thread(mLConnectionService.disconnRunnable).start();
        }
    }

    /**
     * Builds and sends the cmd 1 control message (type 17) under a new session id. A failed send
     * is handled inside sendMessage, which reports error 102.
     */
    private Runnable connRunnable = new Runnable() {
        @Override
        public void run() {
            mConnSn = UUID.randomUUID().toString();
            SocketMessage message = new SocketMessage();
            message.setType(17);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("cmd", 1); // 指令 0-断开 1-建立
                jsonObject.put("sn", mConnSn); // 会话唯一id
                jsonObject.put("app", Policy.app(mContext)); // app 应用id
                jsonObject.put("ver", Policy.ver(mContext)); // SDK版本
                jsonObject.put("pfm", Policy.pfm(mContext, false)); // 平台
                jsonObject.put("cuid", Util.getCuid()); // 设备cuid
                jsonObject.put("bdcuid", Policy.uid(mContext)); // BD cuid
                jsonObject.put("pam", Util.getDcsLCPam()); // 透传参数
            } catch (JSONException e) {
                e.printStackTrace();
            }
            message.setControlMessage(jsonObject.toString(), mContext);
            try {
                sendMessage(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sends the same control message with cmd 0. Status 3 is set first, so ReadThread keeps
     * reading for the server's answer even though mUserDisconnect is already true.
     */
    private Runnable disconnRunnable = new Runnable() {
        @Override
        public void run() {
            mSocketConnectStatus = 3;
            mConnSn = UUID.randomUUID().toString();
            SocketMessage message = new SocketMessage();
            message.setType(17);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("cmd", 0); // 指令 0-断开 1-建立
                jsonObject.put("sn", mConnSn); // 会话唯一id
                jsonObject.put("app", Policy.app(mContext)); // app 应用id
                jsonObject.put("ver", Policy.ver(mContext)); // SDK版本
                jsonObject.put("pfm", Policy.pfm(mContext, false)); // 平台
                jsonObject.put("cuid", Util.getCuid()); // 设备cuid
                jsonObject.put("bdcuid", Policy.uid(mContext)); // BD cuid
                jsonObject.put("pam", Util.getDcsLCPam()); // 透传参数
            } catch (JSONException e) {
                e.printStackTrace();
            }
            message.setControlMessage(jsonObject.toString(), mContext);
            try {
                sendMessage(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Heartbeat run by the scheduled executor every 30 s: a type 16 frame with no body. It is
     * skipped while the user has disconnected, but the schedule itself keeps running.
     */
    private Runnable activeRunnable = new Runnable() {

        @Override
        public void run() {
            LogUtil.i(TAG, "activeRunnable" + mUserDisconnect);
            if (mUserDisconnect) {
                return;
            }
            SocketMessage message = new SocketMessage();
            message.setType(16);
            message.setMessage("");
            try {
                sendMessage(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Starts the connect thread the first time it is called. Every call clears mSetupSocket, which
     * makes that thread build a new socket on its next pass, within about 100 ms.
     */
    public synchronized void connectSocket() {
        if (mConnectSocket == null) {
            mConnectSocket = new ConnectSocketThread();
            mConnectSocket.start();
        }
        mSetupSocket = false;
        LogUtil.i(TAG, "connectSocket 17333");
    }

    /**
     * With noRetry the status drops straight to -2 and the socket is left as it is. Otherwise
     * status 3 is set and ReleaseSocketThread closes the socket in the background, then clears
     * mSetupSocket so the connect thread can rebuild.
     */
    private synchronized void releaseSocket(boolean noRetry) {
        mSocketConnectStatus = 3;
        if (noRetry) {
            mSocketConnectStatus = -2;
        } else {
            new ReleaseSocketThread().start();
        }
    }

    /**
     * Closes the socket while holding its lock, so the close cannot interleave with a write in
     * sendMessage; if close throws, it tries once more. mSocket keeps the closed object, which
     * isSocketClose then reports as closed.
     */
    class ReleaseSocketThread extends Thread {
        @Override
        public void run() {
            if (mSocket != null) {
                synchronized (mSocket) {
                    try {
                        if (!mSocket.isClosed()) {
                            mSocket.close();
                        }
                        LogUtil.i(TAG, "Socket断开连接。。。。。。");
                    } catch (IOException e) {
                        e.printStackTrace();
                        try {
                            mSocket.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        LogUtil.d(TAG, "debug 734");
                    }
                }
            } else {
                LogUtil.d(TAG, "debug 736");
            }
            mSocketConnectStatus = -2;
            mSetupSocket = false;
        }
    }

    /**
     * readFully blocks until all 4 bytes arrive and throws EOFException if the stream ends, which
     * ReadThread treats as a forced reconnect. The bytes are decoded by Util.byteArrayToInt, the
     * counterpart of the Util.intToByteArray call in sendMessage.
     */
    private int parseLength(DataInputStream dataInputStream) throws IOException {
        LogUtil.d(TAG, "parseLength");
        byte[] lengthByte = new byte[4];
        dataInputStream.readFully(lengthByte, 0, 4);
        return Util.byteArrayToInt(lengthByte);
    }

    /**
     * Masking with 0xFF makes the byte unsigned: wire byte 0xA1 reads as -95 but masks to 161, so
     * the 0xA0 to 0xA3 comparisons work.
     */
    private int parseType(DataInputStream dataInputStream) throws IOException {
        LogUtil.d(TAG, "parseType");
        return dataInputStream.readByte() & 0xFF;
    }

    /**
     * Reads the JSON header, which is dataLen minus the type byte already consumed: dataLen 41
     * reads 40 bytes. It loops because read may return fewer bytes than asked. A dataLen of
     * exactly 1 is a type-only frame and refreshes the heartbeat time; every path except a header
     * read returns an empty string.
     */
    private String parseV(DataInputStream dataInputStream, int dataLen) throws IOException {
        LogUtil.d(TAG, "parseV dataLen = " + dataLen);
        if (dataLen > 1 && dataLen < 1048576) {
            LogUtil.i(TAG, "readData dataLen : " + dataLen);
            byte[] subLen = new byte[dataLen - 1];
            int off = 0;
            while (off < dataLen - 1) {
                int j = dataInputStream.read(subLen, off, (dataLen - 1) - off);
                off += j;
            }
            // Decoded with the platform default charset, as are the payloads turned into strings
            // in ReadThread.
            return new String(subLen);
        } else if (dataLen == 1) {
            mLastActiveTime = System.currentTimeMillis();
            LogUtil.i(TAG, "mLastActiveTime=" + mLastActiveTime);
        }
        return "";
    }

    /**
     * Reads the payload whose size the header's data_len gives, looping over partial reads. A
     * missing, non-positive or too-large value reads nothing and returns an empty array; header
     * JSON that fails to parse is logged and treated as data_len 0.
     */
    private byte[] parseData(String responseJson, DataInputStream dataInputStream) throws IOException {
        LogUtil.d(TAG, "parseData reponse = " + responseJson);
        int responseDataLen = 0;
        if (!TextUtils.isEmpty(responseJson)) {
            try {
                JSONObject responseObject = new JSONObject(responseJson);
                responseDataLen = responseObject.optInt("data_len");
                int errno = responseObject.optInt("err_no");
                // An err_no of 2014 in the header is reported as -202 and the socket is scheduled
                // for release, yet the payload is still read afterwards.
                if (errno == 2014) {
                    errorDataReceived(-202, "Socket close, readMessage failed!");
                    releaseSocket(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (responseDataLen > 0 && responseDataLen < 1048576) {
            LogUtil.i(TAG, "readData data_len : " + responseDataLen);
            byte[] responseThirdData = new byte[responseDataLen];
            int off2 = 0;
            while (off2 < responseDataLen) {
                int j = dataInputStream.read(responseThirdData, off2, responseDataLen - off2);
                off2 += j;
            }
            return responseThirdData;
        }
        return new byte[0];
    }


    /**
     * Refreshes the shared template with the time, message, code and current session id, then
     * reports it through callbackConnDisErrorMsg. Only the first such error per cycle reaches the
     * listener.
     */
    private void errorDataReceived(int errNo, String errMsg) throws JSONException {
        mConnErrorJson.put("time", System.currentTimeMillis());
        mConnErrorJson.put("err_msg", errMsg);
        mConnErrorJson.put("err_no", errNo);
        mConnErrorJson.put("sn", DcsLongConnectionService.getConnSn());
        mConnErrorJson.put("userRequestId", mRequestId);
        callbackConnDisErrorMsg(mConnErrorJson.toString());
    }

    /**
     * Frames a message as a 4-byte length, a 1-byte type and the body, where the length counts the
     * type plus the body. Example: a 10-byte body gives a 15-byte packet whose length field is 11.
     */
    private void sendMessage(SocketMessage socketMessage) throws RemoteException {
        byte[] socektByte;
        // Heartbeats (type 16) always go out with an empty body, which makes a 5-byte packet with
        // length 1.
        if (socketMessage.getType() == 16) {
            socektByte = new byte[0];
        } else {
            socektByte = socketMessage.getMessage().getBytes();
        }

        int socketType = socketMessage.getType();
        //总长度
        int packageLen = socektByte.length + 5;
        byte[] packageLengthByte = new byte[packageLen];

        // body len
        int bodyLen = packageLen - 4;
        byte[] bodyLenByte = Util.intToByteArray(bodyLen);
        System.arraycopy(bodyLenByte, 0, packageLengthByte, 0, 4);

        // body type
        byte[] type = new byte[1];
        type[0] = (byte) socketType;
        System.arraycopy(type, 0, packageLengthByte, 4, 1);

        // body socketMessage
        System.arraycopy(socektByte, 0, packageLengthByte, 5, packageLen - 5);

        // The write happens under the socket's lock. Success returns at once; any failure, or a
        // closed socket, falls through to the failure handling below.
        if (!isSocketClose() && mSocket != null) {
            synchronized (mSocket) {
                DataOutputStream uploadStream;
                try {
                    uploadStream = new DataOutputStream(mSocket.getOutputStream());
                    LogUtil.d(TAG, "uploadStream == null, createStream succ");
                    LogUtil.d(TAG, "发送消息：!!!" + Arrays.toString(packageLengthByte)
                            + ", length=" + bodyLen
                            + ", type=" + socketType
                            + ", gzipParams=" + socketMessage.getMessage());

                    uploadStream.write(packageLengthByte);
                    uploadStream.flush();
                    return;
                } catch (IOException ioException) {
                    LogUtil.i(TAG, "363");

                    ioException.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        int cmd;
        // A failed control message (type 17) marks the socket gone without closing it and tells
        // the listener. The message's own cmd decides the report, with cmd 1 used when its JSON
        // cannot be parsed: cmd 0 is reported as a completed disconnect, any other value as error
        // 102.
        if (socketMessage.getType() == 17) {
            releaseSocket(true);
            String response = "{\"cmd\":1,\"err_msg\":\"业务连接建立失败\",\"err_no\":"
                    + 102 + ",\"sn\":\""
                    + mConnSn + "\",\"userRequestId\":\""
                    + mRequestId + "\",\"time\":\""
                    + System.currentTimeMillis() + "\"}";
            try {
                cmd = new JSONObject(socketMessage.getMessage()).optInt("cmd");
            } catch (JSONException e) {
                cmd = 1;
                e.printStackTrace();
            }
            if (cmd == 0) {
                response = "{\"cmd\":0,\"err_msg\":\"业务连接已经断开\",\"err_no\":0,\"sn\":\""
                        + mConnSn
                        + "\",\"userRequestId\":\""
                        + mUserRequestId
                        + "\",\"time\":\""
                        + System.currentTimeMillis() + "\"}";
            }

            if (userLc) {
                userLc = false;
            }
            if (mConnMessageListener != null) {
                if (cmd == 0) {
                    mCallbackConnError = true;
                    mSocketConnectStatus = 0;
                    mUserRequestId = "0";
                    mConnMessageListener.onEvent("lc.connect.status", response, new byte[0], 0, 0, "0");
                } else {
                    mSocketConnectStatus = 0;
                    callbackConnErrorMsg(response);
                }
            }

        } else if (!mUserDisconnect) {
            // A failed heartbeat or other message just asks for a new socket, unless the user has
            // disconnected.
            LogUtil.i(TAG, "debug 588");
            connectSocket();
        }
        LogUtil.e(TAG, "发送消息失败！socket关闭.");
    }

    /**
     * Binds the context and listener, clears the stop flags and the user-disconnect flag, and
     * resets the error template. It then requests a socket unless the business connection is
     * already up (status 1). A repeated call replaces the listener.
     */
    public void onStartCommand(Context paramContext, LcMessageListener listener) {
        LogUtil.i(TAG, "onStartCommand(Intent intent, int flags, int startId)");
        mContext = paramContext;
        mUserDisconnect = false;

        mConnMessageListener = listener;
        mStopReadThread = false;
        mStopConnectThread = false;
        initConnError();

        if (mSocketConnectStatus != 1) {
            mUserRequestId = "0";
            connectSocket();
        }
    }

    /**
     * Creates the template once and resets it to a generic -200 error with cmd -1;
     * errorDataReceived depends on this having run.
     */
    private void initConnError() {
        if (mConnErrorJson == null) {
            mConnErrorJson = new JSONObject();
        }
        try {
            mConnErrorJson.put("cmd", -1);
            mConnErrorJson.put("err_msg", "Socket close, readMessage failed!");
            mConnErrorJson.put("err_no", -200);
            mConnErrorJson.put("sn", DcsLongConnectionService.getConnSn());
            mConnErrorJson.put("userRequestId", mRequestId);
            mConnErrorJson.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts a socket as closed when it is null, already closed, or the network is not connected.
     * An exception while checking gives false, so the caller goes on to read and meets the failure
     * there.
     */
    private boolean isSocketClose() {
        try {
            if (mSocket != null) {
                synchronized (mSocket) {
                    if (!mSocket.isClosed() && isNetworkAvailable()) {
                        LogUtil.d(TAG, "debug 708");
                        return false;
                    }
                }
            } else {
                LogUtil.d(TAG, "debug 743");
            }
            LogUtil.d(TAG, "debug 711");
            return true;
        } catch (Exception e) {
            LogUtil.d(TAG, "debug 713");
            return false;
        }
    }

    /**
     * Stops both threads at their next loop pass, closes the socket in the background, shuts down
     * the heartbeat scheduler and drops the singleton. Later static calls then see no service
     * until startLcService runs again.
     */
    public static void onDestroy() {
        LogUtil.i(TAG, "onDestroy()");
        if (mLConnectionService != null) {
            mLConnectionService.mStopReadThread = true;
            mLConnectionService.mStopConnectThread = true;
            mLConnectionService.resetLongConnStatus();
        }
    }

    private void resetLongConnStatus() {
        releaseSocket(false);
        if (activeThreadService != null && !activeThreadService.isShutdown()) {
            activeThreadService.shutdown();
        }
        mConnectSocket = null;
        mLConnectionService = null;
    }

    /**
     * Needs the context stored by onStartCommand; without it the result is always false. The
     * active network must report both isConnected and the CONNECTED state.
     */
    private boolean isNetworkAvailable() {
        if (mContext == null) return false;
        ConnectivityManager connectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    LogUtil.i(TAG, "NetworkInfo.State.CONNECTED");
                    return true;
                }
            }
        }
        LogUtil.d(TAG, "NetworkInfo.State.CONNECTED false");
        return false;

    }

    /**
     * Sends lc.error when a user operation is pending or when no connection error has been
     * reported since the last control frame; otherwise the message is dropped. Example: two failed
     * reconnects with no user request produce one callback, not two.
     */
    private void callbackConnErrorMsg(String reponse) {
        LogUtil.i(TAG, "callbackDisConnMsg, response=" + reponse + ", mUserDisconnect=" + mUserDisconnect + ", callbackDisConn=" + mCallbackConnError);
        if (!(!userLc && mCallbackConnError)) {
            if (mLConnectionService != null && mLConnectionService.mConnMessageListener != null) {
                mLConnectionService.mConnMessageListener.onEvent("lc.error", reponse, new byte[0], 0, 0, "0");
                if (!mCallbackConnError) {
                    mCallbackConnError = true;
                }
            }
        }
    }

    /**
     * Sends lc.error only once until a control frame clears mCallbackConnDisError, whatever the
     * value of userLc.
     */
    private void callbackConnDisErrorMsg(String reponse) {
        LogUtil.i(TAG, "callbackConnDisErrorMsg, response=" + reponse + ", mUserDisconnect=" + mUserDisconnect + ", callbackConnDisError=" + mCallbackConnDisError);
        if (!mCallbackConnDisError) {
            if (mLConnectionService != null && mLConnectionService.mConnMessageListener != null) {
                mLConnectionService.mConnMessageListener.onEvent("lc.error", reponse, new byte[0], 0, 0, "0");
                if (!mCallbackConnDisError) {
                    mCallbackConnDisError = true;
                }
            }
        }
    }


    /**
     * Routes parsed frames: 0xA3 push data goes out as lc.data, and 0xA1 control replies go out as
     * lc.connect.status after the status is updated. A 0xA2 frame matches neither branch and is
     * not delivered.
     */
    private void dispatchLcMessage(int messageType, String lcHeader, byte[] lcData, int dataLen, String msgId) throws JSONException {
        LogUtil.d(TAG, "dispatchLcMessage");
        if (messageType == 0xA3) {
            LogUtil.d(TAG, "dispatchLcMessage MESSAGE_RESPONSE_PUSH_DATA");
            if (mConnMessageListener != null) {
                // data_len reads as 0 when absent, so the header-only branch runs only for an
                // explicit negative value. Otherwise the raw payload goes out with an empty
                // header, offset 0 and length dataLen.
                if (dataLen < 0) {
                    mConnMessageListener.onEvent("lc.data", lcHeader, new byte[0], 0, 0, msgId);
                } else {
                    mConnMessageListener.onEvent("lc.data", "", lcData, 0, dataLen, msgId);
                }
            }
        } else if (messageType == 0xA1) {
            LogUtil.d(TAG, "dispatchLcMessage MESSAGE_RESPONSE_CONTROL");
            // The server's header is reused as the event, stamped with the pending user request
            // id. Any control reply re-enables both error callbacks.
            JSONObject controJsonObject = new JSONObject(lcHeader);
            controJsonObject.put("userRequestId", mUserRequestId);
            int cmd = controJsonObject.optInt("cmd");
            mCallbackConnError = false;
            mCallbackConnDisError = false;
            // cmd 0 means the business connection is down. The socket is released only when the
            // reply carries a non-negative err_no; a missing err_no (read as -1) keeps the socket
            // open.
            if (cmd == 0) {
                mSocketConnectStatus = 0;
                int errNO = controJsonObject.optInt("err_no", -1);
                if (errNO < 0) {
                } else {
                    releaseSocket(false);
                }
                if (userLc) {
                    userLc = false;
                }
                mUserRequestId = "0";
                if (mConnMessageListener != null) {
                    mConnMessageListener.onEvent("lc.connect.status", controJsonObject.toString(), new byte[0], 0, 0, "0");
                    LogUtil.d(TAG, "cmd=0, connMessageListener != null");
                } else {
                    LogUtil.d(TAG, "cmd=0, connMessageListener == null");

                }
            } else {
                // Any other cmd is taken as a successful business connection (status 1).
                mSocketConnectStatus = 1;
                if (userLc) {
                    userLc = false;
                }
                mUserRequestId = "0";
                if (mConnMessageListener != null) {
                    mConnMessageListener.onEvent("lc.connect.status", controJsonObject.toString(), new byte[0], 0, 0, "0");
                    LogUtil.d(TAG, "cmd=1, connMessageListener != null");
                } else {
                    LogUtil.d(TAG, "cmd=1, connMessageListener == null");
                }
            }
        }
    }

    /**
     * Handles inner push type 1 only. It reads wak_update_info and, when needUpdate agrees,
     * downloads wak_url into the app's files directory, passing wak_md5 along; on success it emits
     * lc.wk.update with the update info. A missing wak_update_info throws JSONException, which is
     * logged.
     */
    private void dispatchSDKMessage(int innerPush, String responseThirdData) {

        LogUtil.d(TAG, "dispatchSDKMessage type = " + innerPush + ", data = " + responseThirdData);
        if (innerPush == 1) {
            if (!TextUtils.isEmpty(responseThirdData)) {
                try {
                    JSONObject json = new JSONObject(responseThirdData);
                    final JSONObject updateInfo = json.getJSONObject("wak_update_info");
                    String wakVer = updateInfo.optString("wak_ver");
                    String wakMd5 = updateInfo.optString("wak_md5");
                    String wakUrl = updateInfo.optString("wak_url");
                    String localVersion = updateInfo.optString("need_update_ver");
                    if (needUpdate(wakVer, localVersion)) {
                        DownloadUtil.downLoadFile(mContext, wakUrl, wakMd5, mContext.getFilesDir().getAbsolutePath(), new DownloadUtil.IDownloadListener() {

                            @Override
                            public void onResult(int errMsg, String msg) {
                                if (errMsg == 0) {
                                    LogUtil.d(TAG, "download success");
                                    if (mConnMessageListener != null) {
                                        mConnMessageListener.onEvent("lc.wk.update", updateInfo.toString(),
                                                new byte[0], 0, 0, "");
                                    }
                                } else {
                                    LogUtil.e(TAG, "download error, code = " + errMsg + ", msg = " + msg);
                                }

                            }

                        });
                    } else {
                        LogUtil.d(TAG, "no need update");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Compares against the stored wakeup_version preference. With a need_update_ver list and a
     * stored version, the result is whether the stored version is in the ';'-separated list:
     * "1.0;1.2" with stored "1.2" gives true. Otherwise, with both versions present, it needs the
     * same first dot segment and a different string: "2.3" against "2.1" gives true, "3.0" against
     * "2.1" gives false. With no stored version, any non-empty online version gives true.
     */
    private boolean needUpdate(String wakVer, String needUpdateVer) {
        String curVersion = PreferenceSetting.getString(mContext, "wakeup_version", "");
        LogUtil.d(TAG, "needUpdate curVersion = " + curVersion + ", online version = " +
                wakVer + ", needUpdateVers = " + needUpdateVer);
        boolean versionUpdate = false;
        try {
            if (!TextUtils.isEmpty(needUpdateVer) && !TextUtils.isEmpty(curVersion)) {
                // 当前版本在需更新的版本列表中
                LogUtil.d(TAG, "needUpdate needUpdateVer and curVersion not empty");
                String splits[] = needUpdateVer.split(";");
                for (String ver : splits) {
                    if (ver.equals(curVersion)) {
                        versionUpdate = true;
                        break;
                    }
                }
            } else {
                if (!TextUtils.isEmpty(wakVer) && !TextUtils.isEmpty(curVersion)) {
                    // 主版本号相同且版本不同
                    String[] versions = wakVer.split("\\.");
                    String[] curVersions = curVersion.split("\\.");
                    if (versions[0].equals(curVersions[0]) && !(wakVer.equals(curVersion))) {
                        versionUpdate = true;
                    }
                } else {
                    if (!TextUtils.isEmpty(wakVer)) {
                        versionUpdate = true;
                    } else {
                        LogUtil.e(TAG, "wakVer is empty");
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "needUpdate = " + versionUpdate);
        return versionUpdate;

    }

    /**
     * Returns -1 with no service, 1 when the business connection is up (status 1), and 0
     * otherwise.
     */
    public static int isConnected() {
        if (mLConnectionService == null) {
            return -1;//没有启动
        }
        LogUtil.i(TAG, "isConnected" + (mLConnectionService.mSocketConnectStatus == 1));
        return mLConnectionService.mSocketConnectStatus != 1 ? 0 : 1;
    }

    /**
     * Returns -1 with no service, 1 only at status 0 (business connection ended), and 0 otherwise;
     * the initial status -2 counts as not disconnected.
     */
    public static int isDisConnected() {
        if (mLConnectionService == null) {
            return -1;
        }
        LogUtil.i(TAG, "isDisConnected" + (mLConnectionService.mSocketConnectStatus == 0));
        return mLConnectionService.mSocketConnectStatus != 0 ? 0 : 1;
    }

    /**
     * Holds a listener, a request time and an operation type, where the constants give 0 for
     * connect and 1 for disconnect.
     */
    public static class LcRequest {
        public static final int LC_OPERATE_CONNECT = 0;
        public static final int LC_OPERATE_DISCONNECT = 1;
        public LcMessageListener connMessageListener;
        public int lcOperateType;
        public long lcRequestTime;

        LcRequest(LcMessageListener listener, long operatelcRequestTime, int tlcOperateType) {
            connMessageListener = listener;
            lcRequestTime = operatelcRequestTime;
            lcOperateType = tlcOperateType;

        }
    }

    /**
     * Single callback for every event this class emits: lc.connect.status, lc.error, lc.data,
     * lc.wk.update and LC_CONTROL_ERROR. dataByte is non-null for every event except
     * LC_CONTROL_ERROR.
     */
    public interface LcMessageListener {
        /**
         * 长连接的回调
         *
         * @param name     回调的事件名称
         * @param json     json格式字符串
         * @param dataByte 数据部分
         * @param offset   返回的dataByte数组的内容的偏移量
         * @param dataLen  返回的dataByte数组的内容的长度
         */
        void onEvent(String name, String json, byte[] dataByte, int offset, int dataLen, String dialogId);
    }

    /**
     * Returns the raw value of mSocketConnectStatus, whose codes are listed on that field, or -3
     * when the service is not running.
     */
    public static int getConnectStatus() {
        if (mLConnectionService == null) {
            return -3;
        }
        return mLConnectionService.mSocketConnectStatus;
    }


}
