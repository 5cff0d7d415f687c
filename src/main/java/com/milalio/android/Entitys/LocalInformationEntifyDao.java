/*
 * Maps LocalInformationEntify to the LOCAL_INFORMATION_ENTIFY table. Properties, the CREATE
 * statement, the bind methods and the read methods share one column order: id, isShowedGuide,
 * printerId, printerPort. Bind index n and cursor offset + n - 1 therefore name the same column.
 * Writes go through bindValues, reads through readKey and readEntity, and after an insert the new
 * row id is copied back into the entity.
 */
package com.milalio.android.Entitys;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LOCAL_INFORMATION_ENTIFY".
*/
public class LocalInformationEntifyDao extends AbstractDao<LocalInformationEntify, Long> {

    public static final String TABLENAME = "LOCAL_INFORMATION_ENTIFY";

    /**
     * Properties of entity LocalInformationEntify.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal position; "_id" is the primary key column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IsShowedGuide = new Property(1, boolean.class, "isShowedGuide", false, "IS_SHOWED_GUIDE");
        public final static Property PrinterId = new Property(2, String.class, "printerId", false, "PRINTER_ID");
        public final static Property PrinterPort = new Property(3, String.class, "printerPort", false, "PRINTER_PORT");
    }


    public LocalInformationEntifyDao(DaoConfig config) {
        super(config);
    }
    
    public LocalInformationEntifyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_INFORMATION_ENTIFY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IS_SHOWED_GUIDE\" INTEGER NOT NULL ," + // 1: isShowedGuide
                "\"PRINTER_ID\" TEXT," + // 2: printerId
                "\"PRINTER_PORT\" TEXT);"); // 3: printerPort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_INFORMATION_ENTIFY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalInformationEntify entity) {
        // Statements are reused across entities, and null fields below are skipped rather than
        // bound. Clearing first makes those parameters NULL instead of keeping the previous
        // entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and SQLite assigns a new rowid to an INTEGER PRIMARY
        // KEY column on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The boolean is stored as 1 or 0 to fit the NOT NULL INTEGER column.
        stmt.bindLong(2, entity.getIsShowedGuide() ? 1L: 0L);
 
        String printerId = entity.getPrinterId();
        if (printerId != null) {
            stmt.bindString(3, printerId);
        }
 
        String printerPort = entity.getPrinterPort();
        if (printerPort != null) {
            stmt.bindString(4, printerPort);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload; the two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalInformationEntify entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsShowedGuide() ? 1L: 0L);
 
        String printerId = entity.getPrinterId();
        if (printerId != null) {
            stmt.bindString(3, printerId);
        }
 
        String printerPort = entity.getPrinterPort();
        if (printerPort != null) {
            stmt.bindString(4, printerPort);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so a cursor whose row starts
        // with other columns can still be read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LocalInformationEntify readEntity(Cursor cursor, int offset) {
        LocalInformationEntify entity = new LocalInformationEntify( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isShowedGuide
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // printerId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // printerPort
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocalInformationEntify entity, int offset) {
        // Fills an existing instance in place, using the same column mapping as the
        // constructor-based version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsShowedGuide(cursor.getShort(offset + 1) != 0);
        entity.setPrinterId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrinterPort(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LocalInformationEntify entity, long rowId) {
        // Example: an insert that gets row id 7 sets the entity's id to 7, so a later update or
        // delete of it uses that key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LocalInformationEntify entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LocalInformationEntify entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh existing rows of this entity.
        return true;
    }
    
}
