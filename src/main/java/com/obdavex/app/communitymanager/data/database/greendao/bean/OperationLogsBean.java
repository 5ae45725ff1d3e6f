/*
 * Holds one row of the OperationLogs table as public fields mirrored by getters and setters, and
 * is the object OperationLogsBeanDao builds from cursor rows and binds into SQL statements.
 */
package com.obdavex.app.communitymanager.data.database.greendao.bean;

public class OperationLogsBean {
    //*   自增主键
    public Long autoId;
    public String tskCode;
    public String logCode;
    public String logContent;
    public String logTime;
    public String operateCode;
    public String operateState;

    /**
     * Parameter order is the table's column order, which OperationLogsBeanDao.readEntity relies on
     * when it passes cursor values positionally; swapping two String parameters would silently put
     * values in the wrong fields.
     */
    public OperationLogsBean(Long autoId, String tskCode, String logCode, String logContent, String logTime, String operateCode, String operateState) {
        this.autoId = autoId;
        this.tskCode = tskCode;
        this.logCode = logCode;
        this.logContent = logContent;
        this.logTime = logTime;
        this.operateCode = operateCode;
        this.operateState = operateState;
    }

    public Long getAutoId() {
        return autoId;
    }

    public String getLogCode() {
        return logCode;
    }

    public String getLogContent() {
        return logContent;
    }

    public String getLogTime() {
        return logTime;
    }

    public String getOperateCode() {
        return operateCode;
    }

    public String getOperateState() {
        return operateState;
    }

    public String getTskCode() {
        return tskCode;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public void setLogCode(String logCode) {
        this.logCode = logCode;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public void setOperateCode(String operateCode) {
        this.operateCode = operateCode;
    }

    public void setOperateState(String operateState) {
        this.operateState = operateState;
    }

    public void setTskCode(String tskCode) {
        this.tskCode = tskCode;
    }

    /**
     * Leaves every field null, including autoId, so a bean made here and then inserted gets its
     * key written back by the DAO after the database assigns it.
     */
    public OperationLogsBean() {
    }

}
