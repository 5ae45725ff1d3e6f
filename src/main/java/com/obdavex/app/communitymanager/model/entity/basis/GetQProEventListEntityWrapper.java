package com.obdavex.app.communitymanager.model.entity.basis;

import java.util.List;

/**
 * The fields are public and also have accessors, so either route can change them. The bean types
 * come from ManagerEntityWrapper and DeliveryEntityWrapper, so edits there change this class too.
 */
public class GetQProEventListEntityWrapper extends EntityWrapper {
    public List<DeliveryEntityWrapper.CheckEventsBean> qCheckEvents;
    public List<ManagerEntityWrapper.QProEventsBean> qProEvents;

    public List<DeliveryEntityWrapper.CheckEventsBean> getqCheckEvents() {
        return qCheckEvents;
    }

    public List<ManagerEntityWrapper.QProEventsBean> getqProEvents() {
        return qProEvents;
    }

    public void setqCheckEvents(List<DeliveryEntityWrapper.CheckEventsBean> qCheckEvents) {
        this.qCheckEvents = qCheckEvents;
    }

    public void setqProEvents(List<ManagerEntityWrapper.QProEventsBean> qProEvents) {
        this.qProEvents = qProEvents;
    }

}
