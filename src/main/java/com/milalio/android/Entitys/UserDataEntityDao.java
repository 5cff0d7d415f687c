/*
 * Maps UserDataEntity objects to rows of the USER_DATA_ENTITY SQLite table for greenDAO's
 * AbstractDao, which calls these methods when it inserts, loads, refreshes and keys entities.
 * Properties, createTable, bindValues and both readEntity methods describe the same nineteen
 * columns in the same order. Property ordinal n is column n, statement parameter n + 1 and cursor
 * column offset + n, so a column added or moved in one place must be moved in all of them. The
 * Long key is the _id column, which the database fills on insert and updateKeyAfterInsert copies
 * back into the entity.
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
 * DAO for table "USER_DATA_ENTITY".
*/
public class UserDataEntityDao extends AbstractDao<UserDataEntity, Long> {

    /**
     * The SQL in createTable and dropTable spells the name out again instead of using this
     * constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "USER_DATA_ENTITY";

    /**
     * Properties of entity UserDataEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, entity property name, primary-key flag and
         * column name. Id is the only key and is stored in _id. As an example, Token at ordinal 6
         * is bound as parameter 7 and read from cursor column offset + 6.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property SelfTel = new Property(1, String.class, "selfTel", false, "SELF_TEL");
        public final static Property SelfHeadImage = new Property(2, String.class, "selfHeadImage", false, "SELF_HEAD_IMAGE");
        public final static Property SelfPrinterId = new Property(3, String.class, "selfPrinterId", false, "SELF_PRINTER_ID");
        public final static Property SelfPrinterPort = new Property(4, String.class, "selfPrinterPort", false, "SELF_PRINTER_PORT");
        public final static Property SelfGender = new Property(5, String.class, "selfGender", false, "SELF_GENDER");
        public final static Property Token = new Property(6, String.class, "Token", false, "TOKEN");
        public final static Property SelfAddress = new Property(7, String.class, "selfAddress", false, "SELF_ADDRESS");
        /**
         * selfId, defaultSenderId and defaultReceiveId are primitive ints, so their columns are
         * NOT NULL and they are always bound and read without a null check.
         */
        public final static Property SelfId = new Property(8, int.class, "selfId", false, "SELF_ID");
        public final static Property NickName = new Property(9, String.class, "nickName", false, "NICK_NAME");
        public final static Property DefaultSenderPhone = new Property(10, String.class, "defaultSenderPhone", false, "DEFAULT_SENDER_PHONE");
        public final static Property DefaultReceiverPhone = new Property(11, String.class, "defaultReceiverPhone", false, "DEFAULT_RECEIVER_PHONE");
        public final static Property DefaultSenderAddress = new Property(12, String.class, "defaultSenderAddress", false, "DEFAULT_SENDER_ADDRESS");
        public final static Property DefaultReceiverAddress = new Property(13, String.class, "defaultReceiverAddress", false, "DEFAULT_RECEIVER_ADDRESS");
        public final static Property DefaultSenderName = new Property(14, String.class, "defaultSenderName", false, "DEFAULT_SENDER_NAME");
        public final static Property DefaultReceiverName = new Property(15, String.class, "defaultReceiverName", false, "DEFAULT_RECEIVER_NAME");
        public final static Property SelfEmailAddress = new Property(16, String.class, "selfEmailAddress", false, "SELF_EMAIL_ADDRESS");
        public final static Property DefaultSenderId = new Property(17, int.class, "defaultSenderId", false, "DEFAULT_SENDER_ID");
        public final static Property DefaultReceiveId = new Property(18, int.class, "defaultReceiveId", false, "DEFAULT_RECEIVE_ID");
    }


    /**
     * Passes the generated configuration straight to AbstractDao, with no DaoSession.
     */
    public UserDataEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant used with a DaoSession, which AbstractDao keeps alongside the configuration.
     */
    public UserDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the rowid, so an insert
        // with no bound id gets a new key assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DATA_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"SELF_TEL\" TEXT," + // 1: selfTel
                "\"SELF_HEAD_IMAGE\" TEXT," + // 2: selfHeadImage
                "\"SELF_PRINTER_ID\" TEXT," + // 3: selfPrinterId
                "\"SELF_PRINTER_PORT\" TEXT," + // 4: selfPrinterPort
                "\"SELF_GENDER\" TEXT," + // 5: selfGender
                "\"TOKEN\" TEXT," + // 6: Token
                "\"SELF_ADDRESS\" TEXT," + // 7: selfAddress
                "\"SELF_ID\" INTEGER NOT NULL ," + // 8: selfId
                "\"NICK_NAME\" TEXT," + // 9: nickName
                "\"DEFAULT_SENDER_PHONE\" TEXT," + // 10: defaultSenderPhone
                "\"DEFAULT_RECEIVER_PHONE\" TEXT," + // 11: defaultReceiverPhone
                "\"DEFAULT_SENDER_ADDRESS\" TEXT," + // 12: defaultSenderAddress
                "\"DEFAULT_RECEIVER_ADDRESS\" TEXT," + // 13: defaultReceiverAddress
                "\"DEFAULT_SENDER_NAME\" TEXT," + // 14: defaultSenderName
                "\"DEFAULT_RECEIVER_NAME\" TEXT," + // 15: defaultReceiverName
                "\"SELF_EMAIL_ADDRESS\" TEXT," + // 16: selfEmailAddress
                "\"DEFAULT_SENDER_ID\" INTEGER NOT NULL ," + // 17: defaultSenderId
                "\"DEFAULT_RECEIVE_ID\" INTEGER NOT NULL );"); // 18: defaultReceiveId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL fail; with it, the call does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DATA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDataEntity entity) {
        // Clearing first means a skipped bind below leaves that parameter NULL instead of a value
        // from an earlier use of the same statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so an insert lets SQLite pick the next _id. An
        // entity built with a null id then gets that row id from updateKeyAfterInsert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String selfTel = entity.getSelfTel();
        if (selfTel != null) {
            stmt.bindString(2, selfTel);
        }
 
        String selfHeadImage = entity.getSelfHeadImage();
        if (selfHeadImage != null) {
            stmt.bindString(3, selfHeadImage);
        }
 
        String selfPrinterId = entity.getSelfPrinterId();
        if (selfPrinterId != null) {
            stmt.bindString(4, selfPrinterId);
        }
 
        String selfPrinterPort = entity.getSelfPrinterPort();
        if (selfPrinterPort != null) {
            stmt.bindString(5, selfPrinterPort);
        }
 
        String selfGender = entity.getSelfGender();
        if (selfGender != null) {
            stmt.bindString(6, selfGender);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(7, token);
        }
 
        String selfAddress = entity.getSelfAddress();
        if (selfAddress != null) {
            stmt.bindString(8, selfAddress);
        }
        // selfId comes from the entity as an int and is bound unconditionally, which satisfies its
        // NOT NULL column.
        stmt.bindLong(9, entity.getSelfId());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(10, nickName);
        }
 
        String defaultSenderPhone = entity.getDefaultSenderPhone();
        if (defaultSenderPhone != null) {
            stmt.bindString(11, defaultSenderPhone);
        }
 
        String defaultReceiverPhone = entity.getDefaultReceiverPhone();
        if (defaultReceiverPhone != null) {
            stmt.bindString(12, defaultReceiverPhone);
        }
 
        String defaultSenderAddress = entity.getDefaultSenderAddress();
        if (defaultSenderAddress != null) {
            stmt.bindString(13, defaultSenderAddress);
        }
 
        String defaultReceiverAddress = entity.getDefaultReceiverAddress();
        if (defaultReceiverAddress != null) {
            stmt.bindString(14, defaultReceiverAddress);
        }
 
        String defaultSenderName = entity.getDefaultSenderName();
        if (defaultSenderName != null) {
            stmt.bindString(15, defaultSenderName);
        }
 
        String defaultReceiverName = entity.getDefaultReceiverName();
        if (defaultReceiverName != null) {
            stmt.bindString(16, defaultReceiverName);
        }
 
        String selfEmailAddress = entity.getSelfEmailAddress();
        if (selfEmailAddress != null) {
            stmt.bindString(17, selfEmailAddress);
        }
        // Parameters 18 and 19 are the last two of nineteen; both ints are bound unconditionally,
        // like selfId.
        stmt.bindLong(18, entity.getDefaultSenderId());
        stmt.bindLong(19, entity.getDefaultReceiveId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDataEntity entity) {
        // Wraps the platform statement so both overloads share the one binding body above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the row's offset, returning null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserDataEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-columns constructor, so the argument order must
        // match the column order. NULL string and id columns become null, while the three int
        // columns are read with getInt and no null check, relying on their NOT NULL constraint.
        UserDataEntity entity = new UserDataEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // selfTel
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // selfHeadImage
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // selfPrinterId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // selfPrinterPort
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // selfGender
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Token
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // selfAddress
            cursor.getInt(offset + 8), // selfId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // nickName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // defaultSenderPhone
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // defaultReceiverPhone
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // defaultSenderAddress
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // defaultReceiverAddress
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // defaultSenderName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // defaultReceiverName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // selfEmailAddress
            cursor.getInt(offset + 17), // defaultSenderId
            cursor.getInt(offset + 18) // defaultReceiveId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserDataEntity entity, int offset) {
        // Refills an existing entity in place from the same columns, as when AbstractDao reloads a
        // row into an instance it already holds. All nineteen mapped fields are overwritten.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSelfTel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSelfHeadImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSelfPrinterId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSelfPrinterPort(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSelfGender(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToken(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSelfAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSelfId(cursor.getInt(offset + 8));
        entity.setNickName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDefaultSenderPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDefaultReceiverPhone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDefaultSenderAddress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDefaultReceiverAddress(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDefaultSenderName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDefaultReceiverName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSelfEmailAddress(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDefaultSenderId(cursor.getInt(offset + 17));
        entity.setDefaultReceiveId(cursor.getInt(offset + 18));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserDataEntity entity, long rowId) {
        // Copies the rowid returned by the insert into the entity and returns it as the key.
        // Because _id is the rowid alias, the two are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserDataEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserDataEntity entity) {
        // Expects a non-null entity; returns true only once an id is set, either by the caller or
        // by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports the entity as mutable, matching the setters that updateKeyAfterInsert and the
        // three-argument readEntity rely on.
        return true;
    }
    
}
