/*
 * Response whose only added field is the integer openState, on top of EntityWrapper.
 */
package com.obdavex.app.communitymanager.module.me.model;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;

public class PushStateRespModel extends EntityWrapper {

    public int openState;

}
