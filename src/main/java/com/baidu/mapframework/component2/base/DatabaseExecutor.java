/*
 * Runs SQLite work away from the caller's thread on one executor, and shares one open database
 * among callers by counting them. Callers bracket their work with acquire and release. acquire
 * opens the database when needed and raises the count; release lowers it and closes the database
 * when the count reaches zero. Tasks from runAsync and executeBlocking get whatever database
 * handle is current when they run. The count and the handle are read and written only inside tasks
 * queued on this executor.
 */
package com.baidu.mapframework.component2.base;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.baidumaps.common.crash.CrashReporter;
import com.baidu.mapframework.nirvana.ExecutorFactory;

import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

public class DatabaseExecutor {

    private final ExecutorService executor;

    private final SQLiteOpenHelper openHelper;

    /**
     * Number of acquire calls not yet matched by a release; acquire, acquire, release leaves 1 and
     * the database open, and a further release drops it to 0 and closes it.
     */
    private int pendingCount = 0;
    private SQLiteDatabase database;

    public DatabaseExecutor(SQLiteOpenHelper openHelper) {
        executor = ExecutorFactory.createExecutor("database_operator", 1);
        this.openHelper = openHelper;
    }

    public void runAsync(final DatabaseTask task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // database is null if no acquire was queued before this task or if opening
                    // failed; a task failure is reported, not rethrown.
                    task.execute(database);
                } catch (Exception e) {
                    CrashReporter.reportException(e);
                }
            }
        });
    }

    public void release() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                pendingCount--;
                if (pendingCount == 0 && database != null) {
                    try {
                        if (database.isOpen()) {
                            database.close();
                        }
                    } catch (Exception e) {
                        CrashReporter.reportException(e);
                    }
                    // Cleared so the next acquire opens the database again through the helper.
                    database = null;
                }
            }
        });
    }

    /**
     * The open runs later on the executor, so an exception from getWritableDatabase is reported
     * there rather than thrown to this caller.
     */
    public void acquire() throws SQLiteException {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                pendingCount++;
                try {
                    // Also reopens when the handle exists but has been closed.
                    if (database == null || !database.isOpen()) {
                        database = openHelper.getWritableDatabase();
                    }
                } catch (Exception e) {
                    CrashReporter.reportException(e);
                }
            }
        });
    }

    public <T> T executeBlocking(final DatabaseTask<T> task) throws InterruptedException {
        // The latch makes the caller wait for the queued task, and the list carries the task's
        // result back to the caller's thread.
        final CountDownLatch latch = new CountDownLatch(1);
        final LinkedList<T> result = new LinkedList<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the task throws, nothing is added and the caller gets null; a task that
                    // returns null also gives null.
                    result.add(0, task.execute(database));
                } catch (Exception e) {
                    CrashReporter.reportException(e);
                }
                // Counted down even after a failure, so the waiting caller is always released.
                latch.countDown();
            }
        });
        latch.await();
        if (!result.isEmpty()) {
            return result.getFirst();
        }
        return null;
    }

    public interface DatabaseTask<T> {
        T execute(SQLiteDatabase database);
    }
}
