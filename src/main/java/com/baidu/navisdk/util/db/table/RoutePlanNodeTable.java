package com.baidu.navisdk.util.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import pb.RoutePlanNodeEntity;

/**
 * The saved route plan nodes; arg1 holds the node list type.
 */
public class RoutePlanNodeTable extends DbTable<RoutePlanNodeEntity> {

    public static final String TABLE_NAME = "routeplan_node";
    public static final String COLUMN_ID = "routeplan_id";
    public static final String COLUMN_TYPE = "arg1";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_UID = "uid";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_FROM = "node_from";
    public static final String COLUMN_DISTRICT = "district_id";

    /**
     * Coordinates are stored as integer E6 values, so the table itself adds no floating-point
     * rounding. The id is assigned by AUTOINCREMENT.
     */
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_TYPE + " INTEGER, "
            + COLUMN_NAME + " TEXT, "
            + COLUMN_DESCRIPTION + " TEXT, "
            + COLUMN_UID + " TEXT, "
            + COLUMN_LATITUDE + " INTEGER, "
            + COLUMN_LONGITUDE + " INTEGER, "
            + COLUMN_FROM + " INTEGER, "
            + COLUMN_DISTRICT + " INTEGER)";

    /**
     * Static, so every instance of this table class returns the same lock object from createLock.
     */
    private static final Object LOCK = new Object();

    @Override
    public ContentValues toContentValues(RoutePlanNodeEntity entity) {
        // The id column is left out so that SQLite assigns the next AUTOINCREMENT value on insert.
        ContentValues values = new ContentValues();
        values.put(COLUMN_TYPE, entity.getType());
        values.put(COLUMN_NAME, entity.getName());
        values.put(COLUMN_DESCRIPTION, entity.mDescription);
        values.put(COLUMN_UID, entity.getUID());
        values.put(COLUMN_LATITUDE, entity.getLatitudeE6());
        values.put(COLUMN_LONGITUDE, entity.getLongitudeE6());
        values.put(COLUMN_FROM, entity.getFrom());
        values.put(COLUMN_DISTRICT, entity.getDistrictID());
        return values;
    }

    @Override
    public RoutePlanNodeEntity fromCursor(Cursor cursor) {
        RoutePlanNodeEntity entity = new RoutePlanNodeEntity();
        // getColumnIndexOrThrow throws IllegalArgumentException when the query's projection lacks
        // a column, so any cursor passed here must select every column read below.
        entity.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)));
        entity.setType(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_TYPE)));
        entity.setName(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME)));
        entity.setDescription(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DESCRIPTION)));
        entity.setUID(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_UID)));
        // Latitude and longitude are read back as E6 integers into a fresh GeoPoint, mirroring
        // getLatitudeE6 and getLongitudeE6 in toContentValues.
        GeoPoint point = new GeoPoint();
        point.setLatitudeE6(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_LATITUDE)));
        point.setLongitudeE6(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_LONGITUDE)));
        entity.setGeoPoint(point);
        entity.setFrom(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_FROM)));
        entity.setDistrictID(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_DISTRICT)));
        return entity;
    }

    @Override
    public String getIdColumnName() {
        return COLUMN_ID;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public Object createLock() {
        return LOCK;
    }
}
