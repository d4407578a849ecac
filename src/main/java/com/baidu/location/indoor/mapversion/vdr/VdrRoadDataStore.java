/*
 * Caches road data per grid in two SQLite tables of the database that VdrManager provides. vdrRD
 * keeps blobs exactly as given, while pdrRD keeps blobs passed through DataCodec. save and load
 * pick the table by their boolean flag. deleteExpired prunes rows whose length or age no longer
 * fits the current configuration. Every database error is swallowed, so a failed read shows up
 * only as null from load.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.location.core.LocationConfig;
import com.baidu.location.util.DataCodec;

import java.util.Locale;

public class VdrRoadDataStore {
    private static Object lock = new Object();
    private static VdrRoadDataStore instance = null;
    /**
     * Taken once from VdrManager at construction. If it is null or closed, the tables are not
     * created, and save and load check that it is open on every call.
     */
    private final SQLiteDatabase database;

    private VdrRoadDataStore() {
        this.database = VdrManager.getInstance().getDatabase();
        if (this.database != null && this.database.isOpen()) {
            try {
                // grid is the primary key, so each table holds at most one row per grid id; both
                // tables use the same schema.
                String sql = "CREATE TABLE IF NOT EXISTS vdrRD(grid VARCHAR(100) PRIMARY KEY, timestamp LONG, data BLOB, length LONG)";
                this.database.execSQL(sql);
                sql = "CREATE TABLE IF NOT EXISTS pdrRD(grid VARCHAR(100) PRIMARY KEY, timestamp LONG, data BLOB, length LONG)";
                this.database.execSQL(sql);
            } catch (Exception e) {
            }
        }
    }

    public static VdrRoadDataStore getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new VdrRoadDataStore();
            }
        }
        return instance;
    }

    public void save(GridInfo grid, byte[] data, boolean alreadyCompressed) {
        if (this.database != null && this.database.isOpen()) {
            ContentValues cv = new ContentValues();
            cv.put("timestamp", System.currentTimeMillis());
            // The flag picks both encoding and table: true stores the bytes unchanged in vdrRD,
            // false encodes them with DataCodec and stores them in pdrRD.
            if (alreadyCompressed) {
                cv.put("data", data);
            } else {
                byte[] bData = DataCodec.encode(data);
                cv.put("data", bData);
            }
            cv.put("length", grid.getLength());
            cv.put("grid", grid.getGridId());
            try {
                // SQLiteDatabase.insert does not replace an existing row, so an already stored
                // grid keeps its old data and timestamp until deleteExpired removes it.
                if (alreadyCompressed) {
                    this.database.insert("vdrRD", null, cv);
                } else {
                    this.database.insert("pdrRD", null, cv);
                }
            } catch (Throwable t) {
            }
        }
    }

    public byte[] load(GridInfo grid, boolean uncompress) {
        byte[] data = null;
        if (this.database != null && this.database.isOpen()) {
            String sql;
            Cursor cursor = null;
            try {
                // Uses the same flag convention as save: true reads vdrRD and returns the blob as
                // stored, false reads pdrRD and decodes it. Returns null when no row matches, the
                // database is unavailable, or anything throws.
                if (uncompress) {
                    sql = "SELECT * FROM vdrRD WHERE grid = ?;";
                    cursor = this.database.rawQuery(sql, new String[]{grid.getGridId()});
                } else {
                    sql = "SELECT * FROM pdrRD WHERE grid = ?;";
                    cursor = this.database.rawQuery(sql, new String[]{grid.getGridId()});
                }
                if (null != cursor && cursor.moveToFirst()) {
                    byte[] d = cursor.getBlob(cursor.getColumnIndex("data"));
                    if (uncompress) {
                        data = d;
                    } else {
                        data = DataCodec.decode(d);
                    }
                }
            } catch (Throwable t) {
            } finally {
                // Closing in finally releases the cursor on every path, including a query that
                // throws.
                try {
                    if (null != cursor) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    public void deleteExpired() {
        if (null != this.database) {
            try {
                long now = System.currentTimeMillis();
                // 2592000000 ms is 30 days (30 × 86400 × 1000). A row is dropped when it is older
                // than that or its length differs from the configured value; for example, with
                // vdrRoadDataLength 6, a row saved with length 5 is removed at once.
                long expiredTime = 2592000000L;
                int fix = LocationConfig.getInstance().vdrRoadDataLength;
                String sql = String.format(Locale.US,
                        "DELETE FROM vdrRD WHERE length NOT IN (%d) OR timestamp+%d < %d;",
                        fix, expiredTime, now);
                this.database.execSQL(sql);
            } catch (Throwable e) {
            }
            // A separate try, so a failure on vdrRD still lets pdrRD be pruned against
            // pdrRoadDataLength.
            try {
                long now = System.currentTimeMillis();
                long expiredTime = 2592000000L;
                int fix = LocationConfig.getInstance().pdrRoadDataLength;
                String sql = String.format(Locale.US,
                    "DELETE FROM pdrRD WHERE length NOT IN (%d) OR timestamp+%d < %d;",
                    fix, expiredTime, now);
                this.database.execSQL(sql);
            } catch (Throwable e) {
            }
        }
    }
}
