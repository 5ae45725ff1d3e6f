/*
 * Carries a list of message records on top of EntityWrapper. Each SentLogsBean holds a title, a
 * body and an add time, all kept as strings and returned as set.
 */
package com.obdavex.app.communitymanager.model.entity.message;

import com.obdavex.app.communitymanager.model.entity.basis.EntityWrapper;

import java.util.List;

/**
 * One page of the employee's messages (getMessageList).
 */
public class MessageEntityWrapper extends EntityWrapper {

    /**
     * Null until setSentLogs is called. The getter hands back this same list, so a caller's
     * changes to it show here.
     */
    private List<SentLogsBean> sentLogs;

    public List<SentLogsBean> getSentLogs() {
        return sentLogs;
    }

    public void setSentLogs(List<SentLogsBean> sentLogs) {
        this.sentLogs = sentLogs;
    }

    public static class SentLogsBean {
        private String msgTitle;
        private String msgContent;
        /**
         * The add time stays a string; this class does no parsing or formatting of it.
         */
        private String msgAddTime;

        public String getMsgTitle() {
            return msgTitle;
        }

        public void setMsgTitle(String msgTitle) {
            this.msgTitle = msgTitle;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public String getMsgAddTime() {
            return msgAddTime;
        }

        public void setMsgAddTime(String msgAddTime) {
            this.msgAddTime = msgAddTime;
        }
    }
}
