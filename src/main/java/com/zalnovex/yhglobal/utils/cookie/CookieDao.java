/*
 * Maps Cookie objects to rows of the COOKIE table for greenDAO, reading columns by offset and
 * binding values by position. The AbstractDao base class calls these hooks when it loads, inserts
 * and updates rows.
 */
package com.zalnovex.yhglobal.utils.cookie;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Cookie 表的 DAO（表 COOKIE：_id, VALUE）
 */
public class CookieDao extends AbstractDao<Cookie, Long> {

    public static final String TABLENAME = "COOKIE";

    public static class Properties {
        /**
         * The first Property argument is the column ordinal; it must match the offsets read below
         * and equal the bind index minus one.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Value = new Property(1, String.class, "value", false, "VALUE");
    }

    public CookieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected Cookie readEntity(Cursor cursor, int offset) {
        return new Cookie(cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, Cookie entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Cookie entity) {
        // Clearing first drops values from any earlier bind. A null field is then left unbound and
        // stored as NULL, so a null id lets SQLite choose the row id.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getValue() != null) {
            stmt.bindString(2, entity.getValue());
        }
    }

    @Override
    protected Long updateKeyAfterInsert(Cookie entity, long rowId) {
        // Writes the SQLite row id back into the entity so the same object can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Cookie entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
