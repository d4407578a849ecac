/*
 * Keeps one shared, reference-counted SQLite connection and one background worker thread for the
 * route plan node store. Table classes wrap each statement in openDatabase and closeDatabase, so
 * the connection is created on the first open and closed when the count falls back to zero. init
 * must run first because it creates the open helper and a Handler on a dedicated HandlerThread,
 * and the four post methods do nothing while that handler is null. Posted work runs one message at
 * a time on that thread, in send order, by calling the RoutePlanModel singleton.
 */
package com.baidu.navisdk.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.db.model.RoutePlanModel;

import java.util.ArrayList;

/**
 * 数据库管理类
 */
public class DbManager {

    /**
     * Message codes for the worker handler; they only need to differ from one another.
     */
    private static final int MSG_LOAD = 33;
    private static final int MSG_SAVE = 34;
    private static final int MSG_DELETE = 35;
    private static final int MSG_CLEAR = 36;

    public interface DbCallback {
        public void onStart();

        public void onComplete();
    }

    private static DbOpenHelper openHelper;
    private static SQLiteDatabase database;
    /**
     * Count of open calls not yet matched by a close; it is read and changed only under lock,
     * together with database.
     */
    private static int refCount;

    private static HandlerThread handlerThread;
    private static Looper looper;
    private static Handler handler;

    private static final Object lock = new Object();

    private DbManager() {
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Each call that returns true counts one reference and must be paired with closeDatabase.
     * Without init the helper is null, so no connection is made but the count still rises and true
     * is returned. If getWritableDatabase throws, the result is false and the count is unchanged.
     */
    public static boolean openDatabase() {
        try {
            synchronized (lock) {
                if (database == null && null != openHelper) {
                    database = openHelper.getWritableDatabase();
                }
                refCount++;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void closeDatabase() {
        synchronized (lock) {
            // Extra closes are clamped at zero. Example: ensureOpen takes the count to 1, insert's
            // open to 2 and its close back to 1, and releaseDatabase takes it to 0 and closes the
            // connection.
            if (--refCount <= 0) {
                refCount = 0;
                if (database != null) {
                    database.close();
                    database = null;
                }
            }
        }
    }

    public static void init(Context context) {
        // The helper is assigned before the thread starts, so if thread setup throws, later init
        // calls skip this block and handler stays null.
        if (openHelper == null) {
            openHelper = new DbOpenHelper(context);
            try {
                handlerThread = new HandlerThread("DBManager");
                handlerThread.start();

                looper = handlerThread.getLooper();
                handler = new Handler(looper) {

                    // nodes is reset at the start of each message; both fields are only touched on
                    // this handler's thread.
                    ArrayList<RoutePlanNode> nodes = null; // 路破仓数据
                    DbCallback callback = null;

                    public void handleMessage(Message msg) {
                        nodes = null;
                        switch (msg.what) {

                            case DbManager.MSG_LOAD: {
                                callback = (DbCallback) msg.obj;
                                // Loads the cache first, then calls onComplete on this worker
                                // thread, not on the thread that posted the load.
                                RoutePlanModel.getInstance().ensureLoaded();
                                if (callback != null) {
                                    callback.onComplete();
                                }
                                break;
                            }
                            case DbManager.MSG_SAVE: {
                                nodes = (ArrayList<RoutePlanNode>) msg.obj;
                                RoutePlanModel.getInstance().saveNodes(nodes);
                                break;
                            }
                            case DbManager.MSG_CLEAR: {
                                RoutePlanModel.getInstance().clearNodes();
                                break;
                            }
                            case DbManager.MSG_DELETE: {
                                RoutePlanNode node = (RoutePlanNode) msg.obj;
                                RoutePlanModel.getInstance().deleteNode(node);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                };
            } catch (Throwable e) {
                SwitchableLog.log("DBManager", "onCreateView: LogUtil -->> Failed to onCreateView db!");
            }
        }
    }

    /**
     * Closes the connection whatever the reference count is and stops the worker looper; because
     * openHelper is null again, a later init builds a new helper, thread and handler.
     */
    public static void release() {
        if (database != null) {
            database.close();
            database = null;
        }

        openHelper = null;

        if (looper != null) {
            looper.quit();
        }

        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    /**
     * 根据id顺序获取所有路破仓节点
     */
    public static void loadRoutePlanNodes(DbCallback callback) {
        if (handler == null) {
            return;
        }
        // obtainMessage takes a pooled Message bound to this handler; the callback travels in obj
        // and is read back on the worker thread.
        Message msg = handler.obtainMessage();
        msg.what = DbManager.MSG_LOAD;
        msg.obj = callback;
        handler.sendMessage(msg);
    }

    /**
     * 保存路破仓节点
     */
    public static void saveRoutePlanNodes(ArrayList<RoutePlanNode> nodes) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = DbManager.MSG_SAVE;
        // The list is passed by reference and read later on the worker thread, so changes the
        // caller makes after this call can affect what gets saved.
        msg.obj = nodes;
        handler.sendMessage(msg);
    }

    /**
     * 删除路破仓节点
     */
    public static void deleteRoutePlanNode(RoutePlanNode node) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = DbManager.MSG_DELETE;
        msg.obj = node;
        handler.sendMessage(msg);
    }

    /**
     * 清空路破仓节点
     */
    public static void clearRoutePlanNodes() {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = DbManager.MSG_CLEAR;
        handler.sendMessage(msg);
    }

}
