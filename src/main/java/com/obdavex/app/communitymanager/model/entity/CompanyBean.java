/*
 * A plain holder for one row of the company-standards list with no logic, so whatever decides
 * header versus item reads these fields itself.
 */
package com.obdavex.app.communitymanager.model.entity;

import java.util.HashMap;

/**
 * One row of the company-standards list: a group header (id -10) or an item carrying its table row.
 */
public class CompanyBean {

    private int groupId;
    /**
     * Typed Object, so readers must cast it or compare it with equals.
     */
    private Object id;
    private String name;
    /**
     * Stored by reference, not copied.
     */
    private HashMap<String, Object> data;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    public void setData(HashMap<String, Object> data) {
        this.data = data;
    }
}
