/*
 * Carries four public int counters with no methods; totalCount is assigned on its own, not
 * computed from the other three.
 */
package com.obdavex.app.communitymanager.model.entity.square;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;

public class GetFitmentTotalEntityWrapper extends EntityWrapper {

    // 装修巡查数量
    public int patrolCount;
    // 申请流程数量
    public int applyFlowCount;
    // 验收流程数量
    public int checkFlowCount;

    // 总计
    public int totalCount;

}
