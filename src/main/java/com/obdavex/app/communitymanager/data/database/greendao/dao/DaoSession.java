/*
 * Builds the per-session OperationLogsBeanDao from the configuration DaoMaster registered, giving
 * it an identity scope of the requested type.
 */
package com.obdavex.app.communitymanager.data.database.greendao.dao;

import com.obdavex.app.communitymanager.data.database.greendao.bean.OperationLogsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig operationLogsBeanDaoConfig;
    private final OperationLogsBeanDao operationLogsBeanDao;

    public DaoSession(Database database, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(database);
        // Cloned so this session's identity scope is its own; if OperationLogsBeanDao was not
        // registered, get returns null and this line throws.
        this.operationLogsBeanDaoConfig = daoConfigMap.get(OperationLogsBeanDao.class).clone();
        this.operationLogsBeanDaoConfig.initIdentityScope(identityScopeType);
        this.operationLogsBeanDao = new OperationLogsBeanDao(this.operationLogsBeanDaoConfig, this);
        // Registering by entity class lets the base session route calls made with an
        // OperationLogsBean to this DAO.
        registerDao(OperationLogsBean.class, this.operationLogsBeanDao);
    }

    public void clear() {
        // Empties only this session's cached entities; table rows are untouched.
        this.operationLogsBeanDaoConfig.clearIdentityScope();
    }

    public OperationLogsBeanDao getOperationLogsBeanDao() {
        return this.operationLogsBeanDao;
    }
}
