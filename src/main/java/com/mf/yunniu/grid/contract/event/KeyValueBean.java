/*
 * Pairs a key with a value; both are set once in the constructor and then only read, since the
 * class has no setters.
 */
package com.mf.yunniu.grid.contract.event;

public class KeyValueBean {
    private String key;
    private String value;

    public KeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
