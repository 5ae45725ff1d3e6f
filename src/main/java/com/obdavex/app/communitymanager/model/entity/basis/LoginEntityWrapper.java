package com.obdavex.app.communitymanager.model.entity.basis;

import com.obdavex.app.communitymanager.data.data.UserBean;

/**
 * The login reply. UserBean holds the employee fields and, through EntityWrapper, code and content.
 */
public class LoginEntityWrapper extends UserBean {
}
