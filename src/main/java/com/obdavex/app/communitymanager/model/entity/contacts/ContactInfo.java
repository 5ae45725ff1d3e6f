/*
 * Groups contacts under one section key. The section string and the list are held as given, so the
 * list is null until setData is called. The class does no sorting and does not check that names
 * fit the section.
 */
package com.obdavex.app.communitymanager.model.entity.contacts;

import java.util.ArrayList;

/**
 * One section of the phone's contacts: the contacts whose names start with the letter section.
 */
public class ContactInfo {

    private String section;
    private ArrayList<ContactInfoEntity> data;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public ArrayList<ContactInfoEntity> getData() {
        return data;
    }

    public void setData(ArrayList<ContactInfoEntity> data) {
        this.data = data;
    }

    /**
     * One contact, made of a display name and its number. Both are plain strings, stored
     * unchanged.
     */
    public static class ContactInfoEntity {
        private String name;
        private String number;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
