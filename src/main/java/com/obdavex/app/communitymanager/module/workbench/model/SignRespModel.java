/*
 * Response holding ptyInfos, a list of PmPropertysBean. PtyInfosBean subclasses that bean with
 * extra id, remark, ptyAddEmpGuid and two integer state fields.
 */
package com.obdavex.app.communitymanager.module.workbench.model;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.ManagerEntityWrapper;

import java.util.List;

public class SignRespModel  extends EntityWrapper{
  public   List<ManagerEntityWrapper.PmPropertysBean>  ptyInfos ;


    public static class PtyInfosBean extends ManagerEntityWrapper.PmPropertysBean{
        public String ptyCommunityID ;
        public String ptyRemark;
        public String ptyAddEmpGuid ;
        public int  ptyIsValid ;

        public int  ptyRoomIstate;
    }
}
