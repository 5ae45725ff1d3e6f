package com.obdavex.app.communitymanager.model.entity.basis;

/**
 * The reply to an SMS code request: only code and content.
 */
public class VerifyEntityWrapper extends EntityWrapper {
}
