/*
 * Pairs a GridModelType with an image resource id and an optional background resource id for
 * drawing that type as an icon.
 */
package com.mf.yunniu.grid.bean;

public class GridModelIconBean {
    public GridModelIconBean(GridModelType type, int imgId, int bgId) {
        this.type = type;
        this.imgId = imgId;
        this.bgId = bgId;
    }

    /**
     * Without a background, bgId keeps the int default 0.
     */
    public GridModelIconBean(GridModelType type, int imgId) {
        this.type = type;
        this.imgId = imgId;
    }

    public GridModelType getType() {
        return type;
    }

    public void setType(GridModelType type) {
        this.type = type;
    }

    private GridModelType type;
    private int bgId;
    private int imgId;

    public int getBgId() {
        return bgId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }
}
