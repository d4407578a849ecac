/*
 * Serves as the base for a table of DbEntity rows: subclasses map entities to ContentValues and
 * back, and supply the table name, id column and lock. Most operations take the subclass lock,
 * open a reference on the DbManager connection, run one statement and then close the reference, so
 * the shared connection stays open only while some call holds it. The query helpers turn a cursor
 * into entities and close the cursor afterwards.
 */
package com.baidu.navisdk.util.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.navisdk.util.db.DbManager;
import pb.DbEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class DbTable<T extends DbEntity> {
    public static final String DESC = "DESC";
    public static final String ASC = "ASC";
    /**
     * These initializers run inside the base constructor, before any subclass fields are set, so
     * the abstract getters must not rely on subclass instance state. idWhereClause also depends on
     * idColumn being assigned on the line before it.
     */
    private String tableName = getTableName();
    private Object lock = createLock();
    private String idColumn = getIdColumnName();
    private String idWhereClause = idColumn + "=?";

    public abstract ContentValues toContentValues(T entity);

    /**
     * 从Cursor获取某一行数据,不需要开发者调用cursor.moveToNext()方法<br>
     * 开发者不需要调用cursor.isAfterLast()方法
     */
    public abstract T fromCursor(Cursor cursor);

    public abstract String getIdColumnName();

    public abstract String getTableName();

    public abstract Object createLock();


    /**
     * Takes one reference on the shared connection so that a run of separate calls reuses it; each
     * call must be matched by releaseDatabase.
     */
    public void ensureOpen() {
        DbManager.openDatabase();
    }

    /**
     * Never returns null: a null or empty cursor gives an empty list, and if fromCursor throws
     * partway through, the rows read so far are returned. The cursor is closed in every case.
     */
    protected ArrayList<T> queryList(Cursor cursor) {
        ArrayList<T> list = null;
        try {
            if (null != cursor && cursor.moveToFirst()) {
                list = new ArrayList<T>(cursor.getCount());
                while (!cursor.isAfterLast()) {
                    list.add(fromCursor(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        if (list == null) {
            list = new ArrayList<T>(0);
        }
        return list;
    }

    /**
     * Returns null when the cursor is null or has no rows; a non-null cursor is closed before
     * returning.
     */
    protected T queryFirst(Cursor cursor) {
        T t = null;
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                t = fromCursor(cursor);
            }
            cursor.close();
        }
        return t;
    }

    public void deleteById(int id) {
        synchronized (lock) {
            if (DbManager.openDatabase()) {
                DbManager.getDatabase().delete(tableName, idWhereClause, new String[]{
                        id + ""
                });
                DbManager.closeDatabase();
            }
        }
    }

    public void deleteWhere(String whereClause, String[] whereArgs) {
        synchronized (lock) {
            // Unlike deleteById and deleteAll, this method swallows exceptions.
            try {
                if (DbManager.openDatabase()) {
                    DbManager.getDatabase().delete(tableName, whereClause, whereArgs);
                    DbManager.closeDatabase();
                }
            } catch (Exception e) {
            }
        }
    }

    public void deleteAll() {
        synchronized (lock) {
            if (DbManager.openDatabase()) {
                DbManager.getDatabase().delete(tableName, null, null);
                DbManager.closeDatabase();
            }
        }
    }

    public void releaseDatabase() {
        DbManager.closeDatabase();
    }

    /**
     * Reads the table passed in rather than tableName, and uses the connection without opening it,
     * so it returns 0 unless another caller holds the database open at that moment.
     */
    public int getMaxId(String tableName) {
        synchronized (lock) {
            String sql = "SELECT MAX(" + idColumn + ") FROM " + tableName;

            SQLiteDatabase db = DbManager.getDatabase();
            if (db != null) {
                Cursor cursor = db.rawQuery(sql, null);
                cursor.moveToFirst();
                int maxId = cursor.getInt(0);
                cursor.close();
                return maxId;
            }
            return 0;
        }
    }

    /**
     * 新增的id写入entity中，返回值恒为-1
     */
    public int insert(T entity) {
        synchronized (lock) {

            if (entity == null) {
                return -1;
            }
            if (DbManager.openDatabase()) {
                // SQLiteDatabase.insert returns -1 on failure, so the entity's id becomes -1 when
                // no row is added.
                long rid = DbManager.getDatabase().insert(tableName, null, toContentValues(entity));
                entity.setId((int) rid);
                DbManager.closeDatabase();
            }
            return -1;
        }
    }

    public void insertAll(List<T> data) {

        synchronized (lock) {
            if (data != null && data.size() > 0) {
                // This outer open keeps the connection alive across the inner insert open/close
                // pairs, so all rows go into this one transaction.
                if (DbManager.openDatabase()) {
                    DbManager.getDatabase().beginTransaction();
                    for (int i = 0; i < data.size(); i++) {
                        // Each insert takes lock again; Java monitors are reentrant, so the thread
                        // already holding the lock does not block.
                        insert(data.get(i));
                    }
                    DbManager.getDatabase().setTransactionSuccessful();
                    DbManager.getDatabase().endTransaction();
                    DbManager.closeDatabase();
                }
            }
        }
    }

    public T findById(int id) {
        synchronized (lock) {
            return findFirst(idWhereClause, new String[]{
                    id + ""
            });
        }
    }


    /**
     * 从大到小排 or 从小到大排
     */
    public ArrayList<T> queryOrdered(String orderColumn, String order) {
        synchronized (lock) {
            return query(null, null, orderColumn, order);
        }
    }

    /**
     * Returns null when the database cannot be opened, but an empty list when it opens and no row
     * matches. ORDER BY is built as the column, a space and the direction, for example
     * routeplan_id ASC.
     */
    public ArrayList<T> query(String selection, String[] selectionArgs, String orderColumn, String deOrAsc) {
        synchronized (lock) {
            if (DbManager.openDatabase()) {
                ArrayList<T> list = queryList(DbManager.getDatabase().query(tableName, null, selection, selectionArgs, null, null,
                        orderColumn + " " + deOrAsc));
                DbManager.closeDatabase();
                return list;
            }
            return null;
        }
    }

    public T findFirst(String selection, String[] selectionArgs) {
        synchronized (lock) {
            if (DbManager.openDatabase()) {
                // No ordering is given, so when several rows match, SQLite decides which one comes
                // first.
                T t = queryFirst(DbManager.getDatabase().query(tableName, null, selection, selectionArgs, null, null, null));
                DbManager.closeDatabase();
                return t;
            }
        }
        return null;
    }

    public void update(T entity) {
        synchronized (lock) {
            if (entity == null) {
                return;
            }
            if (DbManager.openDatabase()) {
                // Matches on the entity's id, so the entity must already hold its row id from
                // insert or a query.
                DbManager.getDatabase().update(tableName, toContentValues(entity), idWhereClause, new String[]{
                        entity.getId() + ""
                });
                DbManager.closeDatabase();
            }
        }
    }


}
