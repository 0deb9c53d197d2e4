/*
 * Extends BaseResponse with an int deptId; the four constructors fill message, code and deptId in
 * different combinations, and deptId stays 0 when a constructor does not set it.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

public class EventUtil extends BaseResponse {
    private int deptId;

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public EventUtil(String code) {
        this.setMsg(code);
    }


    /**
     * Whatever the parameter names say, the String goes to the message and the int goes to the
     * code.
     */
    public EventUtil(String code, int dep) {
        this.setMsg(code);
        this.setCode(dep);
    }

    public EventUtil(int dep, int test) {
        this.deptId = dep;
        this.setCode(test);
    }

    public EventUtil(String code, int dep, int des) {
        this.setMsg(code);
        this.setCode(dep);
        this.deptId = des;
    }
}
