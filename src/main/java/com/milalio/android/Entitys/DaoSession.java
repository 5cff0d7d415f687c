/*
 * Builds one greenDAO session over a shared Database, with a separate config and identity scope
 * for each of the four entity DAOs. The constructor clones each config from the map, sets its
 * scope, builds the DAO on it, and registers the DAO under its entity class. clear() empties every
 * scope, and the getters return the DAOs made in the constructor.
 */
package com.milalio.android.Entitys;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig sendRecordEntifyDaoConfig;
    private final DaoConfig userDataEntityDaoConfig;
    private final DaoConfig localInformationEntifyDaoConfig;
    private final DaoConfig unUploadDataEntityDaoConfig;

    private final SendRecordEntifyDao sendRecordEntifyDao;
    private final UserDataEntityDao userDataEntityDao;
    private final LocalInformationEntifyDao localInformationEntifyDao;
    private final UnUploadDataEntityDao unUploadDataEntityDao;

    /**
     * The map must hold an entry for each of the four DAO classes; a missing one makes get return
     * null and the clone call throw NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope sets the scope on this session's config rather than on
        // the map's shared entry.
        sendRecordEntifyDaoConfig = daoConfigMap.get(SendRecordEntifyDao.class).clone();
        sendRecordEntifyDaoConfig.initIdentityScope(type);

        userDataEntityDaoConfig = daoConfigMap.get(UserDataEntityDao.class).clone();
        userDataEntityDaoConfig.initIdentityScope(type);

        localInformationEntifyDaoConfig = daoConfigMap.get(LocalInformationEntifyDao.class).clone();
        localInformationEntifyDaoConfig.initIdentityScope(type);

        unUploadDataEntityDaoConfig = daoConfigMap.get(UnUploadDataEntityDao.class).clone();
        unUploadDataEntityDaoConfig.initIdentityScope(type);

        // The configs must be ready before this step, since each DAO is built on its config and on
        // this session.
        sendRecordEntifyDao = new SendRecordEntifyDao(sendRecordEntifyDaoConfig, this);
        userDataEntityDao = new UserDataEntityDao(userDataEntityDaoConfig, this);
        localInformationEntifyDao = new LocalInformationEntifyDao(localInformationEntifyDaoConfig, this);
        unUploadDataEntityDao = new UnUploadDataEntityDao(unUploadDataEntityDaoConfig, this);

        // Registration keys each DAO by entity class, so the session's generic insert, update or
        // load of, say, a UserDataEntity reaches userDataEntityDao.
        registerDao(SendRecordEntify.class, sendRecordEntifyDao);
        registerDao(UserDataEntity.class, userDataEntityDao);
        registerDao(LocalInformationEntify.class, localInformationEntifyDao);
        registerDao(UnUploadDataEntity.class, unUploadDataEntityDao);
    }
    
    /**
     * After this, a later load builds fresh objects from the database instead of returning
     * instances held in a scope.
     */
    public void clear() {
        sendRecordEntifyDaoConfig.clearIdentityScope();
        userDataEntityDaoConfig.clearIdentityScope();
        localInformationEntifyDaoConfig.clearIdentityScope();
        unUploadDataEntityDaoConfig.clearIdentityScope();
    }

    public SendRecordEntifyDao getSendRecordEntifyDao() {
        return sendRecordEntifyDao;
    }

    public UserDataEntityDao getUserDataEntityDao() {
        return userDataEntityDao;
    }

    public LocalInformationEntifyDao getLocalInformationEntifyDao() {
        return localInformationEntifyDao;
    }

    public UnUploadDataEntityDao getUnUploadDataEntityDao() {
        return unUploadDataEntityDao;
    }

}
