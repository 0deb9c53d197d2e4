/*
 * Models one selectable item with a name, an id, a check flag and a level, plus optional value,
 * address and phone strings and a list of child items of the same type.
 */
package com.mf.yunniu.grid.bean;

import java.util.List;

public class SelectBean {
    private String name;
    private int id;
    /**
     * check starts false in the two shorter constructors and changes only through setCheck.
     */
    private boolean check;
    private int level;
    private String value;
    private String address;
    private String phone;
    /**
     * Holding SelectBean children lets items nest into a tree; list is null until setList is
     * called.
     */
    private List<SelectBean> list;

    public SelectBean() {
    }

    public SelectBean(String name, int id) {
        this.name = name;
        this.id = id;
    }

    /**
     * This is the only way to set level, since the class has no setter for it; the other
     * constructors leave it at 0.
     */
    public SelectBean(String name, int id, boolean check, int level) {
        this.name = name;
        this.id = id;
        this.check = check;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getLevel() {
        return level;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<SelectBean> getList() {
        return list;
    }

    public void setList(List<SelectBean> list) {
        this.list = list;
    }
}
