/*
 * greenDAO mapping for the queue of unsent requests in UN_UPLOAD_DATA_ENTITY, which has five
 * columns: key, url, params, createTime and state. Writes go through bindValues into slots 1 to 5.
 * Reads go through readEntity from cursor columns offset to offset + 4. The Properties ordinals,
 * the CREATE TABLE order, the binder and both readers share that order, so adding a field means
 * updating each of them.
 */
package com.milalio.android.Entitys;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "UN_UPLOAD_DATA_ENTITY".
*/
public class UnUploadDataEntityDao extends AbstractDao<UnUploadDataEntity, Long> {

    public static final String TABLENAME = "UN_UPLOAD_DATA_ENTITY";

    /**
     * Properties of entity UnUploadDataEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches the cursor position readKey reads. The Java property is "id" while the
         * column is "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Params = new Property(2, String.class, "params", false, "PARAMS");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property State = new Property(4, int.class, "state", false, "STATE");
    }


    public UnUploadDataEntityDao(DaoConfig config) {
        super(config);
    }
    
    public UnUploadDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CREATE_TIME and STATE are NOT NULL because their fields are primitives that always hold
        // a value.
        db.execSQL("CREATE TABLE " + constraint + "\"UN_UPLOAD_DATA_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"PARAMS\" TEXT," + // 2: params
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: createTime
                "\"STATE\" INTEGER NOT NULL );"); // 4: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UN_UPLOAD_DATA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UnUploadDataEntity entity) {
        // Without clearing, a null url or params could keep a string bound earlier on this
        // statement instead of being written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(3, params);
        }
        // The primitive fields are bound without a null check. The int state is widened to long
        // for bindLong.
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getState());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UnUploadDataEntity entity) {
        // Routes the raw Android statement through greenDAO's wrapper into the shared binder.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UnUploadDataEntity readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset. With offset 0, url is column 1 and state is column
        // 4, read back at int width.
        UnUploadDataEntity entity = new UnUploadDataEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // params
            cursor.getLong(offset + 3), // createTime
            cursor.getInt(offset + 4) // state
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UnUploadDataEntity entity, int offset) {
        // Same mapping as the constructing reader, applied to an existing object, so a change to
        // one must go into the other.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParams(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setState(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UnUploadDataEntity entity, long rowId) {
        // Puts SQLite's row id onto the entity, so a later deleteASendRecord with that object
        // removes the matching row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UnUploadDataEntity entity) {
        // Gives null for a null entity instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UnUploadDataEntity entity) {
        // Only a non-null id counts as a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets update calls on this DAO proceed.
        return true;
    }
    
}
