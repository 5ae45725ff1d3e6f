/*
 * A plain holder of nickname, phone and password with getters and setters. It does no checks, and
 * every field stays null until its setter is called.
 */
package com.obdavex.app.communitymanager.model.entity.contacts;

/**
 * The last login user kept on the device (stored as JSON under KEY_USER_NAME).
 */
public class UserInfo {

    private String nickname;
    private String phone;
    private String password;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
