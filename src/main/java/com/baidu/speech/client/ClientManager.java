/*
 * A process-wide singleton that routes wake-up commands to the device layer and fans socket events
 * out to EventListeners. In single-command mode (Client.TYPE_SINGLE_COMMAND) no socket is used:
 * setMsg Base64-encodes each command and passes it to AudioManager.setParameters in up to four
 * 63-character pieces. In other modes startClient builds a Client, keeps its reader and writer,
 * and installs msgListener on the reader. setMsg then hands bytes to the writer, and messages read
 * from the socket reach msgListener, which maps each type to an event name for every registered
 * listener. mSocketType, set by startClient or startClientAsync, decides which path setMsg and
 * closeClient take.
 */
package com.baidu.speech.client;

import android.content.Context;
import android.media.AudioManager;

import com.baidu.speech.EventListener;
import com.baidu.speech.asr.SpeechConstant;
import com.baidu.speech.utils.CFun;
import com.baidu.speech.utils.LogUtil;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.codec.binary.Base64;

public final class ClientManager {
    private static final String TAG = "ClientManager";
    private Client mClient;
    private InputThread mIn;
    private OutputThread mOut;
    /**
     * Guarded by its own monitor. Dispatch in msgListener holds the same lock, so registration
     * from another thread waits until a dispatch finishes.
     */
    private List<EventListener> listeners = new ArrayList<EventListener>();
    private int mSocketType = 0;
    private AudioManager mAmanager;

    /**
     * volatile so that the unlocked null check in getInstance sees a fully built instance.
     */
    private volatile static ClientManager sInstance;
    /**
     * Runs startClient off the caller's thread; because it has one thread, queued starts run one
     * at a time in submission order.
     */
    private ExecutorService mThreadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Socket里面传输过来的IPC消息类型。
     */
    public static final int DIR_MSG_ANGLE = 1001;
    public static final int DIR_MSG_DCI = 1002;
    public static final int DIR_MSG_PKG = 1003;

    /**
     * 发送Socket里面给给IPC命令时用到的消息类型。
     */
    public static final int REQ_MSG_RECOGNIZE_BEGIN = 7;
    public static final int REQ_MSG_RECOGNIZE_END = 8;
    public static final int REQ_MSG_RECOGNIZE_MUTIASR = 200;
    public static final int REQ_MSG_GET_PKG_INDEX = 300;

    /**
     * Returns the instance without creating it, so it is null until getInstance has been called.
     */
    public static ClientManager getClientManager() {
        synchronized (ClientManager.class) {
            return sInstance;
        }
    }

    /**
     * The context and socketType only matter on the first call; later calls return the existing
     * instance unchanged.
     */
    public static ClientManager getInstance(Context context, int socketType) {
        if (sInstance == null) {
            synchronized (ClientManager.class) {
                if (sInstance == null) {
                    sInstance = new ClientManager(context, socketType);
                }
            }
        }
        return sInstance;
    }

    private ClientManager(Context context, int type) {
        // With a null context the instance keeps socket type 0 and has no AudioManager, so
        // single-command sends log an error and are dropped.
        if (context == null) {
            return;
        }
        this.mSocketType = type;
        mAmanager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void closeClient() {
        LogUtil.e(TAG, "closeClient");
        // Nothing is opened in single-command mode. Otherwise mIn and mOut are kept after closing:
        // the writer's flag is then false, so setMsg drops messages, and getDCIResult still
        // returns the last DCI string.
        if (mSocketType == Client.TYPE_SINGLE_COMMAND) {
            return;
        }
        synchronized (this) {

            // close
            if (mClient != null) {
                mClient.close();
            }
        }
    }

    /**
     * Empty until the socket reader has been obtained; after that, the last comma-joined DCI
     * vector the reader decoded.
     */
    public String getDCIResult() {
        if (mIn != null) {
            return mIn.getDciResult();
        } else {
            return "";
        }
    }

    public void registerListener(EventListener listener) {
        LogUtil.i(TAG, "[registerListener]listeners.size =" + this.listeners.size() + ", listener"
                + listener);

        synchronized (this.listeners) {
            // Null listeners and ones already registered are ignored, so each listener gets every
            // event once.
            if ((listener != null) && (!this.listeners.contains(listener))) {
                this.listeners.add(listener);
            }
        }
    }

    public void sendDataToRom(int wordNum){
        // Sends only wordNum, encoded little-endian by CFun.intToByteArray.
        byte[] sendByte = CFun.intToByteArray(wordNum, ByteOrder.LITTLE_ENDIAN);
        this.setMsg(sendByte);
    }

    public void sendDataToRom(int msgType, int wordNum){
        byte[] typeSendByte = CFun.intToByteArray(msgType, ByteOrder.LITTLE_ENDIAN);
        byte[] wordNuSendByte = CFun.intToByteArray(wordNum, ByteOrder.LITTLE_ENDIAN);
        // The frame is the type bytes followed by the value bytes, both little-endian. For
        // example, REQ_MSG_RECOGNIZE_BEGIN with wordNum 3 sends the encoding of 7 and then that of
        // 3.
        byte[] sendByte = new byte[typeSendByte.length + wordNuSendByte.length];
        System.arraycopy(typeSendByte, 0, sendByte, 0, typeSendByte.length);
        System.arraycopy(wordNuSendByte, 0, sendByte, 0 + typeSendByte.length, wordNuSendByte.length);
        this.setMsg(sendByte);
    }

    /*
     * 发到驱动层*/
    public void setMsg(byte[] msg) {
        // Locking on this serialises sends with startClient, so a send never sees mOut while it is
        // being reassigned.
        synchronized (this) {
            if (mSocketType == Client.TYPE_SINGLE_COMMAND) {
                if (mAmanager == null) {
                    LogUtil.e(TAG, "AudioManager unavailable");
                    return;
                }
                /*构造AudioManager发送的byte数组*/
                String param = "";
                int dataLength = 0;
                if (msg != null) {
                    dataLength = msg.length;
                }
                LogUtil.d(TAG, "AudioManager dataArray.length=" + dataLength);
                byte[] base64Array = Base64.encodeBase64(msg);
                String base64ArrayStr = new String(base64Array);
                LogUtil.d(TAG, "AudioManager base64ArrayStr=" + base64ArrayStr);
                int base64ArrayStrLength = base64ArrayStr.length();
                LogUtil.d(TAG, "AudioManager base64ArrayStr.length()=" + base64ArrayStrLength);
                // Counts the full 63-character pieces; the cases below cut the string into at most
                // four pieces and put the remainder in the last one. For example, a 100-character
                // string gives revision 1: baidu_spil0 gets characters 0 to 62 and baidu_spil1 the
                // remaining 37. A length of exactly 63 also gives revision 1, with an empty
                // baidu_spil1.
                int revision = base64ArrayStrLength / 63;
                String split0 = "";
                String split1 = "";
                String split2 = "";
                String split3 = "";

                // Each parameter string names all four keys, and keys beyond the used pieces are
                // sent empty. From 252 characters upward revision is 4 or more, so the default
                // branch only logs and nothing is sent.
                switch (revision) {
                    case 0:
                        split0 = base64ArrayStr.substring(0);
                        param = "baidu_spil0=" + split0 + ";baidu_spil1=;" + ";baidu_spil2=;" + ";baidu_spil3=;";
                        mAmanager.setParameters(param);
                        break;
                    case 1:
                        split0 = base64ArrayStr.substring(0, 0 + 63);
                        if (base64ArrayStrLength > 63 * 1) {
                            split1 = base64ArrayStr.substring(63 * 1);
                        }
                        param = "baidu_spil0=" + split0 + ";baidu_spil1=" + split1 + ";" + ";baidu_spil2=;" + ";baidu_spil3=;";
                        mAmanager.setParameters(param);
                        break;
                    case 2:
                        split0 = base64ArrayStr.substring(0, 0 + 63);
                        split1 = base64ArrayStr.substring(63, 63 + 63);
                        if (base64ArrayStrLength > 63 * 2) {
                            split2 = base64ArrayStr.substring(63 * 2);
                        }
                        param = "baidu_spil0=" + split0 + ";baidu_spil1=" + split1 + ";" + ";baidu_spil2=" + split2 + ";" + ";baidu_spil3=;";
                        mAmanager.setParameters(param);
                        break;
                    case 3:
                        split0 = base64ArrayStr.substring(0, 0 + 63);
                        split1 = base64ArrayStr.substring(63, 63 + 63);
                        split2 = base64ArrayStr.substring(126, 126 + 63);
                        if (base64ArrayStrLength > 63 * 3) {
                            split3 = base64ArrayStr.substring(63 * 3);
                        }
                        param = "baidu_spil0=" + split0 + ";baidu_spil1=" + split1 + ";" + ";baidu_spil2=" + split2 + ";" + ";baidu_spil3=" + split3 + ";";
                        mAmanager.setParameters(param);
                        break;
                    default:
                        LogUtil.i(TAG,"参数非法错误！");
                        break;
                }
                LogUtil.d(TAG, "param=" + param);
                LogUtil.d(TAG, "after=" + split0 + split1 + split2 +  split3);
                // Only logs whether the pieces joined back reproduce the encoded string; the
                // outcome does not change what was sent.
                if ((split0 + split1 + split2 +  split3).endsWith(base64ArrayStr)) {
                    LogUtil.i(TAG, "param split right");
                } else {
                    LogUtil.i(TAG, "param split wrong");
                }

            } else {
                // Bytes are queued only while the writer is running, so before startClient
                // succeeds or after closeClient they are dropped without notice.
                if ((this.mOut != null) && (this.mOut.isThreadStart())) {
                    this.mOut.setMsg(msg);
                }
            }
        }
    }

    public boolean startClient(int type, String packageName) {
        // The type is stored even if the socket start then fails, so setMsg and closeClient follow
        // it from now on.
        mSocketType = type;
        if (mSocketType == Client.TYPE_SINGLE_COMMAND) {
            return true;
        }
        LogUtil.e(TAG, "startClient");
        synchronized (this) {
            // The Client object is kept across restarts, and Client.start opens a new socket each
            // time.
            if (this.mClient == null) {
                this.mClient = new Client();
            }

            if (!this.mClient.start(type, packageName)) {
                return false;
            }

            // These are read after start returns, so they are the reader and writer built over the
            // new socket. The listener is installed so that decoded messages reach the
            // EventListeners.
            this.mIn = this.mClient.getClientInputThread();
            this.mOut = this.mClient.getClientOutputThread();
            this.mIn.setListener(this.msgListener);
            return true;
        }
    }

    public void startClientAsync(final int type, final String packageName) {
        LogUtil.e(TAG, "startClientAsync");
        mSocketType = type;
        if (mSocketType == Client.TYPE_SINGLE_COMMAND) {
            return;
        }
        // The start result is not reported back to the caller of startClientAsync.
        mThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                startClient(type, packageName);
            }
        });
    }

    public void unregisterListener(EventListener listener) {
        LogUtil.i(TAG, "[unregisterListener]listeners.size =" + this.listeners.size() + ", listener"
                + listener);

        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    public void unregisterListenerAll() {
        LogUtil.i(TAG, "[unregisterListenerAll]listeners.size =" + this.listeners.size());

        synchronized (this.listeners) {
            this.listeners.clear();
        }
    }

    /**
     * Called on the socket reader's thread with a DIR_MSG_* type and a string payload. The payload
     * is passed on unchanged as the event's parameter string.
     */
    private final MessageListener msgListener = new MessageListener() {
        public void message(int type, String msg) {
            LogUtil.e(TAG, " receive msg: " + msg + ", listeners size = "
                    + ClientManager.this.listeners.size());

            synchronized (ClientManager.this.listeners) {

                // 1001 and any unknown type map to the wake-up angle event, 1002 to "wp.dci", and
                // 1003 to "wp.pkg.index".
                switch (type) {
                    case ClientManager.DIR_MSG_ANGLE:
                    /* 通知监听者，进行方向信息的响应 */
                        for (EventListener listener : ClientManager.this.listeners) {
                            listener.onEvent(SpeechConstant.CALLBACK_EVENT_WAKEUP_ANGLE, msg, null, 0, 0);
                        }

                        break;

                    case ClientManager.DIR_MSG_DCI:
                    /* Step 1: DCI无后处理 */

                    /* Step 2: 通知监听者，进行DCI信息的响应 */
                        for (EventListener listener : ClientManager.this.listeners) {
                            listener.onEvent("wp.dci", msg, null, 0, 0);
                        }
                        break;

                    case ClientManager.DIR_MSG_PKG:
                    /* Step 1: 无后处理 */

                    /* Step 2: 通知监听者，进行索引值查询结果的响应 */
                        for (EventListener listener : ClientManager.this.listeners) {
                            listener.onEvent("wp.pkg.index", msg, null, 0, 0);
                        }
                        break;

                    default:
                    /* default 消息处理本质与DIR_MSG_ANGLE消息一致 */
                        for (EventListener listener : ClientManager.this.listeners) {
                            listener.onEvent(SpeechConstant.CALLBACK_EVENT_WAKEUP_ANGLE, msg, null, 0, 0);
                        }
                }
            }
        }
    };

}
