/*
 * Holds the greenDAO session for two entity types, AreaEntity and LocationSearchKeyEntity. The
 * constructor copies each entity's DaoConfig, sets that copy's identity scope, builds the DAO on
 * it and registers it, and clear() later empties both scopes.
 */
package com.dorlazo.module.dao.make;

import com.dorlazo.module.dao.model.AreaEntity;
import com.dorlazo.module.dao.model.LocationSearchKeyEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig areaEntityDaoConfig;
    private final DaoConfig locationSearchKeyEntityDaoConfig;

    private final AreaEntityDao areaEntityDao;
    private final LocationSearchKeyEntityDao locationSearchKeyEntityDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                    daoConfigMap) {
        super(db);
        // The config is cloned so that the identity scope set next belongs to this session's copy,
        // not to the shared map entry. A map that lacks either DAO class throws a
        // NullPointerException here.
        areaEntityDaoConfig = daoConfigMap.get(AreaEntityDao.class).clone();
        areaEntityDaoConfig.initIdentityScope(type);
        locationSearchKeyEntityDaoConfig = daoConfigMap.get(LocationSearchKeyEntityDao.class)
                .clone();
        locationSearchKeyEntityDaoConfig.initIdentityScope(type);
        areaEntityDao = new AreaEntityDao(areaEntityDaoConfig, this);
        locationSearchKeyEntityDao = new LocationSearchKeyEntityDao(
                locationSearchKeyEntityDaoConfig, this);
        // Registration maps each entity class to its DAO, so the base session's generic entity
        // methods can find the right DAO.
        registerDao(AreaEntity.class, areaEntityDao);
        registerDao(LocationSearchKeyEntity.class, locationSearchKeyEntityDao);
    }

    /**
     * Empties both identity scopes and discards the entities they cached.
     */
    public void clear() {
        areaEntityDaoConfig.clearIdentityScope();
        locationSearchKeyEntityDaoConfig.clearIdentityScope();
    }

    public AreaEntityDao getAreaEntityDao() {
        return areaEntityDao;
    }

    public LocationSearchKeyEntityDao getLocationSearchKeyEntityDao() {
        return locationSearchKeyEntityDao;
    }
}
