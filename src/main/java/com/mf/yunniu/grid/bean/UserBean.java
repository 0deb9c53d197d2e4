/*
 * Collects sign-in input: username, password, phone and code, each set through its own setter. The
 * class offers setters only.
 */
package com.mf.yunniu.grid.bean;

public class UserBean {
    private String code;
    private String password;
    private String phone;
    private String username;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
