/*
 * greenDAO mapping between SendRecordEntify objects and the SEND_RECORD_ENTIFY table, which has
 * seven columns in a fixed order. bindValues writes an entity into statement slots 1 to 7, and the
 * readers read cursor columns offset to offset + 6 back. The Properties ordinals, the CREATE TABLE
 * column list, the binder and both readers must all follow that same order. A new field needs
 * every one of them updated. Nullable object fields map to nullable columns, while the primitive
 * createRecordTime maps to a NOT NULL column.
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
 * DAO for table "SEND_RECORD_ENTIFY".
*/
public class SendRecordEntifyDao extends AbstractDao<SendRecordEntify, Long> {

    public static final String TABLENAME = "SEND_RECORD_ENTIFY";

    /**
     * Properties of entity SendRecordEntify.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position the readers use. Id is the primary key, named "id" in
         * Java and stored as "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property PostBarcode = new Property(2, String.class, "postBarcode", false, "POST_BARCODE");
        public final static Property SendId = new Property(3, String.class, "sendId", false, "SEND_ID");
        public final static Property ReceiverIds = new Property(4, String.class, "receiverIds", false, "RECEIVER_IDS");
        public final static Property PostRemarks = new Property(5, String.class, "postRemarks", false, "POST_REMARKS");
        public final static Property CreateRecordTime = new Property(6, long.class, "createRecordTime", false, "CREATE_RECORD_TIME");
    }


    public SendRecordEntifyDao(DaoConfig config) {
        super(config);
    }
    
    public SendRecordEntifyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the same call also works on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEND_RECORD_ENTIFY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"POST_BARCODE\" TEXT," + // 2: postBarcode
                "\"SEND_ID\" TEXT," + // 3: sendId
                "\"RECEIVER_IDS\" TEXT," + // 4: receiverIds
                "\"POST_REMARKS\" TEXT," + // 5: postRemarks
                "\"CREATE_RECORD_TIME\" INTEGER NOT NULL );"); // 6: createRecordTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEND_RECORD_ENTIFY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SendRecordEntify entity) {
        // Clearing first means a null field, whose bind is skipped below, is written as NULL.
        // Otherwise it could get a value bound earlier on the same statement.
        stmt.clearBindings();
 
        // Slot numbers are one past the property ordinals, since SQLite binding counts from 1.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String postBarcode = entity.getPostBarcode();
        if (postBarcode != null) {
            stmt.bindString(3, postBarcode);
        }
 
        String sendId = entity.getSendId();
        if (sendId != null) {
            stmt.bindString(4, sendId);
        }
 
        String receiverIds = entity.getReceiverIds();
        if (receiverIds != null) {
            stmt.bindString(5, receiverIds);
        }
 
        String postRemarks = entity.getPostRemarks();
        if (postRemarks != null) {
            stmt.bindString(6, postRemarks);
        }
        // Bound unconditionally because the field is a primitive long and the column is NOT NULL.
        stmt.bindLong(7, entity.getCreateRecordTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SendRecordEntify entity) {
        // Wraps the raw Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 holds the key, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SendRecordEntify readEntity(Cursor cursor, int offset) {
        // Reading relative to offset lets this work when the entity's columns start partway into a
        // wider row. With offset 3, for example, groupId comes from column 4.
        SendRecordEntify entity = new SendRecordEntify( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // postBarcode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sendId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // receiverIds
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // postRemarks
            cursor.getLong(offset + 6) // createRecordTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SendRecordEntify entity, int offset) {
        // Refills an existing object with the same column mapping as the constructing reader
        // above, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPostBarcode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSendId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReceiverIds(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPostRemarks(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateRecordTime(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SendRecordEntify entity, long rowId) {
        // Copies the row id SQLite chose onto the entity, so it can later be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SendRecordEntify entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SendRecordEntify entity) {
        // A null id is treated as the entity having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls for this entity type.
        return true;
    }
    
}
