/*
 * Maps AreaEntity objects to rows of the AREA_ENTITY table for greenDAO. createTable and dropTable
 * manage the table, bindValues writes an entity into an insert or update statement, and readEntity
 * and readKey rebuild objects from a cursor. Column order is fixed at id, name, subs_json. The
 * Property ordinals, the 1-based bind indexes and the 0-based cursor offsets all rely on that
 * order, so a new column must be added in each place in the same position.
 */
package com.dorlazo.module.dao.make;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorlazo.module.dao.model.AreaEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AREA_ENTITY".
 */
public class AreaEntityDao extends AbstractDao<AreaEntity, Long> {

    public static final String TABLENAME = "AREA_ENTITY";

    /**
     * Properties of entity AreaEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the flag true mark id as the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Subs_json = new Property(2, String.class, "subs_json", false, "SUBS_JSON");
    }


    public AreaEntityDao(DaoConfig config) {
        super(config);
    }

    public AreaEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite makes it the rowid. A row
        // inserted with a null id normally gets the current highest id plus one, and ids of
        // deleted rows can come back.
        db.execSQL("CREATE TABLE " + constraint + "\"AREA_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SUBS_JSON\" TEXT);"); // 2: subs_json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AreaEntity entity) {
        // Statements are reused, so bindings are cleared first; a null field then stays NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String subs_json = entity.getSubs_json();
        if (subs_json != null) {
            stmt.bindString(3, subs_json);
        }
    }

    /**
     * Same bindings as the overload above, for the plain Android statement; the two must stay in
     * step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AreaEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String subs_json = entity.getSubs_json();
        if (subs_json != null) {
            stmt.bindString(3, subs_json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AreaEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; each nullable column is checked with isNull,
        // so NULL becomes null rather than 0.
        AreaEntity entity = new AreaEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // subs_json
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AreaEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubs_json(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(AreaEntity entity, long rowId) {
        // Because _id is the rowid, the row id of the insert is the entity's id, and it is written
        // back into the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AreaEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AreaEntity entity) {
        // A null id marks an entity that has not been inserted; unlike getKey, this method does
        // not accept a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
