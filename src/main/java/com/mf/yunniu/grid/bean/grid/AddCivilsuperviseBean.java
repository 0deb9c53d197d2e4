/*
 * Collects an action name, detail text and an image string for one submission, set through setters
 * only.
 */
package com.mf.yunniu.grid.bean.grid;

public class AddCivilsuperviseBean {
    private String actionName;
    private String detail;
    private String image;

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
