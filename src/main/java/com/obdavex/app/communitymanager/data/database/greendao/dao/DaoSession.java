package com.obdavex.app.communitymanager.data.database.greendao.dao;

import com.obdavex.app.communitymanager.data.database.greendao.bean.OperationLogsBean;

import e.b.a.c_2;
import e.b.a.e.d_2;
import e.b.a.f.a_2;

import java.util.Map;

public class DaoSession extends c_2 {
    private final a_2 operationLogsBeanDaoConfig;
    private final OperationLogsBeanDao operationLogsBeanDao;

    public DaoSession(e.b.a.d.a_2 database, d_2 identityScopeType, Map<Class<? extends e.b.a.a_2<?, ?>>, a_2> daoConfigMap) {
        super(database);
        // The shared config is cloned so the identity scope set next applies to this session only,
        // not to other sessions from the same DaoMaster.
        this.operationLogsBeanDaoConfig = daoConfigMap.get(OperationLogsBeanDao.class).clone();
        this.operationLogsBeanDaoConfig.a(identityScopeType);
        this.operationLogsBeanDao = new OperationLogsBeanDao(this.operationLogsBeanDaoConfig, this);
        registerDao(OperationLogsBean.class, this.operationLogsBeanDao);
    }

    public void clear() {
        this.operationLogsBeanDaoConfig.a();
    }

    public OperationLogsBeanDao getOperationLogsBeanDao() {
        return this.operationLogsBeanDao;
    }
}
