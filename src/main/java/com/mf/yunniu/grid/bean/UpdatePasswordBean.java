/*
 * Carries the old, new and confirmation password strings of a password change, each set through
 * its own setter and never read back in this class.
 */
package com.mf.yunniu.grid.bean;

public class UpdatePasswordBean {
    private String confirmPwd;
    private String newPwd;
    private String oldPwd;

    public void setConfirmPwd(String confirmPwd) {
        this.confirmPwd = confirmPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }
}
