/*
 * Maps LocationSearchKeyEntity objects to rows of LOCATION_SEARCH_KEY_ENTITY for greenDAO.
 * createTable and dropTable manage the table, bindValues fills insert and update statements, and
 * readEntity and readKey rebuild objects from a cursor. Columns run id, key, addTime, and the
 * Property ordinals, the 1-based bind indexes and the 0-based cursor offsets all follow that
 * order. Unlike key, addTime is a primitive long in a NOT NULL column, so it is always bound and
 * read without a null check.
 */
package com.dorlazo.module.dao.make;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorlazo.module.dao.model.LocationSearchKeyEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCATION_SEARCH_KEY_ENTITY".
 */
public class LocationSearchKeyEntityDao extends AbstractDao<LocationSearchKeyEntity, Long> {

    public static final String TABLENAME = "LOCATION_SEARCH_KEY_ENTITY";

    /**
     * Properties of entity LocationSearchKeyEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        /**
         * Uses long.class, not Long, to match the NOT NULL column.
         */
        public final static Property AddTime = new Property(2, long.class, "addTime", false, "ADD_TIME");
    }


    public LocationSearchKeyEntityDao(DaoConfig config) {
        super(config);
    }

    public LocationSearchKeyEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows, so each new search key
        // gets an id above every id handed out before.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATION_SEARCH_KEY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"ADD_TIME\" INTEGER NOT NULL );"); // 2: addTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCATION_SEARCH_KEY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocationSearchKeyEntity entity) {
        // Clearing first matters with reused statements: a null key then binds as NULL rather than
        // keeping the last entity's text.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        // Bound unconditionally because getAddTime returns a primitive long, so the NOT NULL
        // column always gets a value.
        stmt.bindLong(3, entity.getAddTime());
    }

    /**
     * Mirror of the overload above for the Android statement type; change both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocationSearchKeyEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        stmt.bindLong(3, entity.getAddTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocationSearchKeyEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; addTime is read with getLong directly because the column
        // cannot be NULL.
        LocationSearchKeyEntity entity = new LocationSearchKeyEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
                cursor.getLong(offset + 2) // addTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocationSearchKeyEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddTime(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocationSearchKeyEntity entity, long rowId) {
        // The row id of the insert equals _id here, so it is stored back as the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocationSearchKeyEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocationSearchKeyEntity entity) {
        // A null id means the entity has not been inserted yet; the entity itself must not be
        // null, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
